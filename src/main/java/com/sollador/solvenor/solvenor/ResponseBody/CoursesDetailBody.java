package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request envelope whose params is a CoursesDetailEntity. The outer method and type fields are
 * written at the top level of the JSON.
 */
public class CoursesDetailBody implements Serializable {
    @SerializedName("params")
    @Expose
    public CoursesDetailBody.CoursesDetailEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;

    public static class CoursesDetailEntity {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("c_id")
        @Expose
        public String c_id;

        /**
         * Takes two ids in the order id, c_id and stores them unchanged.
         */
        public CoursesDetailEntity(String id, String c_id) {
            this.id = id;
            this.c_id = c_id;
        }
    }


    public CoursesDetailBody(CoursesDetailBody.CoursesDetailEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }
}
