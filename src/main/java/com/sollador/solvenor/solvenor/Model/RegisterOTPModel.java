/*
 * Gson model for a response with status strings and a data array of DATA records that hold a
 * reduced user profile.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterOTPModel implements Serializable {

    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;


    /**
     * Carries only id, name, phone, gender and address, with no email, auth_token or
     * upgrade_user_key. Missing keys stay null.
     */
    public class DATA implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("fullname")
        public String fullname;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("gender")
        public String gender;
        @SerializedName("address")
        public String address;
    }
}
