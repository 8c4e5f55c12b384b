/*
 * Builds a JSON body whose params object holds an id, a type and a category_id, beside top-level
 * method and type strings. An OurCoursesEntity is built first and wrapped by the OurCoursesBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OurCoursesBody implements Serializable {
    @SerializedName("params")
    @Expose
    public OurCoursesBody.OurCoursesEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class OurCoursesEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * This type key is nested in params and is separate from the outer type key, so the two
         * can differ.
         */
        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("category_id")
        @Expose
        public String category_id;
        /**
         * Argument order is id, type, category_id; all are strings, so a swapped pair still
         * compiles.
         */
        public OurCoursesEntity(String id,String type,String category_id){
            this.id= id;
            this.type= type;
            this.category_id= category_id;
        }
    }
    public OurCoursesBody(OurCoursesBody.OurCoursesEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }
}
