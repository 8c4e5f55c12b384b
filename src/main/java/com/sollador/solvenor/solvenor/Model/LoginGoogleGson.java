/*
 * Maps a login response with Gson onto status strings and a data list of DATA user records. Each
 * record holds profile fields, auth_token, upgrade_user_key and is_register.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginGoogleGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;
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
        /**
         * A String rather than a boolean, so its value is compared as text. A missing key leaves
         * it null, and Gson skips JSON keys that have no matching field.
         */
        @SerializedName("is_register")
        public String is_register;
    }
}
