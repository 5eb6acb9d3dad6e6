/*
 * Turns a Retrofit call result into an ApiResponse carrying a status, the HTTP code, the body and
 * an error. Non-2xx responses still go through success() but come out with ERROR status and a
 * NetworkErrorException describing the failure.
 */
package com.elnoren.network.retrofit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elnoren.network.ApiResponse;
import com.elnoren.network.Status;
import com.elnoren.network.okhttp.NetworkErrorException;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitResponse<T> extends ApiResponse<T> {

    public RetrofitResponse(@NonNull Status status, @NonNull int code, @Nullable T data, @Nullable Throwable exception) {
        super(status, code, data, exception);
    }

    /**
     * For failures with no HTTP response; the code is NO_CODE.
     */
    public static RetrofitResponse error(Throwable throwable) {
        return new RetrofitResponse<>(Status.ERROR, NO_CODE, null, throwable);
    }

    public static <T> RetrofitResponse<T> success(Response<T> response) {
        int code;
        T data;
        NetworkErrorException exception;
        Status status;
        boolean isSuccessful = response.isSuccessful();
        code = response.code();
        if (isSuccessful) {
            // May be null on success, since a 204 response, for example, has no body.
            data = response.body();
            exception = null;
        } else {
            data = null;
            String errorMessage = null;
            if (response.errorBody() != null) {
                try {
                    // Reading consumes the error body, and on an IOException the message falls
                    // back to the status text below.
                    errorMessage = response.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // For example, a 404 with a blank body yields code 404, ERROR status and an exception
            // whose message is the reason phrase, such as Not Found.
            if (errorMessage == null || errorMessage.trim().length() == 0) {
                errorMessage = response.message();
            }
            exception = new NetworkErrorException(errorMessage);
        }
        status = isSuccessful ? Status.SUCCESS : Status.ERROR;
        return new RetrofitResponse<>(status, code, data, exception);
    }
}
