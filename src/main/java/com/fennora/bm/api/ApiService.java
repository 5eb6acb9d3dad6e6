package com.fennora.bm.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.network.ApiResponse;
import com.fennora.bm.bean.SearchAudioResponse;
import com.fennora.bm.bean.SearchCompositionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口（base url http://api.example/api/）
 */
public interface ApiService {

    // 搜索作文
    @FormUrlEncoded
    @POST("Composition/search_composition")
    LiveData<ApiResponse<SearchCompositionResponse>> searchComposition(@FieldMap Map<String, Object> map);

    // 搜索音频
    @FormUrlEncoded
    @POST("Audio/search_audio")
    LiveData<ApiResponse<SearchAudioResponse>> searchAudio(@FieldMap Map<String, Object> map);

    // 获取用户信息
    @FormUrlEncoded
    @POST("UCenter/get_user_info")
    Call<String> getUserInfo(@FieldMap Map<String, String> map);
}
