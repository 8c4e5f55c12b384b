/*
 * Builds a JSON body whose params object holds plan details (id, session type, location, price)
 * and GST invoice details (flag, number, business name, address, state and email), beside
 * top-level method and type strings. An UpgradePlanEntity is built first and passed to the
 * UpgradePlanBody constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpgradePlanBody implements Serializable {
    @SerializedName("params")
    @Expose
    public UpgradePlanBody.UpgradePlanEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class UpgradePlanEntity {
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * session_type is an int, so it is written as a JSON number and cannot be omitted.
         */
        @SerializedName("session_type")
        @Expose
        public int session_type;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("price")
        @Expose
        public String price;
        /**
         * gst_invoice is an int, not a boolean, so it serializes as a number such as 0 or 1 rather
         * than true or false.
         */
        @SerializedName("gst_invoice")
        @Expose
        public int gst_invoice;
        @SerializedName("gst_no")
        @Expose
        public String gst_no;
        @SerializedName("business_name")
        @Expose
        public String business_name;
        @SerializedName("business_address")
        @Expose
        public String business_address;
        @SerializedName("business_state")
        @Expose
        public String business_state;
        @SerializedName("business_email")
        @Expose
        public String business_email;


        /**
         * The ten parameters come in a fixed order, and the eight strings can be swapped without a
         * compile error, so keep the order of the fields above.
         */
        public UpgradePlanEntity(String id, int session_type,String location,String price,  int gst_invoice, String gst_no, String business_name, String business_address, String business_state, String business_email){
            this.id = id;
            this.session_type = session_type;
            this.location = location;
            this.price = price;
            this.gst_invoice = gst_invoice;
            this.gst_no = gst_no;
            this.business_name = business_name;
            this.business_address = business_address;
            this.business_state = business_state;
            this.business_email = business_email;
        }
    }

    public UpgradePlanBody(UpgradePlanBody.UpgradePlanEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
