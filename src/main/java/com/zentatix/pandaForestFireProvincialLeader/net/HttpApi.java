/*
 * Declares the REST endpoints for Retrofit, and HttpManager creates an implementation of them
 * bound to its base URL. Paths in @GET and @POST resolve against that base URL, while methods with
 * an @Url parameter use the full address the caller passes, as getPublicKey, checkApkUpdate and
 * loginGetWay do. Most methods return an Observable of CommonResult, so BaseApi can check the code
 * and unwrap the data. loginGetWay and home return the raw ResponseBody and leave parsing to the
 * caller. hotList pages through results with pageNum and pageSize next to district, fire type and
 * date filters.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import com.zentatix.pandaForestFireProvincialLeader.common.widget.DataDictionary;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.CommonPage;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.DistrictDetails;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.DistrictFireCount;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FeedbackEntity;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.PublicKey;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.AddressListDTO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpApi {



    /**
     * 登录验证Api接口
     */
    @POST
    Observable<ResponseBody> loginGetWay(@Url String url, @Header("sid") String sid, @Header("pkey") String key, @Body Map body);

    /**
     * 监测概况 热点的统计
     */
    @GET("monitoring/indexHotspotStatistics")
    Observable<ResponseBody> home(@Query("districtCode") String districtCode);

    /**
     * 全国或各省市火点分布统计
     */
    @GET("monitoring/indexMoreStatistics")
    Observable<CommonResult<List<DistrictFireCount>>> indexMoreStatistics(@Query("districtCode") String districtCode,
                                                                          @Query("startDate") String startDate,
                                                                          @Query("endDate") String endDate);


    /**
     * 最新火点列表
     *
     * @param districtCode 区域树
     * @param fireType     火点类型
     * @param startDate    查询火点开始时间
     * @param endDate      查询火点结束时间
     * @param pageNum      当前页
     * @param pageSize     页大小
     */
    @GET("monitoring/fireList")
    Observable<CommonResult<CommonPage<FireData>>> hotList(@Query("districtCode") String districtCode,
                                                           @Query("fireType") String fireType,
                                                           @Query("startDate") String startDate,
                                                           @Query("endDate") String endDate,
                                                           @Query("pageNum") Integer pageNum,
                                                           @Query("pageSize") Integer pageSize);


    /**
     * 根据区域ID 获取wkt
     *
     * @param code 区域id
     */
    @GET("common/getDistrictByCodeWithWkt")
    Observable<CommonResult<DistrictDetails>> getWkt(@Query("code") String code);

    /**
     * 获取数据字典
     */
    @GET("common/clientDataDictionary")
    Observable<CommonResult<List<DataDictionary>>> GetDataDictionary();

    /**
     * 获取服务器公钥
     */
    @GET
    Observable<CommonResult<PublicKey>> getPublicKey(@Url String url);

    /**
     * 获取用户所在的区域
     */
    @GET("common/dataDistrict")
    Observable<CommonResult<String>> getDataDistrict(@Query("districtCode") String districtCode);

    /**
     * 获取地址簿列表
     */
    @GET("information/getOrganInfo")
    Observable<CommonResult<AddressListDTO>> getAddress(@Query("districtCode") String districtCode);

    /**
     * 获取 反馈列表
     */
    @POST("monitoring/getFeedbackList")
    @FormUrlEncoded
    Observable<CommonResult<List<FeedbackEntity>>> getFeebackList(@Field("continueId") String continueId);

    /**
     * 检测版本更新
     *
     * @param versionNo 当前app的版本号
     */
    @GET
    Observable<CommonResult<VersionInfo>> checkApkUpdate(@Url String url, @Query("versionNo") String versionNo);

}
