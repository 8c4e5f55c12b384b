/*
 * Builds a JSON body whose params object holds a phone_number and an otp, beside top-level method
 * and type strings. A ContactEntity is built first and then wrapped by the LoginContactBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginContactBody implements Serializable {
    @SerializedName("params")
    @Expose
    public LoginContactBody.ContactEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class ContactEntity {
        @SerializedName("phone_number")
        @Expose
        public String phone_number;
        @SerializedName("otp")
        @Expose
        public String otp;
        /**
         * Both values stay JSON strings, so an otp such as "0042" keeps the leading zeros that an
         * int field would lose.
         */
        public ContactEntity(String phone_number, String otp){
            this.phone_number = phone_number;
            this.otp = otp;
        }
    }

    public LoginContactBody(LoginContactBody.ContactEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
