/*
 * Builds a JSON body whose params object holds one id, beside top-level method and type strings. A
 * ServicesEntity is made first and handed to the ServicesBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesBody {
    @SerializedName("params")
    @Expose
    public ServicesBody.ServicesEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class ServicesEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * The id is stored as given, with no check.
         */
        public ServicesEntity(String id){
            this.id = id;
        }
    }

    public ServicesBody(ServicesBody.ServicesEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
