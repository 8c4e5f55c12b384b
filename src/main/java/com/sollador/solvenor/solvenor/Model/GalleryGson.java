/*
 * Gson model for a gallery response. It holds the top-level status, a shared image_base_url and a
 * data array of DATA items, each with an id, a title and an image name.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryGson implements Serializable {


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
     * One gallery entry; keys absent from the JSON leave its fields null.
     */
    public class DATA implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("image_title")
        public String image_title;
        @SerializedName("image_name")
        public String image_name;
    }
}
