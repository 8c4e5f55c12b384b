/*
 * Gson model for a login response, with status strings at the top and a data array of DATA user
 * records. Each record has profile fields, auth_token, upgrade_user_key and single_device.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginGson implements Serializable {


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
         * A String here, while DeviceTokenModel reads the same key as an int. A JSON number still
         * decodes into this String field, and a missing key leaves null.
         */
        @SerializedName("single_device")
        public String single_device;
    }
}
