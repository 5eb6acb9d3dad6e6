/*
 * String keys for user fields and two cached lists, each equal to its constant name in lower case.
 */
package com.fennora.lib.utils;

/**
 * SharedPreference的key
 */
public class SpConstants {

    /**
     * Same value as MyContents.USER_ID, and USER_NAME and USER_INVITE_CODE likewise match their
     * namesakes there.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_INVITE_CODE = "user_invite_code";
    public static final String USER_INVITE_CODE_URL = "user_invite_code_url";
    public static final String CACHE_CHATFRAGMENT = "cache_chatfragment";//聊天列表
    public static final String CACHE_FINDFRAGMENT = "cache_findfragment";//发现

}
