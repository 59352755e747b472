/*
 * Declares the backend's HTTP endpoints for Retrofit, and ApiService.createFactoryApi turns them
 * into a working implementation. Every method is a form-encoded POST to a path relative to the
 * base URL. Each takes one map of request headers and one map of form fields, and returns an
 * unstarted Call whose body Gson decodes into the declared response class. Several paths are
 * declared twice with different return types, so the same server reply can be read through
 * different models depending on which method the caller picks.
 */
package com.app.divinesparks.network;

import com.app.divinesparks.model.responses.AppointmentTimeResponseClass;
import com.app.divinesparks.model.responses.OrderResponseClass;
import com.app.divinesparks.model.responses.PackageResponseClass;
import com.app.divinesparks.model.responses.RegisterResponseClass;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.SimpleResponseClass;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface FactoryApi {

    /**
     * FieldMap requires FormUrlEncoded, and each map entry becomes one form field. Each HeaderMap
     * entry becomes one request header. Retrofit rejects a map holding a null key or value when it
     * builds the request. The returned Call does nothing until execute or enqueue is called, and a
     * Call can run only once.
     */
    @FormUrlEncoded
    @POST("login/userSignin")
    Call<ResponseClass> userSignin(@HeaderMap Map<String, String> headerMap,
                                   @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("login/createUser")
    Call<SimpleResponseClass> createUser(@HeaderMap Map<String, String> headerMap,
                                         @FieldMap Map<String, String> stringStringMap);


    /**
     * Same path as completeYourProfile, but the reply decodes into SimpleResponseClass. A caller
     * that only needs the status-style reply uses this one; a caller that needs the registration
     * data uses the next method.
     */
    @FormUrlEncoded
    @POST("login/completeYourProfile")
    Call<SimpleResponseClass> completeYourProfileErr(@HeaderMap Map<String, String> headerMap,
                                                     @FieldMap Map<String, String> stringStringMap);

    /**
     * Same request as completeYourProfileErr; only the Gson target type differs, here
     * RegisterResponseClass.
     */
    @FormUrlEncoded
    @POST("login/completeYourProfile")
    Call<RegisterResponseClass> completeYourProfile(@HeaderMap Map<String, String> headerMap,
                                                    @FieldMap Map<String, String> stringStringMap);


    @FormUrlEncoded
    @POST("login/forgotPassword")
    Call<SimpleResponseClass> forgotPassword(@HeaderMap Map<String, String> headerMap,
                                             @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getmodalitiesData")
    Call<ResponseClass> getmodalitiesData(@HeaderMap Map<String, String> headerMap,
                                          @FieldMap Map<String, String> stringStringMap);

    /**
     * The only cms endpoint here that decodes into PackageResponseClass; the other cms reads use
     * ResponseClass.
     */
    @FormUrlEncoded
    @POST("cms/getPackageList")
    Call<PackageResponseClass> getPackageList(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getpackageDetailsData")
    Call<ResponseClass> getpackageDetailsData(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getCoursesData")
    Call<ResponseClass> getCoursesData(@HeaderMap Map<String, String> headerMap,
                                       @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getmodalitiesDetailsData")
    Call<ResponseClass> getmodalitiesDetailsData(@HeaderMap Map<String, String> headerMap,
                                                 @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getAboutusData")
    Call<ResponseClass> getAboutusData(@HeaderMap Map<String, String> headerMap,
                                       @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getMeditationsData")
    Call<ResponseClass> getMeditationsData(@HeaderMap Map<String, String> headerMap,
                                           @FieldMap Map<String, String> stringStringMap);

    /**
     * Reads testimonials. addTestimonialData below posts to a separate path, and both decode into
     * ResponseClass.
     */
    @FormUrlEncoded
    @POST("cms/getTestimonialData")
    Call<ResponseClass> getTestimonialData(@HeaderMap Map<String, String> headerMap,
                                           @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/addTestimonialData")
    Call<ResponseClass> addTestimonialData(@HeaderMap Map<String, String> headerMap,
                                           @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getEvolvingSparksDetailsData")
    Call<ResponseClass> getEvolvingSparksDetailsData(@HeaderMap Map<String, String> headerMap,
                                                     @FieldMap Map<String, String> stringStringMap);

    /**
     * Decodes into SimpleResponseClass, like the other write-style endpoints createUser,
     * forgotPassword, changePassword and paymentsuccess.
     */
    @FormUrlEncoded
    @POST("cms/contactUs")
    Call<SimpleResponseClass> contactUs(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getSessionData")
    Call<ResponseClass> getSessionData(@HeaderMap Map<String, String> headerMap,
                                       @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cms/getSessionDetailsData")
    Call<ResponseClass> getSessionDetailsData(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, String> stringStringMap);

    /**
     * DataRepository.getHomepageData calls this with device_id and user_id form fields. That
     * repository also calls getAboutusData and getmodalitiesData, each with an empty field map.
     */
    @FormUrlEncoded
    @POST("cms/getHomepageData")
    Call<ResponseClass> getHomepageData(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, String> stringStringMap);


    @FormUrlEncoded
    @POST("membership/getMembershipData")
    Call<ResponseClass> getMembershipData(@HeaderMap Map<String, String> headerMap,
                                          @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("membership/getMembershipDetailsData")
    Call<ResponseClass> getMembershipDetailsData(@HeaderMap Map<String, String> headerMap,
                                                 @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("profile/editProfile")
    Call<ResponseClass> editProfile(@HeaderMap Map<String, String> headerMap,
                                    @FieldMap Map<String, String> stringStringMap);

    /**
     * bookAppointment and bookAppointment2 share the same path, return type and parameters, so a
     * request sent through either is identical.
     */
    @FormUrlEncoded
    @POST("appointments/bookAppointment")
    Call<ResponseClass> bookAppointment(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("appointments/bookAppointment")
    Call<ResponseClass> bookAppointment2(@HeaderMap Map<String, String> headerMap,
                                         @FieldMap Map<String, String> stringStringMap);

    /**
     * Same path as getOrderListData. This one reads the reply as ResponseClass; getOrderListData
     * reads it as OrderResponseClass.
     */
    @FormUrlEncoded
    @POST("orders/getOrderList")
    Call<ResponseClass> getOrderList(@HeaderMap Map<String, String> headerMap,
                                     @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("orders/getOrderList")
    Call<OrderResponseClass> getOrderListData(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("login/changePassword")
    Call<SimpleResponseClass> changePassword(@HeaderMap Map<String, String> headerMap,
                                             @FieldMap Map<String, String> stringStringMap);

    /**
     * The only endpoint typed to AppointmentTimeResponseClass.
     */
    @FormUrlEncoded
    @POST("appointments/getAppointmentTime")
    Call<AppointmentTimeResponseClass> getAppointmentTimeSlot(@HeaderMap Map<String, String> headerMap,
                                                              @FieldMap Map<String, String> stringStringMap);

    /**
     * The cart and order endpoints below all send the same header and field map shape. Which
     * fields each needs is set by the server, not by this interface.
     */
    @FormUrlEncoded
    @POST("cart/addToCart")
    Call<ResponseClass> addToCart(@HeaderMap Map<String, String> headerMap,
                                  @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("orders/proceedtopay")
    Call<ResponseClass> proceedtopay(@HeaderMap Map<String, String> headerMap,
                                     @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cart/getCartItems")
    Call<ResponseClass> getCartItems(@HeaderMap Map<String, String> headerMap,
                                     @FieldMap Map<String, String> stringStringMap);

    /**
     * Returns SimpleResponseClass, unlike proceedtopay, which returns the fuller ResponseClass.
     */
    @FormUrlEncoded
    @POST("orders/paymentsuccess")
    Call<SimpleResponseClass> paymentsuccess(@HeaderMap Map<String, String> headerMap,
                                             @FieldMap Map<String, String> stringStringMap);

    @FormUrlEncoded
    @POST("cart/removeCartItems")
    Call<ResponseClass> removeCartItems(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, String> stringStringMap);

}
