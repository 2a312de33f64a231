package com.weltedex.dyap.api;

import com.weltedex.dyap.data.result.DangerListUploadResult;
import com.weltedex.dyap.data.result.DangerUploadQueryResult;
import com.weltedex.dyap.data.result.DangerUploadResult;
import com.weltedex.dyap.data.result.GetByTokenResult;
import com.weltedex.dyap.data.result.HeaderUrlResult;
import com.weltedex.dyap.data.result.SafeApplyResult;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.data.result.SafeListResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.data.result.VerifyResult;
import com.network.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 接口
 */


public interface ApiService {

    /**
     * 文件上传
     *
     * @param params
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.UPLOAD_FILE)
    Observable<ApiResponse<UploadFileResult>> uploadFile(@PartMap Map<String, RequestBody> params,
                                                         @Part MultipartBody.Part part);
    /**
     * 文件上传
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.UPLOAD_FILE)
    Observable<ApiResponse<UploadFileResult>>
    uploadFile(@Body RequestBody requestBody);

    /**
     * 更新用户信息
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_UPDATE_CARD)
    Observable<ApiResponse<String>>uploadIdCard(@Body RequestBody requestBody);
    /***
     * 更新用户信息
     * 和接口调用上面的相同
     */

    @POST(ApiParams.QUERY_UPDATE_CARD)
    Observable<ApiResponse<String>> getUpdateCheckIdCard(@Body RequestBody requestBody);
    /**
     * 提交人脸核验
     * @param params
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.QUERY_verify)
    Observable<ApiResponse<VerifyResult>>
    verify(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part part);

    /**
     * 调用旷视的活体检测的接口文件
     * @param params
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.megvii_get_token)
    Observable<ResponseBody> getBizToken(@PartMap Map<String, RequestBody> params,
                                         @Part MultipartBody.Part part);

    /**
     * 调取活性检测
     * @param params
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.QUERY_get_token)
    Observable<ApiResponse<GetByTokenResult>>
    getBuyToken( @PartMap Map<String, RequestBody> params,@Part MultipartBody.Part part);

    /**
     * 调用旷视的核验接口文件
     * @param params
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.megvii_verify)
    Observable<ResponseBody> getVerify( @PartMap Map<String, RequestBody> params,
                                        @Part MultipartBody.Part part);

    /**
     * 二代证调用接口
     * @param api_key
     * @param api_secret
     * @param part
     * @return
     */
    @Multipart
    @POST(ApiParams.megvii_idcard)
    Observable<ResponseBody> upLoadIdcard(@Part("api_key") RequestBody api_key,
                                          @Part("api_secret") RequestBody api_secret,
                                          @Part MultipartBody.Part part);
    /**
     * 安全抽查列表
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_SAFE_LIST)
    Observable<ApiResponse<SafeListResult>>
    getSafeList(@Body RequestBody requestBody);

    /**
     * 安全抽查查询扩展数据列表
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_SAFE_EXPAND_LIST)
    Observable<ApiResponse<SafeExpandListResult>>
    getSafeExpandList(@Body RequestBody requestBody);

    /**
     * 安全抽查扩展数据提交
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_SAFE_APPLY)
    Observable<ApiResponse<SafeApplyResult>>
    getSafeApply(@Body RequestBody requestBody);

    /**
     * 隐患上报
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_UPLOAD)
    Observable<ApiResponse<DangerUploadResult>>
    getDangerUpload(@Body RequestBody requestBody);

    /**
     * 查询隐患上报列表
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_UPLOAD_LIST)
    Observable<ApiResponse<DangerListUploadResult>>
    getDangerUploadList(@Body RequestBody requestBody);

    /**
     * 上报详情查询
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_UPLOAD_SEARCH)
    Observable<ApiResponse<DangerUploadQueryResult>>
    getDangerUploadQuery(@Body RequestBody requestBody);

    /**
     * 编辑隐患上报
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_UPLOAD_UPDATE)
    Observable<ApiResponse<DangerUploadResult>>
    getDangerUploadUpdate(@Body RequestBody requestBody);

    /**
     * 更新头像地址
     * @param requestBody
     * @return
     */
    @POST(ApiParams.UPDATE_HEADER_PIC)
    Observable<ApiResponse<HeaderUrlResult>>
    updateHeadUrl(@Body RequestBody requestBody);

    /**
     * 查询隐患处理列表
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_DISPOSE_LIST)
    Observable<ApiResponse<DangerListUploadResult>>
    getDangerDisposeList(@Body RequestBody requestBody);

    /**
     * 提交隐患处理信息
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_DANGER_DISPOSE)
    Observable<ApiResponse<DangerUploadResult>>
    getDangerDispose(@Body RequestBody requestBody);

    /**
     * 初始化安全培训考试记录
     */
    @POST(ApiParams.INIT_TRAIN_EXAM)
    Observable<ApiResponse<String>>initTrainExam(@Body RequestBody requestBody);
}
