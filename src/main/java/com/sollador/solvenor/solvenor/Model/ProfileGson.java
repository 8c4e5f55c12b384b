/*
 * Gson target for a profile response, with top-level status strings and a data array of DATA
 * records for the user.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;


    public class DATA implements Serializable {

        @SerializedName("id")
        public String id;
        /**
         * Read from the key phone, whereas the login and register models use phone_number, so they
         * cannot share one record type without changing the annotations.
         */
        @SerializedName("phone")
        public String phone;
        @SerializedName("fullname")
        public String fullname;
        @SerializedName("address")
        public String address;
        @SerializedName("gender")
        public String gender;
        @SerializedName("email_address")
        public String email_address;
        @SerializedName("upgrade_user_key")
        public String upgrade_user_key;
        @SerializedName("user_type")
        public String user_type;
    }
}
