/*
 * Holds a status-only response decoded by Gson, carrying successCode, success and message as
 * Strings and nothing else.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateProfileGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
}
