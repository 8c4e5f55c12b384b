/*
 * Holds a status response decoded by Gson that adds an is_update int. Both ints read as 0 when
 * their key is missing.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public int success;
    @SerializedName("is_update")
    public int is_update;
    @SerializedName("message")
    public String message;
}
