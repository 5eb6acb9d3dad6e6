/*
 * Creates a LiveData preset to null or to a given value. postValue hands the value to the main
 * thread, so observers see it only after that post runs, and getValue stays null until then.
 */
package com.elnoren.util;

import android.arch.lifecycle.LiveData;

/**
 * 空的LiveData
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    private AbsentLiveData(T value) {
        postValue(value);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }

    public static <T> LiveData<T> create(T value) {
        return new AbsentLiveData<>(value);
    }

}
