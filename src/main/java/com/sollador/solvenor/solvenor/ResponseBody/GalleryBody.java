/*
 * Builds a JSON body whose params object holds one id, beside top-level method and type strings. A
 * GalleryEntity is constructed first and passed to the GalleryBody constructor, and Gson takes
 * each key name from SerializedName.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryBody implements Serializable {
    @SerializedName("params")
    @Expose
    public GalleryBody.GalleryEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class GalleryEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * id stays a JSON string, e.g. "12" rather than 12.
         */
        public GalleryEntity(String id){
            this.id = id;
        }
    }

    public GalleryBody(GalleryBody.GalleryEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
