/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its back end: login and
 * sign-up, profile edits, course, chapter and content listings, statistics updates, purchases and
 * promo codes, wishlists, notifications, search, report emails and assessment lookups. Retrofit
 * turns each abstract method into a Call, and nothing is sent until the caller executes or
 * enqueues that Call. Relative paths resolve against the base URL of whichever Retrofit instance
 * created the implementation. The three base-URL constants here pass through onServer once, so one
 * system property can move them all to another host. Most endpoints send userId and token
 * alongside their own arguments.
 */
package com.mirorex.sundaram.eclassonline.utils;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.mirorex.sundaram.eclassonline.model.AllContentModel;
import com.mirorex.sundaram.eclassonline.model.CashpickUpModel;
import com.mirorex.sundaram.eclassonline.model.ChapterModel;
import com.mirorex.sundaram.eclassonline.model.ChapterStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.ContentModel;
import com.mirorex.sundaram.eclassonline.model.CourseBookModel;
import com.mirorex.sundaram.eclassonline.model.CourseDetailsModel;
import com.mirorex.sundaram.eclassonline.model.FeedBackModel;
import com.mirorex.sundaram.eclassonline.model.GetSuperCategoriesModel;
import com.mirorex.sundaram.eclassonline.model.GetWishlistModel;
import com.mirorex.sundaram.eclassonline.model.GlobalSearchModel;
import com.mirorex.sundaram.eclassonline.model.LoginGoogleModel;
import com.mirorex.sundaram.eclassonline.model.LoginHistoryModel;
import com.mirorex.sundaram.eclassonline.model.MCQModel;
import com.mirorex.sundaram.eclassonline.model.MCQStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.MyCoursesModel;
import com.mirorex.sundaram.eclassonline.model.NewHomeModel;
import com.mirorex.sundaram.eclassonline.model.NotificationsModel;
import com.mirorex.sundaram.eclassonline.model.PRConversionModel;
import com.mirorex.sundaram.eclassonline.model.PRModel;
import com.mirorex.sundaram.eclassonline.model.ParticularStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.PromoCodeModel;
import com.mirorex.sundaram.eclassonline.model.PurchasedProductModel;
import com.mirorex.sundaram.eclassonline.model.SMSModel;
import com.mirorex.sundaram.eclassonline.model.SendEmailModel;
import com.mirorex.sundaram.eclassonline.model.ServerModel;
import com.mirorex.sundaram.eclassonline.model.ShowAdsModel;
import com.mirorex.sundaram.eclassonline.model.SubCategoriesModel;
import com.mirorex.sundaram.eclassonline.model.SuperCategoriesCoursesModel;
import com.mirorex.sundaram.eclassonline.model.SuperCategoryModel;
import com.mirorex.sundaram.eclassonline.model.TextBookCategoriesModel;
import com.mirorex.sundaram.eclassonline.model.UpdateStatisticsModel;
import com.mirorex.sundaram.eclassonline.model.UpdateWishListModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.JsonFilePathModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.PdfObjectModel;
import com.mirorex.sundaram.eclassonline.ui.Assessment.Model.TypecheckModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Has no instance state, so one Retrofit-built implementation can be shared by all callers; each
 * method call only builds a new Call object. A single Call can be executed once and must be cloned
 * to be retried.
 */
public interface WebService {

    /**
     * Interface fields are static and final, so onServer runs only once, when the interface is
     * first initialised. The "eclass.server" property must therefore be set before anything reads
     * one of these constants, because a later change is never seen.
     */
    String BASE_URL = onServer("https://www.learning-api.example/edzam/mobile1.0/");
    String BASE_URL_V2 = onServer("https://www.learning-api.example/edzam/mobile2.0/");

    /**
     * Has only a root path, so relative and root-relative paths resolve to the same place under
     * this base.
     */
    String BASE_URL_ASSESS = onServer("https://assessment.example/");

