/*
 * Decodes a price-list response with Gson into status strings plus a data array of DATA entries.
 * Each entry pairs an id and a city_name with a price.
 */
package com.sollador.solvenor.solvenor.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPriceModel implements Serializable {


    @SerializedName("successCode")
    public String successCode;
    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DATA> data;


    public class DATA implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("city_name")
        public String city_name;
        /**
         * Kept as a String, so it must be parsed before any arithmetic.
         */
        @SerializedName("price")
        public String price;
    }
}
