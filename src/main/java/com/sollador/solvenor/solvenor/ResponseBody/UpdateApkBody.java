/*
 * Builds a JSON body whose params object holds an application_name and a version, beside top-level
 * method and type strings. An UpdateApkEntity is built first and passed to the UpdateApkBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateApkBody implements Serializable {
    @SerializedName("params")
    @Expose
    public UpdateApkBody.UpdateApkEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class UpdateApkEntity {
        @SerializedName("application_name")
        @Expose
        public String application_name;
        /**
         * version is a string, so a value such as "1.10" is written as given instead of as a
         * number, where it would become 1.1.
         */
        @SerializedName("version")
        @Expose
        public String version;


        public UpdateApkEntity(String application_name, String version){
            this.application_name = application_name;
            this.version = version;
        }
    }

    public UpdateApkBody(UpdateApkBody.UpdateApkEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
