/*
 * Declares the server's endpoints for ApiClient's Retrofit: paths resolve against api_base_url,
 * Gson parses each answer into the declared type, and nothing is sent until the returned
 * Observable is subscribed.
 */
package com.dompetelang.common.network;

import com.dompetelang.bean.PersonalInfoServerBean;
import com.prinevia.kotlin.data.ActivityInfoBean;
import com.prinevia.kotlin.data.CouponBean;
import com.prinevia.kotlin.data.ThirdPartDataItem;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {
    /**
     * The token goes in the query; the tests expect /coupon/list?token=token-7 for the cached
     * token.
     */
    @GET("coupon/list")
    Observable<List<CouponBean>> getCouponList(@Query("token") String token);

    /**
     * Takes no token; a JSON null body parses to null, which MyActivityCenterView is typed to
     * accept.
     */
    @GET("activity/list")
    Observable<ArrayList<ActivityInfoBean>> getActivityList();

    @GET("user/personal-info")
    Observable<PersonalInfoServerBean> getPersonalInfo(@Query("token") String token);

    @GET("third-party/list")
    Observable<ArrayList<ThirdPartDataItem>> getThirdPartDataList(@Query("token") String token);

    /**
     * Sends the fields as a URL-encoded form body; Retrofit leaves out any field whose argument is
     * null.
     */
    @FormUrlEncoded
    @POST("third-party/submit")
    Observable<ResponseBody> submitThirdPartData(@Field("token") String token,
                                                 @Field("identityCode") String identityCode,
                                                 @Field("dataChannel") String dataChannel,
                                                 @Field("dataType") String dataType,
                                                 @Field("mobile") String mobile,
                                                 @Field("passbackarams") String passbackarams,
                                                 @Field("realName") String realName,
                                                 @Field("taskId") String taskId);
}
