/*
 * Retrofit call adapter factory. get() unwraps the declared return type twice to find the body
 * type, and Retrofit then uses that type to pick a converter. adapt() gives each Call its own
 * LiveData holding an AtomicBoolean flag, so the request is enqueued at most once however often
 * observers come and go. Both callback paths post from whatever thread delivers them.
 */
package com.elnoren.network.retrofit;

import android.arch.lifecycle.LiveData;

import com.elnoren.network.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts service methods returning LiveData&lt;ApiResponse&lt;T&gt;&gt;: the call is made once the
 * LiveData becomes active, and its result posted as a RetrofitResponse. Other return types are
 * left to the next factory.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory. A raw LiveData with no
        // type argument is declined too, since its inner type cannot be read.
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For LiveData<ApiResponse<Foo>> this yields ApiResponse<Foo>, and the second unwrap below
        // yields Foo.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            return null;
        }
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
    }

    private static class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                // onActive runs again each time observers return after all were gone, and a
                // Retrofit Call may be executed only once, so this flag limits the enqueue to the
                // first activation.
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                // Retrofit calls onResponse for any HTTP reply, including non-2xx
                                // codes, so how those are classified is left to
                                // RetrofitResponse.success.
                                postValue(RetrofitResponse.success(response));
                            }

                            @Override
                            @SuppressWarnings("unchecked")
                            public void onFailure(Call<R> call, Throwable throwable) {
                                // Network and conversion failures arrive here. postValue may be
                                // called from any thread, so this works whatever executor runs the
                                // callback.
                                postValue(RetrofitResponse.error(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
