/*
 * Builds a JSON body whose params object holds one id, beside top-level method and type strings. A
 * ProfileEntity is made first and passed to the ProfileBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileBody implements Serializable {
    @SerializedName("params")
    @Expose
    public ProfileBody.ProfileEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class ProfileEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * With id "5", params serializes as {"id":"5"}.
         */
        public ProfileEntity(String id){
            this.id = id;
        }
    }

    public ProfileBody(ProfileBody.ProfileEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
