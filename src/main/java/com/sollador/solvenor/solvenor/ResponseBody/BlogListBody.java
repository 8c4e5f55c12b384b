/*
 * Builds a JSON body whose params object holds a single id, beside top-level method and type
 * strings. The caller constructs a BlogListEntity first and wraps it with the BlogListBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlogListBody implements Serializable {
    @SerializedName("params")
    @Expose
    public BlogListBody.BlogListEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class BlogListEntity {
        @SerializedName("id")
        @Expose
        public String id;
        public BlogListEntity(String id){
            this.id = id;
        }
    }

    /**
     * For example, id "4" yields params {"id":"4"}, while method and type sit beside params, not
     * inside it.
     */
    public BlogListBody(BlogListBody.BlogListEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
