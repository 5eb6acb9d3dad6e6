/*
 * Maps an exception to a localized message from string resources. Known network, protocol,
 * null-pointer and JSON exceptions each get their own string through instanceof checks tried in
 * order. Anything else gets the generic unknown string, with the class name appended in debug
 * builds.
 */
package com.elnoren.util;

import android.content.Context;

import com.elnoren.Config;
import com.elnoren.R;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * 异常工具类
 */
public class ThrowableUtil {

    private ThrowableUtil() {

    }

    /**
     * 转换成提示消息
     */
    public static String toString(Context context, Throwable exception) {
        // Stays null for a null context or exception, or if a resource lookup throws.
        String msg = null;
        if ((null != context) && (null != exception)) {
            try {
                int resId = R.string.cl_exception_unknown;
                // instanceof also matches subclasses, so the first matching type in the chain
                // wins.
                if (exception instanceof UnknownHostException) {
                    resId = R.string.cl_exception_unknown_host_exception;
                } else if (exception instanceof SocketTimeoutException) {
                    resId = R.string.cl_exception_socket_timeout_exception;
                } else if (exception instanceof ConnectException) {
                    resId = R.string.cl_exception_connect_exception;
                } else if (exception instanceof SSLHandshakeException) {
                    resId = R.string.cl_exception_ssl_handshake_exception;
                } else if (exception instanceof NoRouteToHostException) {
                    resId = R.string.cl_exception_no_route_to_host_exception;
                } else if (exception instanceof ProtocolException) {
                    resId = R.string.cl_exception_protocol_exception;
                } else if (exception instanceof NullPointerException) {
                    resId = R.string.cl_exception_null_pointer_exception;
                } else if (exception instanceof JsonSyntaxException) {
                    resId = R.string.cl_exception_json_syntax_exception;
                } else {
                    // Example: with Config.DEBUG on, an IllegalStateException gives the unknown
                    // message followed by "(IllegalStateException)"; with it off, just the
                    // message.
                    String info = Config.DEBUG ? "(" + exception.getClass().getSimpleName() + ")" : "";
                    return context.getString(resId) + info;
                }
                msg = context.getString(resId);
            } catch (Exception e) {

            }
        }

        return msg;
    }

}
