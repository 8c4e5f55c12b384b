/*
 * Builds a JSON body whose params object holds one id, beside top-level method and type strings. A
 * PriceEntity is made first and handed to the GetPriceBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPriceBody implements Serializable {
    @SerializedName("params")
    @Expose
    public GetPriceBody.PriceEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class PriceEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * id is stored as given; with a null id, a default Gson writes params as an empty object
         * {}.
         */
        public PriceEntity(String id){
            this.id = id;
        }
    }

    public GetPriceBody(GetPriceBody.PriceEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
