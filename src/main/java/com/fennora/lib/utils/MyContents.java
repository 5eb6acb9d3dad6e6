/*
 * Holds string constants whose values repeat their names in lower case, two parallel arrays for
 * answer options, and integer message codes from 100 to 119.
 */
package com.fennora.lib.utils;

public class MyContents {


    /**
     * USER_ID, USER_NAME and USER_INVITE_CODE have the same values as the SpConstants fields of
     * the same names, so both classes name the same entry wherever they are used with one store.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_INFO = "user_info";
    public static final String USER_DATA_URL = "user_data_url";
    public static final String USER_NAME = "user_name";
    public static final String USER_IMG = "user_img";
    public static final String USER_LATITUDE = "user_latitude";
    public static final String USER_LONGITUDE = "user_longitude";
    public static final String USER_TYPE = "user_type";
    public static final String USER_TEAM_ID = "user_team_id";//团队ID
    public static final String USER_MOBILE = "user_mobile";//手机号
    public static final String USER_POSITION = "user_position";
    public static final String USER_GENDER = "user_gender";//用户性别
    public static final String USER_DEPOSIT = "user_deposit";//保证金额
    public static final String USER_IS_DEPOSIT = "user_is_deposit";
    public static final String USER_MINE_DEPOSIT_PRICE = "user_mine_deposit_price";
    public static final String USER_MINE_MOBILE = "user_mine_mobile";
    public static final String USER_MINE_USER_MOBILE = "user_mine_user_mobile";
    public static final String USER_IS_MANAGER = "user_is_manager";//是否是店主
    public static final String USER_INVITE_CODE = "user_invite_code";//用户邀请码
    public static final String STR_CATEGORY = "str_category";
    public static final String CATEGORY_ID = "category_id";
    public static final String CACHE_GUIPEI_GET_CATEGORY = "cache_guipei_get_category";//分类列表
    public static final String REGISTRATION_ID = "registration_id";//推送的regId
    public static final String LOGIN_STATE = "login_state";//登录状态
    /**
     * LOGIN_STATE_NO and LOGIN_STATE_OK are Strings, so any check against them needs equals rather
     * than ==.
     */
    public static final String LOGIN_STATE_NO = "login_state_no";//未登录
    public static final String LOGIN_STATE_OK = "login_state_ok";//已登录
    public static final String CONFIG_CHANNEL = "config_channel";//渠道
    public static final String CONFIG_DEVICE_ID = "config_device_id";//设备ID
    public static final String CONFIG_VERSION_CODE = "config_version_code";//版本ID
    public static final String CONFIG_DEVICE_TYPE = "config_device_type";//设备类型
    public static final String EXAM_CATEGORY_ID = "exam_category_id";//最新题目分类
    public static final String EXAM_TYPE_ID = "exam_type_id";//最新题目 顺序/随机
    public static final String EXAM_IS_BUY = "exam_is_buy";
    public static final String INTENT_PARAMETER = "intent_parameter";


    public static final String COMMONQUESTIONACTIVITY = "commonquestionactivity";
    /**
     * ANSWER and OPTION_POSITION both hold five entries and line up by index, so position 2 pairs
     * with the letter C. Adding an option means extending both arrays together.
     */
    public static final String[] ANSWER = new String[]{"A", "B", "C", "D", "E"};
    public static final int[] OPTION_POSITION = new int[]{0, 1, 2, 3, 4};

    //定义消息
    public static final int GET_SERVICE_PRICE = 100;//获取服务价格
    /**
     * Message codes run from 100 to 119 with no gaps or repeats, so a new code should take 120 to
     * stay distinct.
     */
    public static final int MSG_FINISH_SWITHC_LOGIN = 101;
    public static final int MSG_QUIT_LOGIN = 102;//退出
    public static final int MSG_CHANGE_SHOP_ITEM = 103;//改变商品
    public static final int MSG_GET_GOWORK_TIME = 104;//上班时间
    public static final int MSG_GET_OFFWORK_TIME = 105;//下班时间
    public static final int MSG_EDIT_CATEGROY = 106;//修改分类
    public static final int MSG_SELECT_CITY = 107;//选择城市
    public static final int MSG_DELETE_SHOP_CART = 108;//删除购物车
    public static final int MSG_EDIT_CUSTOMER_NUM = 109;//修改顾客人数
    public static final int MSG_SELECT_CONTACTS = 110;//分享联系人
    public static final int MSG_PAY_SUCCESS = 111;//支付成功
    public static final int MSG_EDIT_WIFI = 112;//编辑wifi
    public static final int MSG_EDIT_ADDRESS = 113;//编辑地址
    public static final int MSG_DISSLOVE_TEM = 114;//解散小组
    public static final int MSG_CREATE_NOTICE = 115;//创建通知
    public static final int MSG_EDIT_LEAVE_TIME = 116;//请假时间
    public static final int MSG_LOCIATION_OUT_CARD = 117;//定位异常
    public static final int MSG_LEAVE_REFUSE = 118;//请假拒绝
    public static final int MSG_EDIT_HEAD = 119;//头像修改

}
