/*
 * Builds a JSON body whose params object pairs an id with a token_id, beside top-level method and
 * type strings. A TokenEntity is created first and handed to the DeviceTokenBody constructor,
 * which keeps the reference as given.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceTokenBody implements Serializable {
    @SerializedName("params")
    @Expose
    public DeviceTokenBody.TokenEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class TokenEntity {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("token_id")
        @Expose
        public String token_id;
        /**
         * The first argument goes to id and the second to token_id; a default Gson drops a null
         * one from the JSON.
         */
        public TokenEntity(String id, String token_id){
            this.id = id;
            this.token_id = token_id;
        }
    }

    public DeviceTokenBody(DeviceTokenBody.TokenEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
