package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request envelope whose params is an oursesDetailEntity. The outer method and type fields are
 * written at the top level of the JSON.
 */
public class CoursesDetailBody implements Serializable {
    @SerializedName("params")
    @Expose
    public CoursesDetailBody.oursesDetailEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;

    public static class oursesDetailEntity {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("c_id")
        @Expose
        public String c_id;

        /**
         * Takes two ids in the order id, c_id and stores them unchanged.
         */
        public oursesDetailEntity(String id, String c_id) {
            this.id = id;
            this.c_id = c_id;
        }
    }


    public CoursesDetailBody(CoursesDetailBody.oursesDetailEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }
}
