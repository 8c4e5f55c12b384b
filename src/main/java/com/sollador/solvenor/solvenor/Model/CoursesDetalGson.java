/*
 * Gson target for a course-detail response. The status strings come first, and the data array is
 * read into LISTDETAIL items. Unlike the blog models, it has no image_base_url field.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursesDetalGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<LISTDETAIL> data;



    /**
     * Course entry whose key id maps directly to the id field. Any key missing from the JSON stays
     * null.
     */
    public class LISTDETAIL implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("course_title")
        public String course_title;
        @SerializedName("course_image")
        public String course_image;
        @SerializedName("course_description")
        public String course_description;
        @SerializedName("course_type")
        public String course_type;
        @SerializedName("video_url")
        public String video_url;
    }
}
