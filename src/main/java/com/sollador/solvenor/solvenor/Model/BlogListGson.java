/*
 * Mirrors a blog-list JSON response for Gson. Status fields and an image_base_url sit once at the
 * top level, and the data array is read into DATA items, one per blog.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogListGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("image_base_url")
    public String image_base_url;
    @SerializedName("data")
    public ArrayList<DATA> data;



    /**
     * A blog item keyed by bid rather than id. Each field keeps the JSON key's name, and any key
     * absent from the response leaves its field null.
     */
    public class DATA implements Serializable {

        @SerializedName("bid")
        public String bid;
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
