/*
 * Builds a JSON body whose params object pairs an email_address with an otp, beside top-level
 * method and type strings. A RegisterOtpEntity is made first and passed to the RegisterOtpBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterOtpBody implements Serializable {
    @SerializedName("params")
    @Expose
    public RegisterOtpBody.RegisterOtpEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class RegisterOtpEntity {
        @SerializedName("email_address")
        @Expose
        public String email_address;
        @SerializedName("otp")
        @Expose
        public String otp;
        /**
         * Argument order is email then otp; both stay strings, so an otp like "0007" keeps its
         * leading zeros.
         */
        public RegisterOtpEntity(String email_address, String otp){
            this.email_address = email_address;
            this.otp = otp;
        }
    }

    public RegisterOtpBody(RegisterOtpBody.RegisterOtpEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
