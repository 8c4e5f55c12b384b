/*
 * Declares the app's server endpoints as a Retrofit interface. Each method maps to one POST
 * request whose path is relative to the base URL of the Retrofit instance that builds it, and its
 * request object is sent as the body. Calling a method only builds a Call. Nothing goes over the
 * network until the caller runs execute() or enqueue() on it. The login, registration, OTP,
 * password and settings endpoints take only a body, while the rest also send auth_token and
 * user_id as request headers.
 */
package com.sollador.solvenor.solvenor.Api;

import com.sollador.solvenor.solvenor.Model.BlogDetailGson;
import com.sollador.solvenor.solvenor.Model.BlogListGson;
import com.sollador.solvenor.solvenor.Model.CategoryModel;
import com.sollador.solvenor.solvenor.Model.CoursesDetalGson;
import com.sollador.solvenor.solvenor.Model.GalleryGson;
import com.sollador.solvenor.solvenor.Model.LoginContactGson;
import com.sollador.solvenor.solvenor.Model.LoginGoogleGson;
import com.sollador.solvenor.solvenor.Model.LoginGson;
import com.sollador.solvenor.solvenor.Model.OTPGson;
import com.sollador.solvenor.solvenor.Model.OurCoursesGson;
import com.sollador.solvenor.solvenor.Model.ProfileGson;
import com.sollador.solvenor.solvenor.Model.ServicesGson;
import com.sollador.solvenor.solvenor.Model.UpdateProfileGson;
import com.sollador.solvenor.solvenor.ResponseBody.BlogDetailsBody;
import com.sollador.solvenor.solvenor.ResponseBody.BlogListBody;
import com.sollador.solvenor.solvenor.ResponseBody.CategoryBody;
import com.sollador.solvenor.solvenor.ResponseBody.CoursesDetailBody;
import com.sollador.solvenor.solvenor.ResponseBody.DeviceTokenBody;
import com.sollador.solvenor.solvenor.ResponseBody.ForgotPassBody;
import com.sollador.solvenor.solvenor.ResponseBody.GalleryBody;
import com.sollador.solvenor.solvenor.ResponseBody.GetPriceBody;
import com.sollador.solvenor.solvenor.ResponseBody.GoogleLoginBody;
import com.sollador.solvenor.solvenor.ResponseBody.LiveScheduleBody;
import com.sollador.solvenor.solvenor.ResponseBody.LoginContactBody;
import com.sollador.solvenor.solvenor.ResponseBody.LoginEmailBody;
import com.sollador.solvenor.solvenor.ResponseBody.LoginOTPBody;
import com.sollador.solvenor.solvenor.ResponseBody.OurCoursesBody;
import com.sollador.solvenor.solvenor.ResponseBody.PaymentBody;
import com.sollador.solvenor.solvenor.ResponseBody.ProfileBody;
import com.sollador.solvenor.solvenor.ResponseBody.RegisterBody;
import com.sollador.solvenor.solvenor.ResponseBody.RegisterOtpBody;
import com.sollador.solvenor.solvenor.ResponseBody.ResetPassBody;
import com.sollador.solvenor.solvenor.ResponseBody.ServicesBody;
import com.sollador.solvenor.solvenor.ResponseBody.UpdateApkBody;
import com.sollador.solvenor.solvenor.ResponseBody.UpdateProfileBody;
import com.sollador.solvenor.solvenor.ResponseBody.UpgradePlanBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The body object is serialized by the converter the Retrofit instance is configured with, and
     * the reply is converted into LoginContactGson the same way.
     */
    @POST("api/verify.php")
    Call<LoginContactGson> userContactLogin(@Body LoginContactBody body);

    @POST("api/login.php")
    Call<LoginGson> userLogin(@Body LoginEmailBody body);

    /**
     * Header values are supplied per call rather than stored here, so every authenticated request
     * must be passed the current token and user id. Retrofit omits a header whose value is null
     * instead of sending an empty one.
     */
    @POST("api/get_profile_details.php")
    Call<ProfileGson> userProfile(@Body ProfileBody body, @Header("auth_token")String auth_token,@Header("user_id")String user_id);

    @POST("api/edit_profile.php")
    Call<UpdateProfileGson> userUpdateProfile(@Body UpdateProfileBody body, @Header("auth_token")String auth_token,@Header("user_id")String user_id);

    /**
     * Shares the course-detail model CoursesDetalGson with no other endpoint, whereas
     * get_our_course.php below uses OurCoursesGson.
     */
    @POST("api/get_course_details.php")
    Call<CoursesDetalGson> userCoureses(@Body CoursesDetailBody body, @Header("auth_token")String auth_token, @Header("user_id")String user_id);

    /**
     * Typed Call<Object>, so the reply is not bound to a model class and the caller must inspect
     * whatever structure the converter produces.
     */
    @POST("api/check_login.php")
    Call<Object> GetDeviceToken(@Body DeviceTokenBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);


    @POST("api/get_course_category.php")
    Call<CategoryModel> getCategory(@Body CategoryBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/login_with_google.php")
    Call<LoginGoogleGson> userGoogleLogin(@Body GoogleLoginBody body);

    /**
     * Like the other Call<Object> endpoints in this interface, registration gives back an untyped
     * reply that callers read field by field.
     */
    @POST("api/signup_second_steps.php")
    Call<Object> userRegister(@Body RegisterBody body);

    @POST("api/login_with_phone.php")
    Call<OTPGson> userOTP(@Body LoginOTPBody body);

    /**
     * Forgot-password and reset-password are separate requests: the first sends ForgotPassBody,
     * the second ResetPassBody, and neither sends auth headers.
     */
    @POST("api/forgot_password.php")
    Call<Object> GetForgetOtp(@Body ForgotPassBody body);

    @POST("api/verify_otp.php")
    Call<Object> GetRegisterOtp(@Body RegisterOtpBody body);

    @POST("api/reset_password.php")
    Call<Object> ResetPass(@Body ResetPassBody body);

    /**
     * App settings are fetched without auth headers, so this call can run before any user is
     * signed in.
     */
    @POST("api/get_application_settings.php")
    Call<Object> UpdateApk(@Body UpdateApkBody body);

    /**
     * Despite the method name, the request goes to get_location.php and returns an untyped reply.
     */
    @POST("api/get_location.php")
    Call<Object> GetPrice(@Body GetPriceBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/get_our_course.php")
    Call<OurCoursesGson> CouresesDetails(@Body OurCoursesBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/get_our_services.php")
    Call<ServicesGson> getServices(@Body ServicesBody body, @Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/get_image_gallery.php")
    Call<GalleryGson> getGallery(@Body GalleryBody body, @Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/get_schedule_events.php")
    Call<Object> GetSchedule(@Body LiveScheduleBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    /**
     * Payment details and plan upgrade are separate authenticated calls, each with an untyped
     * reply.
     */
    @POST("api/add_payment_details.php")
    Call<Object> addPaymentDetails(@Body PaymentBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/upgrade_plan.php")
    Call<Object> UpgradePlan(@Body UpgradePlanBody body, @Header("auth_token")String auth_token, @Header("user_id")String user_id);


    /**
     * The blog list and blog details use distinct body and model types: the list yields
     * BlogListGson, and one entry's details yield BlogDetailGson.
     */
    @POST("api/get_blogs.php")
    Call<BlogListGson> BlogList(@Body BlogListBody body,@Header("auth_token")String auth_token, @Header("user_id")String user_id);

    @POST("api/get_blog_details.php")
    Call<BlogDetailGson> BlogDetails(@Body BlogDetailsBody body, @Header("auth_token")String auth_token, @Header("user_id")String user_id);


}
