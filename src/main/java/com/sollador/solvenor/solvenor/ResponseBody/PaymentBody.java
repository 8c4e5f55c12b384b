/*
 * Builds a JSON body whose params object describes a payment with six string fields: student,
 * course, email, transaction id, payment status and course price. Top-level method and type
 * strings sit beside params. A PaymentEntity is built first and passed to the PaymentBody
 * constructor.
 */
package com.sollador.solvenor.solvenor.ResponseBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentBody {
    @SerializedName("params")
    @Expose
    public PaymentBody.PaymentEntity params;
    @SerializedName("method")
    @Expose
    public String method;
    @SerializedName("type")
    @Expose
    public String type;
    public static class PaymentEntity {
        @SerializedName("student_id")
        @Expose
        public String student_id;
        @SerializedName("course_id")
        @Expose
        public String course_id;
        @SerializedName("email_id")
        @Expose
        public String email_id;
        @SerializedName("transaction_id")
        @Expose
        public String transaction_id;
        @SerializedName("payment_status")
        @Expose
        public String payment_status;
        /**
         * The price is a string, so it is written quoted; "499.00" keeps its two decimals exactly
         * as the caller formatted it.
         */
        @SerializedName("course_price")
        @Expose public String course_price;
        /**
         * All six parameters are strings, so the compiler cannot catch two swapped arguments; keep
         * the field order above.
         */
        public PaymentEntity(String student_id, String course_id, String email_id, String transaction_id, String payment_status, String course_price){
            this.student_id = student_id;
            this.course_id = course_id;
            this.email_id = email_id;
            this.transaction_id = transaction_id;
            this.payment_status = payment_status;
            this.course_price = course_price;
        }
    }

    public PaymentBody(PaymentBody.PaymentEntity params, String method, String type) {
        this.params = params;
        this.method = method;
        this.type = type;
    }

}
