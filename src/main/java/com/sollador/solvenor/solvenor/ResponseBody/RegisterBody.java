/*
 * Builds a JSON body whose params object holds user details (id, full name, phone number, gender,
 * address and user type), beside top-level method and type strings. A RegisterEntity is built
 * first and passed to the RegisterBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterBody implements Serializable {
    @SerializedName("params")
    @Expose
    public RegisterBody.RegisterEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class RegisterEntity {
        /**
         * id has SerializedName but no Expose, so a Gson set to exclude fields without Expose
         * leaves id out, while a default Gson writes it.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("fullname")
        @Expose
        public String fullname;
        @SerializedName("phone_number")
        @Expose
        public String phone_number;
        /**
         * gender and user_type are ints, so they are written as JSON numbers and cannot be null.
         */
        @SerializedName("gender")
        @Expose
        public int gender;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("user_type")
        @Expose
        public int user_type;
        public RegisterEntity(String id, String fullname, String phone_number, int gender, String address, int user_type){
            this.id = id;
            this.fullname = fullname;
            this.phone_number = phone_number;
            this.gender = gender;
            this.address = address;
            this.user_type = user_type;
        }
    }

    public RegisterBody(RegisterBody.RegisterEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
