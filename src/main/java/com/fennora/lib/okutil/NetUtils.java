/*
 * Sends multipart form POST requests through OkHttpUtils. The fixed platform and version fields go
 * first, then the caller's params and files, and the params are logged before the request runs
 * with a StringCallback. A non-empty response is parsed as CommonBean. A success value of 1 hands
 * the raw JSON to CallBack.onSuccess, and any other value only toasts the server message if one is
 * present. A network error calls onFailed and toasts a fixed message, while a parse or callback
 * exception calls onFailed without a toast.
 */
package com.fennora.lib.okutil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.fennora.lib.bean.CommonBean;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.PackageUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * ok网络请求
 */
public class NetUtils {

    public static void postRequest(final Context context, final String url, HashMap<String, String> params, HashMap<String, File> files, final CallBack callback) {
        PostFormBuilder post = OkHttpUtils.post().url(url);
        post.addParams("platform", "2");
        // The version field is left out when PackageUtil reports an empty version name.
        if (!TextUtils.isEmpty(PackageUtil.versionName(context)))
            post.addParams("version", PackageUtil.versionName(context));
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                post.addParams(entry.getKey(), entry.getValue());
            }
        }
        if (files != null && files.size() > 0) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                String key = entry.getKey();
                File value = entry.getValue();
                // Each file is sent under its map key, with the file's own name as the upload
                // filename.
                post.addFile(key, value.getName(), value);
            }
        }
        printLog(url, params);
        // execute with a callback does not wait for the reply, and the result arrives later
        // through onError or onResponse.
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    // onFailed runs before the toast, so an exception it throws is printed and
                    // also skips the toast.
                    if (callback != null) {
                        callback.onFailed();
                    }
                    ToastUtil.showToast(context, "网络连接失败,请稍后再试");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Malformed JSON is caught and printed, and reported through onFailed.
                try {
                    // An empty response reaches neither callback nor toast.
                    if (!TextUtils.isEmpty(response)) {
                        CommonBean commonBean = new Gson().fromJson(response, CommonBean.class);
                        String msg = commonBean.getMsg();
                        if (commonBean.getSuccess() == 1) {
                            if (callback != null) {
                                Logger.e(response);
                                callback.onSuccess(response);
                            }
                        } else if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(context, msg);
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown by onSuccess also lands here, so one response can
                    // produce both onSuccess and onFailed.
                    e.printStackTrace();
                    try {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //post请求参数 打印出log日志
    private static void printLog(String url, HashMap<String, String> params) {
        // Builds key/value pairs joined by slashes and skips empty values. With params {a=1, b=""}
        // the log reads url/a/1, and with no non-empty values it reads url/null.
        StringBuilder str = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                if (TextUtils.isEmpty(params.get(key)))
                    continue;
                if (TextUtils.isEmpty(str.toString())) {
                    str.append(key).append("/").append(params.get(key));
                } else {
                    str.append("/").append(key).append("/").append(params.get(key));
                }
            }
        }
        String logStr = null;
        if (str != null && str.length() > 0) {
            logStr = str.toString();
        }
        Logger.e(url + "/" + logStr);
    }

    /**
     * @return 得到默认参数
     */
    public static HashMap<String, String> getMap() {
        // Returns a new empty map on each call, so callers never share one.
        return new HashMap<>();
    }

    public interface CallBack {
        void onSuccess(String json);

        void onFailed();
    }
}
