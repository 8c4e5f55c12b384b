/*
 * Builds a JSON body whose params object holds a single type string, beside top-level method and
 * type strings. The CategoryEntity is built first and passed to the CategoryBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryBody implements Serializable {
    @SerializedName("params")
    @Expose
    public CategoryBody.CategoryEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class CategoryEntity {
        /**
         * This type key lives inside params, so it never clashes with the outer type key, and the
         * two may carry different values.
         */
        @SerializedName("type")
        @Expose
        public String type;
        public CategoryEntity(String type){
            this.type= type;
        }
    }
    public CategoryBody(CategoryBody.CategoryEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }
}