    /**
     * The one server setting: the system property "eclass.server" (scheme, host and port, such as
     * http://127.0.0.1:8080) takes the place of the given URL's own; unset, the URL stays.
     */
    static String onServer(String url) {
        // A missing property yields null, which keeps the built-in URL. An empty string is not
        // null, so it would be used as the replacement and strip the scheme and host.
        String server = System.getProperty("eclass.server");
        // The regex anchors at the start and takes the scheme plus everything up to the first
        // slash, so the port goes with it and the path is kept. Because replaceFirst reads the
        // replacement as a pattern, a "$" or backslash in the property value is treated as a group
        // reference or escape, not as literal text.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }




    /*-----------------------------------------------loginNew-----------------------------*/
    @FormUrlEncoded
    @POST("login-new.php")
    Call<ServerModel> loginNew(@Field("email") String email,
                               @Field("password") String password);


    /**
     * Sends six form fields, and Retrofit leaves out any field whose value is null. The response
     * is parsed into the same ServerModel as the email login, so callers can handle both logins
     * the same way.
     */
    @FormUrlEncoded
    @POST("continueWithFb.php")
    Call<ServerModel> loginWithFacebook(@Field("firstName") String firstName,
                                        @Field("lastName") String lastName,
                                        @Field("email") String email,
                                        @Field("fbId") String fbId,
                                        @Field("fbOauthToken") String fbOauthToken,
                                        @Field("photo") String photo);

    /**
     * Takes the same fields in the same order as loginWithFacebook and differs only in the
     * endpoint path, so switching between the two is a one-word change at the call site.
     */
    @FormUrlEncoded
    @POST("continueWithFb-new.php")
    Call<ServerModel> loginWithFacebookNew(@Field("firstName") String firstName,
                                           @Field("lastName") String lastName,
                                           @Field("email") String email,
                                           @Field("fbId") String fbId,
                                           @Field("fbOauthToken") String fbOauthToken,
                                           @Field("photo") String photo);

    /**
     * The argument order puts email before googleId and lastName near the end, unlike the Facebook
     * calls. Positional arguments must follow this order or values land in the wrong fields.
     */
    @FormUrlEncoded
    @POST("loginWithGoogle.php")
    Call<LoginGoogleModel> loginWithGoogle(@Field("firstName") String firstName,
                                           @Field("email") String email,
                                           @Field("googleId") String googleId,
                                           @Field("googleOauthToken") String googleOauthToken,
                                           @Field("lastName") String lastName,
                                           @Field("photo") String photo);

    /**
     * Keeps the same parameter order as loginWithGoogle, with googleId third and lastName fifth.
     * The response is parsed into LoginGoogleModel, not ServerModel.
     */
    @FormUrlEncoded
    @POST("loginWithGoogle-New.php")
    Call<LoginGoogleModel> loginWithGoogleNew(@Field("firstName") String firstName,
                                              @Field("email") String email,
                                              @Field("googleId") String googleId,
                                              @Field("googleOauthToken") String googleOauthToken,
                                              @Field("lastName") String lastName,
                                              @Field("photo") String photo);

    /*-----------------------------------------------loginNew-----------------------------*/


    /*------------------------------------------SignUpNew-----------------------------*/

    @Multipart
    @POST("signUpTest-new.php")
    Call<ServerModel> signupNew(@Part("firstName") RequestBody firstName,
                                @Part("lastName") RequestBody lastName,
                                @Part("email") RequestBody email,
                                @Part("password") RequestBody password,
                                @Part("mobile") RequestBody mobile,
                                @Part MultipartBody.Part file,
                                @Part("cityId") RequestBody cityId,
                                @Part("stateId") RequestBody stateId,
                                @Part("school") RequestBody school,
                                @Part("standard") RequestBody standard,
                                @Part("medium") RequestBody medium);

    /**
     * The form-encoded overload of the multipart signupNew above posts to the same path without
     * any file part. Callers choose it when there is no photo to upload; the server gets text
     * fields under the same names either way.
     */
    @FormUrlEncoded
    @POST("signUpTest-new.php")
    Call<ServerModel> signupNew(@Field("firstName") String firstName,
                                @Field("lastName") String lastName,
                                @Field("email") String email,
                                @Field("password") String password,
                                @Field("mobile") String mobile,
                                @Field("cityId") String cityId,
                                @Field("stateId") String stateId,
                                @Field("school") String school,
                                @Field("standard") String standard,
                                @Field("medium") String medium);

    /*------------------------------------------SignUpNew-----------------------------*/

    /*------------------------------------------ProfileNew-----------------------------*/

    @Multipart
    @POST("editProfile-new.php")
    Call<ServerModel> editProfileNew(@Part("firstName") RequestBody firstName,
                                     @Part("lastName") RequestBody lastName,
                                     @Part("mobile") RequestBody mobile,
                                     @Part("userId") RequestBody userId,
                                     @Part("token") RequestBody token,
                                     @Part MultipartBody.Part file,
                                     @Part("cityId") RequestBody cityId,
                                     @Part("stateId") RequestBody stateId,
                                     @Part("countryId") RequestBody countryId,
                                     @Part("school") RequestBody school,
                                     @Part("dob") RequestBody dob,
                                     @Part("standard") RequestBody standard,
                                     @Part("medium") RequestBody medium);

    /**
     * Text-only twin of the multipart editProfileNew. It includes medium, which the older
     * editProfile overloads do not send.
     */
    @FormUrlEncoded
    @POST("editProfile-new.php")
    Call<ServerModel> editProfileNew(@Field("firstName") String firstName,
                                     @Field("lastName") String lastName,
                                     @Field("mobile") String mobile,
                                     @Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("cityId") String cityId,
                                     @Field("stateId") String stateId,
                                     @Field("countryId") String countryId,
                                     @Field("school") String school,
                                     @Field("dob") String dob,
                                     @Field("standard") String standard,
                                     @Field("medium") String medium);


    /*------------------------------------------ProfileNew-----------------------------*/


    @FormUrlEncoded
    @POST("login.php")
    Call<ServerModel> login(@Field("email") String email,
                            @Field("password") String password);


    /**
     * Older sign-up with eight text fields and no standard or medium. It shares its path with the
     * multipart overload below.
     */
    @FormUrlEncoded
    @POST("signUpTest.php")
    Call<ServerModel> signup(@Field("firstName") String firstName,
                             @Field("lastName") String lastName,
                             @Field("email") String email,
                             @Field("password") String password,
                             @Field("mobile") String mobile,
                             @Field("cityId") String cityId,
                             @Field("stateId") String stateId,
                             @Field("school") String school);

    /**
     * The unnamed MultipartBody.Part must carry its own form name and filename in its headers,
     * because Retrofit adds no name for it. Retrofit skips a null part, so passing null for file
     * sends the text parts only.
     */
    @Multipart
    @POST("signUpTest.php")
    Call<ServerModel> signup(@Part("firstName") RequestBody firstName,
                             @Part("lastName") RequestBody lastName,
                             @Part("email") RequestBody email,
                             @Part("password") RequestBody password,
                             @Part("mobile") RequestBody mobile,
                             @Part MultipartBody.Part file,
                             @Part("cityId") RequestBody cityId,
                             @Part("stateId") RequestBody stateId,
                             @Part("school") RequestBody school);


    /**
     * Takes only the email, so the server must identify the account by address alone. The outcome
     * comes back in the shared ServerModel.
     */
    @FormUrlEncoded
    @POST("forgotPassword.php")
    Call<ServerModel> forgotPassword(@Field("email") String email);

    /**
     * Posts the same two fields as getMyCoursesNew; only the path differs, and both parse into
     * MyCoursesModel.
     */
    @FormUrlEncoded
    @POST("myCourses.php")
    Call<MyCoursesModel> getMyCourses(@Field("userId") String userId,
                                      @Field("token") String token);

    /**
     * Versioned variant of getMyCourses with an identical signature, so callers can switch
     * endpoints without changing arguments.
     */
    @FormUrlEncoded
    @POST("myCoursesV1.php")
    Call<MyCoursesModel> getMyCoursesNew(@Field("userId") String userId,
                                         @Field("token") String token);

    /**
     * Identifies the course by courseId; userId and token go with it on every request of this
     * kind.
     */
    @FormUrlEncoded
    @POST("getCourseDetails.php")
    Call<CourseDetailsModel> getCourseDetails(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("courseId") String courseId);

    /**
     * Sends both subjectId and courseId, unlike getChapters, which is scoped by subject alone.
     */
    @FormUrlEncoded
    @POST("getSubjectContentTypes.php")
    Call<ContentModel> getSubjectContentTypes(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("subjectId") String subjectId,
                                              @Field("courseId") String courseId);

    /**
     * Fetches chapters for one subject. The chapterId values in the result are what the
     * chapter-level calls below expect.
     */
    @FormUrlEncoded
    @POST("getChaptersv2.php")
    Call<ChapterModel> getChapters(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("subjectId") String subjectId);

    /**
     * The chapter-level counterpart of getSubjectContentTypes, returning the same ContentModel
     * shape keyed by chapterId instead of subjectId.
     */
    @FormUrlEncoded
    @POST("getChapterContentTypesv2.php")
    Call<ContentModel> getChapterContentTypes(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("chapterId") String chapterId,
                                              @Field("courseId") String courseId
    );

    /**
     * Has the same fields as getChapterStatisticsV3 and the same result type; only the server path
     * differs.
     */
    @FormUrlEncoded
    @POST("getChapterStatisticsv2.php")
    Call<ChapterStatisticsModel> getChapterStatistics(@Field("userId") String userId,
                                                      @Field("token") String token,
                                                      @Field("chapterId") String chapterId);

    /**
     * Drop-in alternative to getChapterStatistics with an identical signature.
     */
    @FormUrlEncoded
    @POST("getChapterStatisticsV3.php")
    Call<ChapterStatisticsModel> getChapterStatisticsV3(@Field("userId") String userId,
                                                        @Field("token") String token,
                                                        @Field("chapterId") String chapterId);

    /**
     * Returns every content item of a chapter in one AllContentModel. The contentId values found
     * there feed getMCQs and updateStatistics.
     */
    @FormUrlEncoded
    @POST("getContentv2.php")
    Call<AllContentModel> getContent(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("chapterId") String chapterId);

    /**
     * Keyed by contentId, not chapterId, so the caller must first have a content item from
     * getContent.
     */
    @FormUrlEncoded
    @POST("getMcqs.php")
    Call<MCQModel> getMCQs(@Field("userId") String userId,
                           @Field("token") String token,
                           @Field("contentId") String contentId);

    /**
     * Takes no category argument and returns the top level of the textbook tree. Its
     * superCategoryId values drive the next two calls.
     */
    @FormUrlEncoded
    @POST("getCategories_tb.php")
    Call<TextBookCategoriesModel> getCategories_textbooks(@Field("userId") String userId,
                                                          @Field("token") String token);

    /**
     * Uses the superCategoryId chosen from getCategories_textbooks to list the level below it.
     */
    @FormUrlEncoded
    @POST("getSubCategories_tb.php")
    Call<SubCategoriesModel> getSubCategories_textbooks(@Field("userId") String userId,
                                                        @Field("token") String token,
                                                        @Field("superCategoryId") String superCategoryId);

    /**
     * Sends the same three fields as getSubCategories_textbooks to another path and parses the
     * result as CourseBookModel.
     */
    @FormUrlEncoded
    @POST("getContent_tb.php")
    Call<CourseBookModel> getTextbookPdf(@Field("userId") String userId,
                                         @Field("token") String token,
                                         @Field("superCategoryId") String superCategoryId);

    /**
     * Sends all nine values as strings, so numbers such as duration and position must be formatted
     * by the caller. Their units are whatever the server expects.
     */
    @FormUrlEncoded
    @POST("updateStatistics.php")
    Call<UpdateStatisticsModel> updateStatistics(@Field("userId") String userId,
                                                 @Field("token") String token,
                                                 @Field("contentId") String contentId,
                                                 @Field("duration") String duration,
                                                 @Field("subjectId") String subjectId,
                                                 @Field("courseId") String courseId,
                                                 @Field("chapterId") String chapterId,
                                                 @Field("contentTypeId") String contentTypeId,
                                                 @Field("position") String position);

    /**
     * Like updateStatistics, its numeric score fields go as text; the result uses the same
     * UpdateStatisticsModel.
     */
    @FormUrlEncoded
    @POST("updateMcqStatistics.php")
    Call<UpdateStatisticsModel> updateMcqStatistics(@Field("userId") String userId,
                                                    @Field("token") String token,
                                                    @Field("chapterId") String chapterId,
                                                    @Field("contentId") String contentId,
                                                    @Field("queAnswered") String queAnswered,
                                                    @Field("temporaryScore") String temporaryScore,
                                                    @Field("overallScore") String overallScore);

    /**
     * Posts the user's text under the field name "feedback", the same name getFeedback uses, but
     * to the enquiry endpoint.
     */
    @FormUrlEncoded
    @POST("enquire.php")
    Call<FeedBackModel> getInquiry(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("feedback") String feedback);


    /**
     * Same fields as getInquiry but a different path; both parse into FeedBackModel.
     */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<FeedBackModel> getFeedback(@Field("userId") String userId,
                                    @Field("token") String token,
                                    @Field("feedback") String feedback);

    /**
     * Scoped by subjectId and contentTypeId, not by chapter, unlike the other statistics calls.
     */
    @FormUrlEncoded
    @POST("getStatistics.php")
    Call<ParticularStatisticsModel> getStatistics(@Field("userId") String userId,
                                                  @Field("token") String token,
                                                  @Field("subjectId") String subjectId,
                                                  @Field("contentTypeId") String contentTypeId);

    /**
     * Sends a full postal address in separate fields; cityId and stateId are identifiers like
     * those used in sign-up, not free text.
     */
    @FormUrlEncoded
    @POST("cashPickUp.php")
    Call<CashpickUpModel> postCashPickUpReq(@Field("userId") String userId,
                                            @Field("token") String token,
                                            @Field("courseId") String courseId,
                                            @Field("purchasePeriod") String purchasePeriod,
                                            @Field("address1") String address1,
                                            @Field("address2") String address2,
                                            @Field("cityId") String cityId,
                                            @Field("stateId") String stateId,
                                            @Field("pincode") String pincode,
                                            @Field("mobileNo") String mobileNo);

    /**
     * Older multipart profile edit without medium; the unnamed file part follows the same naming
     * rule as in sign-up.
     */
    @Multipart
    @POST("editProfile.php")
    Call<ServerModel> editProfile(@Part("firstName") RequestBody firstName,
                                  @Part("lastName") RequestBody lastName,
                                  @Part("mobile") RequestBody mobile,
                                  @Part("userId") RequestBody userId,
                                  @Part("token") RequestBody token,
                                  @Part MultipartBody.Part file,
                                  @Part("cityId") RequestBody cityId,
                                  @Part("stateId") RequestBody stateId,
                                  @Part("countryId") RequestBody countryId,
                                  @Part("school") RequestBody school,
                                  @Part("dob") RequestBody dob,
                                  @Part("standard") RequestBody standard);

    /**
     * Text-only twin of the multipart editProfile, posting to the same path.
     */
    @FormUrlEncoded
    @POST("editProfile.php")
    Call<ServerModel> editProfile(@Field("firstName") String firstName,
                                  @Field("lastName") String lastName,
                                  @Field("mobile") String mobile,
                                  @Field("userId") String userId,
                                  @Field("token") String token,
                                  @Field("cityId") String cityId,
                                  @Field("stateId") String stateId,
                                  @Field("countryId") String countryId,
                                  @Field("school") String school,
                                  @Field("dob") String dob,
                                  @Field("standard") String standard);

    /**
     * Sends old password, new password and confirmation as three separate fields, so matching the
     * new password with its confirmation is left to the server or the caller.
     */
    @FormUrlEncoded
    @POST("changePassword.php")
    Call<ServerModel> changePassword(@Field("userId") String userId,
                                     @Field("token") String token,
                                     @Field("oldPassword") String oldPassword,
                                     @Field("newPassword") String newPassword,
                                     @Field("conPassword") String conPassword);

    /**
     * fromDate and toDate are plain strings, so their format must match what the server parses.
     */
    @FormUrlEncoded
    @POST("loginHistoryEmail.php")
    Call<SendEmailModel> loginHistoryEmail(@Field("userId") String userId,
                                           @Field("token") String token,
                                           @Field("email") String email,
                                           @Field("fromDate") String fromDate,
                                           @Field("toDate") String toDate);

    /**
     * Takes a chapterId, like the performance-report emails below.
     */
    @FormUrlEncoded
    @POST("prConversion.php")
    Call<PRConversionModel> prConversion(@Field("userId") String userId,
                                         @Field("token") String token,
                                         @Field("chapterId") String chapterId);

    /**
     * Same fields as performanceReportEmailV2; the result comes back as PRModel.
     */
    @FormUrlEncoded
    @POST("performanceReportEmail.php")
    Call<PRModel> performanceReportEmail(@Field("userId") String userId,
                                         @Field("token") String token,
                                         @Field("chapterId") String chapterId,
                                         @Field("email") String email);

    /**
     * Versioned twin of performanceReportEmail with identical arguments.
     */
    @FormUrlEncoded
    @POST("performanceReportEmailV2.php")
    Call<PRModel> performanceReportEmailV2(@Field("userId") String userId,
                                           @Field("token") String token,
                                           @Field("chapterId") String chapterId,
                                           @Field("email") String email);


    /**
     * Returns the list that updateWishlist changes.
     */
    @FormUrlEncoded
    @POST("getWishlist.php")
    Call<GetWishlistModel> getWishlist(@Field("userId") String userId,
                                       @Field("token") String token);

    /**
     * Sends the purchase details with device information (os, make, model); transactionId,
     * purchaseToken and payload are passed through exactly as the caller supplies them.
     */
    @FormUrlEncoded
    @POST("purchasedv2.php")
    Call<PurchasedProductModel> purchaseProduct(@Field("userId") String userId,
                                                @Field("token") String token,
                                                @Field("courseId") String courseId,
                                                @Field("expireOn") String expireOn,
                                                @Field("duration") String duration,
                                                @Field("transactionId") String transactionId,
                                                @Field("purchaseToken") String purchaseToken,
                                                @Field("payload") String payload,
                                                @Field("os") String os,
                                                @Field("make") String make,
                                                @Field("model") String model);

    /**
     * Sends device fields as purchaseProduct does, plus imei. A null imei is left out of the form
     * body.
     */
    @FormUrlEncoded
    @POST("promoCodev2.php")
    Call<PromoCodeModel> promoCode(@Field("userId") String userId,
                                   @Field("token") String token,
                                   @Field("courseId") String courseId,
                                   @Field("code") String code,
                                   @Field("os") String os,
                                   @Field("make") String make,
                                   @Field("model") String model,
                                   @Field("imei") String imei);

    /**
     * isAdd is a string, so one endpoint both adds and removes depending on the value the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("updateWishlist.php")
    Call<UpdateWishListModel> updateWishlist(@Field("userId") String userId,
                                             @Field("token") String token,
                                             @Field("courseId") String courseId,
                                             @Field("isAdd") String isAdd);

    /**
     * Needs only userId and token.
     */
    @FormUrlEncoded
    @POST("getNotifications.php")
    Call<NotificationsModel> getNotifications(@Field("userId") String userId,
                                              @Field("token") String token);

    /**
     * searchTerm is form-encoded by Retrofit, so spaces and symbols are escaped in the request
     * body, not in the URL.
     */
    @FormUrlEncoded
    @POST("globalSearch.php")
    Call<GlobalSearchModel> getSearch(@Field("userId") String userId,
                                      @Field("token") String token,
                                      @Field("searchTerm") String searchTerm);

    /**
     * Sends no parameters. Deserialising into a raw LinkedTreeMap gives an untyped key-value map,
     * so callers read version fields by string key and cast them themselves.
     */
    @GET("latestVersion.php")
    Call<LinkedTreeMap> latestVersion();


    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * The leading slash resolves the path from the host root and drops any path in the base URL.
     * Both values go in the query string, so this POST has no body.
     */
    @POST("/api/Assessment/GetAssessmentProductDBDetails")
    Call<String> getDBDetails(@Query("edzamCourseID") String edzamCourseIDkey, @Query("type") String productType);

    /**
     * Root-relative path with three query parameters and no body; the returned JsonFilePathModel
     * carries the file location for the given course, subject code and folder type.
     */
    @POST("/api/Assessment/GetJSONFilePath")
    Call<JsonFilePathModel> getJsonFilePath(@Query("edzamCourseID") String courseId, @Query("subCode") String subCode, @Query("folderType") String folderType);


    /**
     * Like downloadFileByUrl it takes a full URL, but the response is parsed into PdfObjectModel
     * instead of streamed.
     */
    @GET
    Call<PdfObjectModel> getPdfDetails(@Url String url);

    /**
     * Sends a single query parameter to a root-relative path.
     */
    @POST("/api/Assessment/ChkIsFileExists")
    Call<TypecheckModel> getTypeCheck(@Query("edzamCourseID") String edzamCourseId);

    /**
     * The JsonObject is written as the whole request body by the Retrofit instance's converter, so
     * the caller builds every key the server needs.
     */
    @POST("assessmentMcqReportEmail.php")
    Call<PRModel> assessmentMcqReportEmail(@Body JsonObject data);

    /**
     * Takes the same JsonObject body and returns PRModel, as the other two report-email variants
     * do.
     */
    @POST("assessmentMcqReportEmailV3.php")
    Call<PRModel> assessmentMcqReportEmailV3(@Body JsonObject data);


    /**
     * Third variant with the same body and result types; only the path differs.
     */
    @POST("assessmentMcqReportEmailV2.php")
    Call<PRModel> assessmentMcqReportEmailV2(@Body JsonObject data);

    @POST("cancelFailSms.php")
    @FormUrlEncoded
    Call<SMSModel> cancelFailSms(@Field("userId") String userId,
                                 @Field("token") String token,
                                 @Field("courseId") String courseId,
                                 @Field("msgType") String msgType);

    /**
     * Needs only userId and token; the result is parsed into ShowAdsModel.
     */
    @FormUrlEncoded
    @POST("adsDetails.php")
    Call<ShowAdsModel> getAds(@Field("userId") String userId,
                              @Field("token") String token);

    /**
     * Returns the super-categories whose identifiers feed the two getSuperCategory calls below.
     */
    @FormUrlEncoded
    @POST("getSuperCategories.php")
    Call<GetSuperCategoriesModel> getSuperCategories(@Field("userId") String userId,
                                                     @Field("token") String token);


    /**
     * Posts to the same path with the same fields as getSuperCategoryCourses, so both receive the
     * same response; they differ only in the model Gson fills from it.
     */
    @FormUrlEncoded
    @POST("getSuperCategoryCourses.php")
    Call<SuperCategoryModel> getSuperCategoryWithCourses(@Field("userId") String userId,
                                                         @Field("token") String token,
                                                         @Field("superCategoryId") String superCategoryId);

    /**
     * Reads the getSuperCategoryCourses.php response into SuperCategoriesCoursesModel; fields that
     * model does not declare are ignored when parsing.
     */
    @FormUrlEncoded
    @POST("getSuperCategoryCourses.php")
    Call<SuperCategoriesCoursesModel> getSuperCategoryCourses(@Field("userId") String userId,
                                                              @Field("token") String token,
                                                              @Field("superCategoryId") String superCategoryId);
    /**
     * The result is parsed into LoginHistoryModel, whatever the path name suggests.
     */
    @FormUrlEncoded
    @POST("lastContentHistory.php")
    Call<LoginHistoryModel> getLastContentVisited(@Field("userId") String userId,
                                                                  @Field("token") String token);


    /**
     * Chapter-scoped, like getChapterStatistics, but returns MCQStatisticsModel.
     */
    @FormUrlEncoded
    @POST("getMcqStatistics.php")
    Call<MCQStatisticsModel> getMcqStatistics(@Field("userId") String userId,
                                              @Field("token") String token,
                                              @Field("chapterId") String chapterId);

    /**
     * Uses multipart even though every part is text, so each RequestBody must be built with a
     * suitable media type. Retrofit skips a null part, which sends no courseToken at all.
     */
    @Multipart
    @POST("homeScreenv2.php")
    Call<NewHomeModel> homeScreenNew(@Part("userId") RequestBody userId,
                                     @Part("token") RequestBody token,
                                     @Part("courseToken") RequestBody courseToken);

}
