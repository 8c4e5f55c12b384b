/*
 * Builds a JSON body whose params object holds an email_address, an otp and a password, beside
 * top-level method and type strings. A ResetPassEntity is built first and passed to the
 * ResetPassBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPassBody implements Serializable {
    @SerializedName("params")
    @Expose
    public ResetPassBody.ResetPassEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class ResetPassEntity {
        @SerializedName("email_address")
        @Expose
        public String email_address;
        @SerializedName("otp")
        @Expose
        public String otp;
        @SerializedName("password")
        @Expose
        public String password;
        /**
         * Order is email_address, otp, password; all three are strings, so swapping two still
         * compiles but writes them under the wrong keys.
         */
        public ResetPassEntity(String email_address,String otp,  String password){
            this.email_address = email_address;
            this.otp = otp;
            this.password = password;
        }
    }


    public ResetPassBody(ResetPassBody.ResetPassEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
