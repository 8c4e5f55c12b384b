/*
 * Builds a JSON body whose params object holds an id and a schedule_id, beside top-level method
 * and type strings. The LiveSchedule entity is created first and passed to the LiveScheduleBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveScheduleBody implements Serializable {
    @SerializedName("params")
    @Expose
    public LiveScheduleBody.LiveSchedule params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;

    public static class LiveSchedule {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("schedule_id")
        @Expose
        public String schedule_id;

        /**
         * Argument order is id then schedule_id; with "2" and "9", params becomes
         * {"id":"2","schedule_id":"9"}.
         */
        public LiveSchedule(String id, String schedule_id) {
            this.id = id;
            this.schedule_id = schedule_id;
        }
    }


    public LiveScheduleBody(LiveScheduleBody.LiveSchedule params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }
}
