/*
 * Decodes a user-record response with Gson. Here success and single_device are ints, so a missing
 * key reads as 0 rather than null, while the other fields stay Strings.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceTokenModel implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    /**
     * Typed int, unlike the String success in most other models, so a missing key leaves 0.
     */
    @SerializedName("success")
    public int success;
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
        @SerializedName("upgrade_user_key")
        public String upgrade_user_key;
        /**
         * Also an int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
         */
        @SerializedName("single_device")
        public int single_device;
    }
}
