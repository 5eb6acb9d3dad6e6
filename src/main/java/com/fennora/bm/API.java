/*
 * Collects the absolute endpoint URLs the app posts to, each formed by appending a
 * controller/action path to the shared BASE_URL. Activities pass one of these constants to
 * NetUtils.postRequest together with a parameter map. For example, BuyAudioActivity posts to
 * PAY_AUDIO, and CommentDetailActivity posts to TOPIC_COMMENT_LIST, ZAN_COMMENT and
 * ADD_TOPIC_COMMENT. Every field is a static final String built only from literals, so each is a
 * compile-time constant that the compiler copies into the classes that read it.
 */
package com.fennora.bm;

public class API {
    /**
     * The trailing slash is the only separator between the base and each path, since no path below
     * starts with one; dropping it would merge the last base segment into every endpoint name.
     * Editing this value changes every endpoint, but callers compiled earlier keep the old inlined
     * strings until they are rebuilt.
     */
    public static final String BASE_URL = "https://app-server.example/api/";
    public static final String INDEX_HOMEV1 = BASE_URL + "Index/homeV1";//首页接口
    public static final String VIP_LIST_INFO = BASE_URL + "UCenter/vip_list_info";//获取VIP信息
    /**
     * Takes comment_id and status, where CommentDetailActivity sends "1" to like and "0" to
     * unlike.
     */
    public static final String ZAN_COMMENT = BASE_URL + "UCenter/zan_comment";//评论点赞
    public static final String INDEX_HOME = BASE_URL + "Index/home";//首页
    public static final String AUDIO_LIST_BY_TAG_ID = BASE_URL + "Audio/audio_list_by_tag_id";// 音频列表分类
    public static final String GET_EXPERT_LIST = BASE_URL + "System/get_expert_list";//获取专家信息
    public static final String GET_SEARCH_COMPOSITION_INFO = BASE_URL + "Composition/search_composition";//搜索数据
    public static final String UPLOAD_USER_LOGO = BASE_URL + "UCenter/upload_user_logo";//上传用户头像
    public static final String GET_SHARE_INFO = BASE_URL + "System/get_share_info";//获取分享信息
    public static final String INDEX_DAY_AUDIO_LIST = BASE_URL + "Index/day_audio_list";//每日音频列表数据
    public static final String MIND_ARTICLE_LIST = BASE_URL + "Article/mind_article_list";//笔记列表
    public static final String ARTICLE_LIST = BASE_URL + "Article/article_list";//分类文章列表
    public static final String USER_FEEDBACK = BASE_URL + "UCenter/user_feedback";//反馈信息
    public static final String USER_COLLECT_LIST = BASE_URL + "UCenter/user_collect_list";//用户收藏信息
    public static final String USER_VIEW_HISTORY_LIST = BASE_URL + "UCenter/user_view_history_list";//用户浏览记录
    public static final String AUDIO_DETAIL = BASE_URL + "Audio/audio_detail";//音频详情数据
    public static final String PLAY_HISTORY = BASE_URL + "Audio/play_history";//播放记录
    /**
     * Posted with user_id, audio_id and pay_type ("1" for Alipay, "2" for WeChat); the reply is
     * parsed as PayInfo or WXPayInfo to match the pay_type that was sent.
     */
    public static final String PAY_AUDIO = BASE_URL + "Order/pay_audio";//购买音频
    public static final String AUDIO_LIST_RECOMMEND = BASE_URL + "Audio/audio_list_recommend";//音频推荐列表
    public static final String PAY_VIP = BASE_URL + "Order/pay_vip";//购买vip
    public static final String USER_LOGIN = BASE_URL + "User/login";// 用户登录
    public static final String SERVICE_SEND_SMS = BASE_URL + "Service/send_sms";// 发送短信
    public static final String USER_REGISTER = BASE_URL + "User/register";// 用户注册
    public static final String USER_SET_PASSWORD = BASE_URL + "User/set_password";// 用户设置密码
    public static final String USER_RESET_PASSWORD = BASE_URL + "User/reset_password";// 用户忘记密码
    public static final String USER_UPDATE_USER_INFO = BASE_URL + "User/update_user_info";// 用户修改资料
    public static final String GET_USER_INFO = BASE_URL + "UCenter/get_user_info";// 获取用户信息
    public static final String SANYU_SCHOOL = BASE_URL + "Audio/sanyu_school";// 三余学堂
    public static final String ADD_PLAY_INFO = BASE_URL + "Audio/add_play_info";// 添加播放记录
    public static final String ORDER_LIST = BASE_URL + "UCenter/order_list";// 订单列表
    public static final String USER_WALLET = BASE_URL + "UCenter/user_wallet";// 我的钱包
    public static final String TOPIC_LIST = BASE_URL + "Topic/topic_list";// 话题列表
    /**
     * Paged with page_id starting at 1; CommentDetailActivity resets to page 1 on refresh and
     * advances one page per successful load.
     */
    public static final String TOPIC_COMMENT_LIST = BASE_URL + "Topic/topic_comment_list";// 话题评论列表
    public static final String ADD_TOPIC_COMMENT = BASE_URL + "Topic/add_topic_comment";// 发表话题评论
    public static final String PAY_RECHARGE = BASE_URL + "Order/pay_recharge";// 充值
    public static final String TOPIC_TOPIC_DETAIL = BASE_URL + "Topic/topic_detail";// 话题详情
    public static final String TOPIC_ADD_REPLY_COMMENT = BASE_URL + "Topic/add_reply_comment";// 回复评论
    public static final String TOPIC_COMMENT_DETAIL = BASE_URL + "Topic/comment_detail";// 评论详情
}
