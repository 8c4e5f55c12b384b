/*
 * Holds a status-only response decoded by Gson, made of successCode, success and message, all
 * Strings, with no data payload.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPassModel implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
}
