/*
 * Immutable result holder that pairs a Status with an optional code, payload and throwable. The
 * static factories decide which fields each status carries, and the is* methods test the status.
 */
package com.elnoren.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ApiResponse<T> {
    /**
     * Every factory that takes no code argument uses this value, so -1 means no code was supplied.
     */
    public static final int NO_CODE = -1;
    @NonNull
    public final Status status;
    @NonNull
    public final int code;
    @Nullable
    public final T data;
    @Nullable
    public final Throwable throwable;

    public ApiResponse(@NonNull Status status, @NonNull int code, @Nullable T data, @Nullable Throwable throwable) {
        this.status = status;
        this.code = code;
        this.data = data;
        this.throwable = throwable;
    }

    /**
     * The data argument is the payload shown alongside the failure; NetworkBoundResponse fills it
     * with the current cache value.
     */
    public static <T> ApiResponse<T> error(@NonNull int code, @Nullable Throwable throwable, T data) {
        return new ApiResponse<>(Status.ERROR, code, data, throwable);
    }

    public static <T> ApiResponse<T> error(@Nullable Throwable throwable, T data) {
        return new ApiResponse<>(Status.ERROR, NO_CODE, data, throwable);
    }

    public static ApiResponse idle() {
        return new ApiResponse<>(Status.IDLE, NO_CODE, null, null);
    }

    public static ApiResponse loading() {
        return new ApiResponse<>(Status.LOADING, NO_CODE, null, null);
    }

    /**
     * Lets a loading state still carry earlier data; NetworkBoundResponse passes the current cache
     * value here while a network fetch is pending.
     */
    public static <T> ApiResponse<T> loading(@Nullable T obsoleteData) {
        return new ApiResponse<>(Status.LOADING, NO_CODE, obsoleteData, null);
    }

    public static <T> ApiResponse<T> success(@NonNull int code, @Nullable T data) {
        return new ApiResponse<>(Status.SUCCESS, code, data, null);
    }

    public static <T> ApiResponse<T> success(@Nullable T data) {
        return new ApiResponse<>(Status.SUCCESS, NO_CODE, data, null);
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    public boolean isIdle() {
        return status == Status.IDLE;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }
}
