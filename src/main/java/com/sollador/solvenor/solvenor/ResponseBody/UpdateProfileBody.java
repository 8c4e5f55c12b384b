/*
 * Builds a JSON body whose params object holds an id, a full name, gender, address and user type,
 * beside top-level method and type strings. An UpdateProfileEntity is made first and passed to the
 * UpdateProfileBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateProfileBody implements Serializable {
    @SerializedName("params")
    @Expose
    public UpdateProfileBody.UpdateProfileEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class UpdateProfileEntity {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("fullname")
        @Expose
        public String fullname;
        /**
         * gender and user_type are ints, written as JSON numbers and never omitted, since a
         * primitive cannot be null.
         */
        @SerializedName("gender")
        @Expose
        public int gender;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("user_type")
        @Expose
        public int user_type;
        /**
         * The int arguments have no unset value, so passing 0 writes "gender":0 rather than
         * leaving the key out.
         */
        public UpdateProfileEntity(String id, String fullname,  int gender, String address, int user_type){
            this.id = id;
            this.fullname = fullname;
            this.gender = gender;
            this.address = address;
            this.user_type = user_type;
        }
    }

    public UpdateProfileBody(UpdateProfileBody.UpdateProfileEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
