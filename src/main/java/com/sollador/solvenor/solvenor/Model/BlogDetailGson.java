/*
 * Holds a blog-detail response decoded by Gson. Each field takes the JSON key named in its
 * @SerializedName. The top level carries status text and an image_base_url, and the data array
 * becomes a list of LISTDETAIL entries.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogDetailGson implements Serializable {

    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("image_base_url")
    public String image_base_url;
    @SerializedName("data")
    public ArrayList<LISTDETAIL> data;



    /**
     * One blog entry from the data array, declared as a non-static inner class of the response
     * type. Each JSON key maps to a String field, and a key missing from the JSON leaves its field
     * null.
     */
    public class LISTDETAIL implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("blog_image")
        public String blog_image;
        @SerializedName("blog_title")
        public String blog_title;
        @SerializedName("short_description")
        public String short_description;
        @SerializedName("blog_description")
        public String blog_description;
        @SerializedName("blog_author")
        public String blog_author;
    }
}
