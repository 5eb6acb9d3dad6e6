/*
 * Builds a LiveData of ApiResponse that starts in LOADING, then reads the cache. If shouldFetch
 * agrees, it runs the network request, saves a successful result on an IO thread and re-reads the
 * cache. Subclasses supply the load, check and save steps, and callers observe asLiveData.
 * MediatorLiveData rejects a source that is added again with a different observer, so each time
 * the cache is rebound to a new callback, removeSource comes first.
 */
package com.elnoren.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class NetworkBoundResponse<ResultType, RequestType> {
    private MediatorLiveData<ApiResponse<ResultType>> mResult = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResponse() {
        mResult.setValue(ApiResponse.loading());
        // loadFromCache runs inside this constructor, before the subclass constructor body, so it
        // must not rely on fields set there. The source callbacks fire only once mResult has an
        // active observer.
        final LiveData<ResultType> cache = loadFromCache();
        mResult.addSource(cache, cachedData -> {
            mResult.removeSource(cache);
            if (shouldFetch(cachedData)) {
                fetchFromNetwork(cache);
            } else {
                mResult.addSource(cache, newData -> mResult.setValue(ApiResponse.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> cache) {
        mResult.addSource(cache, newData -> mResult.setValue(ApiResponse.loading(newData)));
        final LiveData<ApiResponse<RequestType>> network = loadFromNetwork();
        mResult.addSource(network, response -> {
            // LOADING and IDLE responses from the network are ignored, and only SUCCESS or ERROR
            // end the fetch. isFetchSuccessful then picks the path, so an ERROR response can still
            // be saved as a success.
            if (response.isSuccessful() || response.isError()) {
                if (isFetchSuccessful(response)) {
                    mResult.removeSource(cache);
                    saveResultAndReInit(response);
                } else {
                    onFetchFailed();
                    mResult.removeSource(cache);
                    mResult.addSource(cache, newData -> mResult.setValue(ApiResponse.error(response.code, response.throwable, newData)));
                }
            }
        });
    }

    @MainThread
    private void saveResultAndReInit(@NonNull final ApiResponse<RequestType> response) {
        // saveToCache runs on the IO scheduler and its outcome is handled on the main thread. If
        // saveToCache throws, the error handler emits ERROR with NO_CODE together with the re-read
        // cache value.
        Observable.create((ObservableEmitter<ApiResponse<RequestType>> emitter) -> {
            saveToCache(response.data);
            emitter.onNext(response);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> mResult.addSource(loadFromCache(), newData -> mResult.setValue(ApiResponse.success(newData))),
                        throwable -> mResult.addSource(loadFromCache(), newData -> mResult.setValue(ApiResponse.error(throwable, newData))));
    }

    public final LiveData<ApiResponse<ResultType>> asLiveData() {
        return mResult;
    }

    @MainThread
    protected abstract boolean isFetchSuccessful(@NonNull ApiResponse<RequestType> response);

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromCache();

    @MainThread
    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> loadFromNetwork();

    @MainThread
    protected void onFetchFailed() {
    }

    @WorkerThread
    protected abstract void saveToCache(@NonNull RequestType data);

    @MainThread
    protected boolean shouldFetch(@Nullable ResultType data) {
        return true;
    }
}
