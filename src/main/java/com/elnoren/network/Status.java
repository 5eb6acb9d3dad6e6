package com.elnoren.network;

/**
 * The state an ApiResponse stands in.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING,
    IDLE
}
