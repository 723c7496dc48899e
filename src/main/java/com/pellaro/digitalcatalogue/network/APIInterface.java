/*
 * Declares the Retrofit endpoints for the catalogue: login, categories, products, stock, cart,
 * orders, user and voucher search, coupons, location tracking, config, free trials and product
 * updates. Every method is a form-encoded POST whose arguments become form fields. Each returns an
 * unexecuted Call, which the caller runs with execute or enqueue on an implementation made by
 * Retrofit.create, for instance from the instance APIClient.getClient builds with Gson conversion.
 * Relative paths resolve against that instance's base URL. The cart and free-trial methods also
 * take a Cookie header value from the caller.
 */
package com.pellaro.digitalcatalogue.network;

import com.pellaro.dclist.CartResponse;
import com.pellaro.dclist.ConfigResponse;
import com.pellaro.dclist.FilterResponse;
import com.pellaro.dclist.MessageResponse;
import com.pellaro.dclist.OrderHistoryResponse;
import com.pellaro.dclist.PaymentProductResponse;
import com.pellaro.digitalcatalogue.network.model.CategoryInfoResponse;
import com.pellaro.digitalcatalogue.network.model.CategoryResponse;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;
import com.pellaro.digitalcatalogue.network.model.DepartmentResponse;
import com.pellaro.digitalcatalogue.network.model.GodownInfoResponse;
import com.pellaro.digitalcatalogue.network.model.ProductOpeningBalanceResponse;
import com.pellaro.digitalcatalogue.network.model.ProductResponse;
import com.pellaro.digitalcatalogue.network.model.UserResponse;
import com.pellaro.digitalcatalogue.network.model.ValidateResponse;
import com.pellaro.digitalcatalogue.network.model.VoucherSearchResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface APIInterface {

    /**
     * Credentials and device details go as form fields; Retrofit writes the int android_version
     * and the long imei as decimal text, so an imei of 0 is sent as 0. A null String argument,
     * such as a missing gcmKey, leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("apirequest/login/validateAndroidLogin")
    Call<ValidateResponse> loginValidation(@Field("username") String userName,
                                           @Field("password") String password,
                                           @Field("gcmKey") String gcmKey,
                                           @Field("platformType") String platformType,
                                           @Field("versionCode") String versionCode,
                                           @Field("android_version") int android_version,
                                           @Field("imei") long imei);

    /**
     * The boolean is sent as the text true or false in the loadMainAndSub field.
     */
    @FormUrlEncoded
    @POST("apirequest/category/load")
    Call<CategoryResponse> getAllCategories(@Field("loadMainAndSub") boolean isMainAndChildCat);

    @FormUrlEncoded
    @POST("apirequest/category/departments")
    Call<DepartmentResponse> getDepartment(@Field("requestId") String requestId);

    @FormUrlEncoded
    @POST("apirequest/category/info")
    Call<CategoryInfoResponse> getCategoryInfo(@Field("categoryId") int catId, @Field("searchBy") String searchby, @Field("filterOptions") String tempFilterMap);

    @FormUrlEncoded
    @POST("apirequest/product/load")
    Call<ProductResponse> getProductsByCategory(@Field("categoryId") int catId);

    @FormUrlEncoded
    @POST("apirequest/product/loadwithinfo")
    Call<PaymentProductResponse> getAllHiddenProductById(@Field("categoryId") int catId);

    @FormUrlEncoded
    @POST("apirequest/search/product")
    Call<ProductOpeningBalanceResponse> searchProduct(@Field("val") String val);

    /**
     * All three ints go as decimal text, and the argument named LinkId is sent as pdId.
     */
    @FormUrlEncoded
    @POST("apirequest/product/GetAllProductsStockByPDID")
    Call<GodownInfoResponse> godownInfo(@Field("productId") int productId, @Field("pdId") int LinkId, @Field("userId") int userId);

    /**
     * The sessionId argument becomes the whole Cookie header value, so callers pass it in cookie
     * form rather than as a bare id; the cart id is sent under requestId.
     */
    @FormUrlEncoded
    @POST("apirequest/cart/fetch")
    Call<CartResponse> fetchCart(@Header("Cookie") String sessionId, @Field("requestId") int cartid);

    /**
     * quantity is a double, so a quantity of 2 is sent as 2.0; the argument named userId goes
     * under requestId.
     */
    @FormUrlEncoded
    @POST("apirequest/cart/update")
    Call<CommonResponse> updateCart(@Header("Cookie") String sessionId, @Field("requestId") int userId,
                                    @Field("productId") int prodId, @Field("pdid") int linkId, @Field("quantity") double quantity);

    @FormUrlEncoded
    @POST("apirequest/order/create")
    Call<CommonResponse> createOrder(@Field("orderdata") String orderdata);

    @Streaming
    @FormUrlEncoded
    @POST("DownloadAttachment")
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Field("attachmentId") String attachmentId);

    /**
     * The dclist UserResponse is written out in full because the simple name UserResponse is
     * imported from network.model, which searchUser uses for this same endpoint.
     */
    @FormUrlEncoded
    @POST("apirequest/search/user")
    Call<com.pellaro.dclist.UserResponse> searchUserForCheckout(@Field("searchString") String searchString, @Field("start") int start, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("apirequest/user/changepassword")
    @Streaming
    Call<CommonResponse> sendPasswordResetOtp(@Field("loginId") String loginId, @Field("requestId") String requestId);

    @FormUrlEncoded
    @POST("apirequest/order/history")
    Call<OrderHistoryResponse> orderHistory(@Field("voucherNumber") String voucherNumber);

    /**
     * The username and password are sent as plain form fields, together with the category id as a
     * string.
     */
    @FormUrlEncoded
    @POST("GetFilterOptions")
    Call<FilterResponse> getFilterTabData(@Field("username") String userId, @Field("password") String pass, @Field("categoryId") String catId);

    @FormUrlEncoded
    @POST("apirequest/product/AddNewProduct")
    Call<CommonResponse> addProduct(@Field("data") String data);

    /**
     * collectionTime is a long sent as decimal text, while latitude and longitude are already
     * strings, so their format is whatever the caller produces.
     */
    @FormUrlEncoded
    @POST("apirequest/user/tracking")
    Call<CommonResponse> addLocation(@Field("requestId") int requestId,
                                     @Field("latitude") String latitude,
                                     @Field("longitude") String longitude,
                                     @Field("imei") String imei,
                                     @Field("osType") String osType,
                                     @Field("collectionTime") long collectionTime,
                                     @Field("address") String address);

    @FormUrlEncoded
    @POST("apirequest/promo/applyCoupon?")
    Call<MessageResponse> redeemCouponCode(@Field("couponCode") String couponCode,
                                           @Field("contactNo") String contactNo,
                                           @Field("buyername") String buyername,
                                           @Field("buyerUserId") int buyerUserId,
                                           @Field("pdId") int pdId,
                                           @Field("userId") int userId);

    /**
     * The leading slash makes this path resolve from the host root, so a base URL path segment
     * such as app/ is dropped here, while the other paths are appended after that segment.
     */
    @FormUrlEncoded
    @POST("/GetConfig")
    Call<ConfigResponse> getConfig(@Field("licencekey") String licence,
                                   @Field("imei") String IMEI,
                                   @Field("configtype") String type);


    @FormUrlEncoded
    @POST("apirequest/search/voucher")
    Call<VoucherSearchResponse> searchVoucher(@Field("orderStatus") String orderStatus, @Field("searchString") String searchString, @Field("start") int start, @Field("limit") int limit);

    /**
     * Like the cart calls, this takes the raw Cookie header value; checkTryNow posts the same
     * three ids to the check endpoint.
     */
    @FormUrlEncoded
    @POST("apirequest/freetrial/add")
    Call<CommonResponse> addTryNow(@Header("Cookie") String sessionId, @Field("pid") int pid, @Field("pdid") int pdid, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("apirequest/freetrial/check")
    Call<CommonResponse> checkTryNow(@Header("Cookie") String sessionId, @Field("pid") int pid, @Field("pdid") int pdid, @Field("uid") int uid);

    @FormUrlEncoded
    @POST("apirequest/search/user")
    Call<UserResponse> searchUser(@Field("searchString") String searchString, @Field("start") int start, @Field("limit") int limit);

    /**
     * Posts to the same path with the same field as getProductsByCategory, so both read a
     * ProductResponse from one request shape.
     */
    @FormUrlEncoded
    @POST("apirequest/product/load")
    Call<ProductResponse> getBanckgroundById(@Field("categoryId") int catId);

    /**
     * The image, multi-image and attachment values go as strings, and the argument named userId is
     * sent under loginId.
     */
    @FormUrlEncoded
    @POST("apirequest/product/update")
    Call<CommonResponse> updateProduct(@Field("productId") int productId, @Field("imageUrl") String imageUrl, @Field("multiImageUrl") String multiImageUrl, @Field("attachment") String attachment, @Field("loginId") String userId);


}
