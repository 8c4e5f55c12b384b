/*
 * Decodes a services response with Gson into status strings, an image_base_url and a data array of
 * DATA items. Each item describes one service by s_id, title, image and description.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServicesGson {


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



    public class DATA implements Serializable{

        /**
         * Keyed s_id rather than id, matching the JSON key. Changing the annotation value would
         * leave this field null.
         */
        @SerializedName("s_id")
        public String s_id;
        @SerializedName("service_title")
        public String service_title;
        @SerializedName("service_image")
        public String service_image;
        @SerializedName("service_description")
        public String service_description;
    }
}
