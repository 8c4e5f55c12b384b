/*
 * Builds a JSON body whose params object carries a password, a login_id and a token_id, beside
 * top-level method and type strings. The ParamsEntity is built first and passed to the
 * LoginEmailBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEmailBody implements Serializable {
    @SerializedName("params")
    @Expose
    public LoginEmailBody.ParamsEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;

    public static class ParamsEntity {
        @SerializedName("password")
        @Expose
        public String password;
        /**
         * The Java name loginId differs from the JSON key; SerializedName makes Gson write and
         * read it as login_id.
         */
        @SerializedName("login_id")
        @Expose
        public String loginId;
        @SerializedName("token_id")
        @Expose
        public String token_id;
        /**
         * Argument order is password, loginId, token_id, and all three are strings, so the
         * compiler cannot catch a swap.
         */
        public ParamsEntity(String password, String loginId, String token_id){
            this.password = password;
            this.loginId = loginId;
            this.token_id = token_id;
        }
    }


    public LoginEmailBody(LoginEmailBody.ParamsEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
