/*
 * Gson target for a live-schedule response, made of status strings, an image_base_url and a data
 * array read into LISTDETAIL entries.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveScheduleGson implements Serializable {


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


    public class LISTDETAIL implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
        @SerializedName("image")
        public String image;
        /**
         * Held as the raw JSON string. This model does no date parsing, so any format check falls
         * to the code that reads the field.
         */
        @SerializedName("schedule_time")
        public String schedule_time;
    }
}
