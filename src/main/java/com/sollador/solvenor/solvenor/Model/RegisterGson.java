/*
 * Decodes a registration response with Gson. Here success is an int while the other status fields
 * are Strings, and the data array becomes DATA user records.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    /**
     * Typed int, so an absent key reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;


    /**
     * User record with profile fields, auth_token and upgrade_user_key. Any key missing from the
     * JSON leaves its field null.
     */
    public class DATA implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("fullname")
        public String fullname;
        @SerializedName("email_address")
        public String email_address;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("gender")
        public String gender;
        @SerializedName("address")
        public String address;
        @SerializedName("auth_token")
        public String auth_token;
        @SerializedName("upgrade_user_key")
        public String upgrade_user_key;
    }
}
