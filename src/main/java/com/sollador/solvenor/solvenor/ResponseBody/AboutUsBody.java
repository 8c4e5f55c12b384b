/*
 * Builds a JSON body whose params object holds one id, beside top-level method and type strings. A
 * caller first makes an AboutUsEntity, then passes it with both strings to the AboutUsBody
 * constructor, and Gson writes each field under its SerializedName key.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsBody {
    @SerializedName("params")
    @Expose
    public AboutUsBody.AboutUsEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class AboutUsEntity {
        @SerializedName("id")
        @Expose
        public String id;
        public AboutUsEntity(String id){
            this.id = id;
        }
    }

    public AboutUsBody(AboutUsBody.AboutUsEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
