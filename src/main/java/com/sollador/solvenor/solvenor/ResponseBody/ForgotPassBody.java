/*
 * Builds a JSON body whose params object holds a single email_address, beside top-level method and
 * type strings. The ForgotPassEntity is made first and then wrapped by the ForgotPassBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPassBody implements Serializable {
    @SerializedName("params")
    @Expose
    public ForgotPassBody.ForgotPassEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class ForgotPassEntity {
        @SerializedName("email_address")
        @Expose
        public String email_address;
        /**
         * The address is stored as given, with no trimming or format check.
         */
        public ForgotPassEntity(String email_address){
            this.email_address = email_address;
        }
    }

    public ForgotPassBody(ForgotPassBody.ForgotPassEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
