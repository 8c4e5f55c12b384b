/*
 * Builds a JSON body whose params object holds a single phone_number, beside top-level method and
 * type strings. An OTPEntity is made first and handed to the LoginOTPBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginOTPBody implements Serializable {
    @SerializedName("params")
    @Expose
    public LoginOTPBody.OTPEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class OTPEntity {
        @SerializedName("phone_number")
        @Expose
        public String phone_number;
        /**
         * The number is kept as a string, so a leading + or 0 survives serialization.
         */
        public OTPEntity(String phone_number){
            this.phone_number = phone_number;
        }
    }

    public LoginOTPBody(LoginOTPBody.OTPEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
