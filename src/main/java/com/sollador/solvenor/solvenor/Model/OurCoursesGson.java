/*
 * Decodes a course-list response with Gson into status strings and a data array of LISTDETAIL
 * courses. Each course has a title, image, description, type and video URL.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OurCoursesGson implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<LISTDETAIL> data;

    public class LISTDETAIL implements Serializable{

        /**
         * The JSON key is c_id but the field is named id, so code reads id. Changing the
         * annotation value would stop id from being filled.
         */
        @SerializedName("c_id")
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
