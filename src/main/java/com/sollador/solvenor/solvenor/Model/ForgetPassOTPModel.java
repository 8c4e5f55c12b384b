/*
 * Holds a status-only response from Gson with no data array; success is an int, so a missing key
 * yields 0.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPassOTPModel implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
}
