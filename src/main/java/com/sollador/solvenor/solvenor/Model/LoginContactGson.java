/*
 * Decodes a login response with Gson into status strings and a data array of DATA user records.
 * Each record carries profile fields, an auth_token and an is_register flag.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginContactGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;


    /**
     * A user record. Unlike LoginGson it has no upgrade_user_key or single_device field, and any
     * key missing from the JSON is left null.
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
        @SerializedName("is_register")
        public String is_register;
    }
}
