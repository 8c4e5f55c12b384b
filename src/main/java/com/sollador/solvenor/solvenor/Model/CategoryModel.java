/*
 * Gson target for a course-category reply: the status fields, a shared image base URL and a list
 * of categories, each with id, name, description and an image name to be joined to image_base_url.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course category reply. Each item's image is a file name to be joined to image_base_url.
 */
public class CategoryModel implements Serializable {

    /**
     * A second status field alongside success, carried as the portal sends it.
     */
    @SerializedName("successCode")
    @Expose
    public String successCode;
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("image_base_url")
    @Expose
    public String image_base_url;
    @SerializedName("data")
    @Expose
    public ArrayList<DATA> data;

    /**
     * DATA is an inner class, so each one holds a reference to its enclosing reply. Serializing a
     * DATA therefore also serializes the whole reply, which is Serializable too.
     */
    public class DATA implements Serializable {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("image")
        @Expose
        public String image;
    }
}
