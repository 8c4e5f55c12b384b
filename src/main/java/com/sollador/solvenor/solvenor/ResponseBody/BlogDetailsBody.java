/*
 * Builds a JSON body whose params object holds two identifiers, id and bid, beside top-level
 * method and type strings. The BlogDetailsEntity is built first and is then passed to the
 * BlogDetailsBody constructor, which stores it as given.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlogDetailsBody implements Serializable {
    @SerializedName("params")
    @Expose
    public BlogDetailsBody.BlogDetailsEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class BlogDetailsEntity {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("bid")
        @Expose
        public String bid;
        /**
         * Argument order is id then bid; swapping them writes each value under the other key.
         */
        public BlogDetailsEntity(String id, String bid){
            this.id = id;
            this.bid = bid;
        }
    }

    public BlogDetailsBody(BlogDetailsBody.BlogDetailsEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
