/*
 * Builds a JSON body whose params object holds only an email address, beside top-level method and
 * type strings. A GoogleLoginEntity is made first and passed to the GoogleLoginBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoogleLoginBody implements Serializable {
    @SerializedName("params")
    @Expose
    public GoogleLoginBody.GoogleLoginEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class GoogleLoginEntity {
        @SerializedName("email")
        @Expose
        public String email;
        /**
         * Only the email key appears in params, because the entity has no other field.
         */
        public GoogleLoginEntity(String email){
            this.email = email;
        }
    }

    public GoogleLoginBody(GoogleLoginBody.GoogleLoginEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
