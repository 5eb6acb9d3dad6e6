/*
 * Builds the search requests for compositions and audio, and resolves the current user id. Each
 * search method fills a parameter map, creates an ApiService from Retrofits for the fixed base
 * path, and returns that service's LiveData. getUserId reads the id stored through SpUtil. If one
 * is stored, it asks the server for user info and posts the returned id later, on another thread;
 * if not, it posts the empty string at once. A lazily created shared instance keeps the Context
 * passed on first use.
 */
package com.fennora.bm.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.text.TextUtils;

import com.elnoren.json.gson.GSON;
import com.elnoren.network.ApiResponse;
import com.elnoren.network.Retrofits;
import com.fennora.bm.api.ApiService;
import com.fennora.bm.bean.SearchAudioResponse;
import com.fennora.bm.bean.SearchCompositionResponse;
import com.fennora.bm.bean.UserInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRepository {

    /**
     * Created on the first getInstance call and returned by every later one, whatever Context
     * those later calls pass.
     */
    private static SearchRepository sInstance = null;

    private Context mContext;

    /**
     * Public, so code can also build its own instances that do not share sInstance.
     */
    public SearchRepository(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取Repository实例
     * */
    public static SearchRepository getInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (SearchRepository.class) {
                if (sInstance == null) {
                    sInstance = new SearchRepository(context);
                }
            }
        }
        return sInstance;
    }

    public LiveData<ApiResponse<SearchCompositionResponse>> getCompositionSearchList(String user_id, String key_word, int page_id) {

        HashMap map = new HashMap<String,Object>();
        // user_id is sent only when it is non-empty, so a missing id gives a search without a
        // user, while page_id and key_word are always put as given.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("page_id", page_id);
        map.put("key_word", key_word);

        // A new service object is built on every call.
        ApiService apiService = Retrofits.builder().build("http://api.example/api/").create(ApiService.class);
        return apiService.searchComposition(map);
    }

    /**
     * Takes the same parameters as the composition search and differs only in calling searchAudio.
     */
    public LiveData<ApiResponse<SearchAudioResponse>> getAudioSearchList(String user_id, String key_word, int page_id) {

        HashMap map = new HashMap<String,Object>();
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("page_id", page_id);
        map.put("key_word", key_word);

        ApiService apiService = Retrofits.builder().build("http://api.example/api/").create(ApiService.class);
        return apiService.searchAudio(map);
    }

    /**
     * 获取用户ID
     * 返回为空代表未登录
     * */
    public LiveData<String> getUserId() {

        // Used as a plain holder; postValue lets the network callback thread set it, and observers
        // receive the value on the main thread.
        MediatorLiveData<String> liveData = new MediatorLiveData<>();
        // The empty default is the not-logged-in case, which the else branch posts unchanged.
        final String userId = SpUtil.getString(mContext, "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            HashMap<String, String> map = NetUtils.getMap();
            map.put("user_id", userId);
            ApiService apiService = Retrofits.builder().build("http://api.example/api/").create(ApiService.class);
            // The request runs asynchronously, so the returned LiveData starts empty; on failure
            // nothing is posted.
            apiService.getUserInfo(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The body is parsed as JSON into UserInfo, and the id is read from its nested
                    // list bean.
                    UserInfo model = GSON.fromJson(response.body(), UserInfo.class);
                    UserInfo.ListBean bean = model.getList();
                    liveData.postValue(bean.getUser_id());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } else {
            liveData.postValue(userId);
        }
        return liveData;
    }
}
