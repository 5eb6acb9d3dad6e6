/*
 * Opens a share board offering the WEIXIN and WEIXIN_CIRCLE platforms, and on a pick fetches share
 * content from the server before sharing. shareApp and shareAppAudio store the activity and share
 * type, plus the audio id in the second case, in the shared instance. They then configure the
 * board and register mShareBoardClickCallBack. A click leads to getWeiXinShareData, which posts a
 * request and, on success, builds mini-program or web media and shares it through the stored
 * ShareAction. mOnShareCallBack reports the result with toasts. Every later step reads the fields
 * set by the most recent open call.
 */
package com.fennora.bm.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.bean.ShareListBean;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Lazily created under a class lock, with the same double check used by getInstance.
     */
    private static ShareUtils mInstance;

    /**
     * Set only by shareAppAudio, and sent as audio_id when non-empty.
     */
    private String mAudioId;
    /**
     * Built by each open call and reused when the picked platform shares, so a board must be
     * opened before a click arrives.
     */
    private ShareAction mShareAction;
    /**
     * Used as the request context, the image context and the toast context.
     */
    private Activity mActivity;
    /**
     * Holds a SHARE_TYPE ordinal, with common as the default. An int that matches no ordinal sends
     * no type field.
     */
    private int mShareType = SHARE_TYPE.common.ordinal();

    public static ShareUtils getInstance() {
        if (mInstance == null) {
            synchronized (ShareUtils.class) {
                if (mInstance == null) {
                    mInstance = new ShareUtils();
                }
            }
        }
        return mInstance;
    }

    public void shareApp(Activity activity, int type) {

        mShareType = type;
        mActivity = activity;
        // Title, colour, bottom position, white background and circular items; the indicator and
        // the cancel button are hidden.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享");
        config.setTitleTextColor(Color.parseColor("#407add"));
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setShareboardBackgroundColor(activity.getResources().getColor(R.color.white));
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);

        mShareAction = new ShareAction(activity);
        // Only these two platforms appear on the board, matching the two cases the click callback
        // handles.
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareAction.setShareboardclickCallback(mShareBoardClickCallBack);
        mShareAction.open(config);
    }

    /**
     * Same board as shareApp, but it also stores the audio id that the share request sends.
     */
    public void shareAppAudio(Activity activity, int type, String audioId) {

        mShareType = type;
        mAudioId = audioId;
        mActivity = activity;
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享");
        config.setTitleTextColor(Color.parseColor("#407add"));
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setShareboardBackgroundColor(activity.getResources().getColor(R.color.white));
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);

        mShareAction = new ShareAction(activity);
        mShareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareAction.setShareboardclickCallback(mShareBoardClickCallBack);
        mShareAction.open(config);
    }

    private ShareBoardlistener mShareBoardClickCallBack = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform, or any platform other than the two listed, does nothing. Both
            // branches pass their platform on unchanged.
            if (share_media != null) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    getWeiXinShareData(share_media);
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    getWeiXinShareData(share_media);
                }
            }
        }
    };

    private void getWeiXinShareData(final SHARE_MEDIA share_media) {
        // WEIXIN maps to "wechat" and WEIXIN_CIRCLE to "wechat_moment"; the initial value covers
        // any other platform.
        String target = "wechat";
        if (share_media == SHARE_MEDIA.WEIXIN) {
            target = "wechat";
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            target = "wechat_moment";
        }

        HashMap<String, String> map = NetUtils.getMap();
        // The int is turned back into the enum name. For example, type 1 matches composition's
        // ordinal, so "composition" is sent.
        if (mShareType == SHARE_TYPE.common.ordinal()) {
            map.put("type", SHARE_TYPE.common.name());
        } else if (mShareType == SHARE_TYPE.audio.ordinal()) {
            map.put("type", SHARE_TYPE.audio.name());
        } else if (mShareType == SHARE_TYPE.composition.ordinal()) {
            map.put("type", SHARE_TYPE.composition.name());
        }
        if (!TextUtils.isEmpty(mAudioId)) {
            map.put("audio_id", mAudioId);
        }
        map.put("target", target);

        // Requires a prior open call, since mActivity and mShareAction come from it. onFailed is
        // empty, so a failed request shows nothing.
        NetUtils.postRequest(mActivity, "http://api.example/api/System/get_share_info", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String tempData) {
                // A null model or a null list bean ends the flow without sharing.
                ShareListBean model = new Gson().fromJson(tempData, ShareListBean.class);
                if (model != null) {
                    ShareListBean.ShareBean bean = model.getList();
                    if (bean != null) {
                        // The same thumbnail image is used for both media kinds.
                        UMImage shareImg = new UMImage(mActivity, bean.getImg_url());
                        // Content type "small_app" shares a mini-program with its page path and
                        // app name; any other value shares a web link.
                        if (TextUtils.equals(bean.getContent_type(), "small_app")) {
                            //小程序分享类型
                            UMMin umMin = new UMMin(bean.getUrl());
                            umMin.setThumb(shareImg);
                            umMin.setTitle(bean.getTitle());
                            umMin.setDescription(bean.getContent());
                            umMin.setPath(bean.getApp_path());
                            umMin.setUserName(bean.getApp_name());
                            mShareAction.setPlatform(share_media).setCallback(mOnShareCallBack).withMedia(umMin).share();
                        } else {
                            UMWeb web = new UMWeb(bean.getUrl());
                            web.setTitle(bean.getTitle());
                            web.setThumb(shareImg);
                            web.setDescription(bean.getContent());
                            mShareAction.setPlatform(share_media).setCallback(mOnShareCallBack).withMedia(web).share();
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Shows a toast for success, error and cancel; the start of a share shows nothing.
     */
    private UMShareListener mOnShareCallBack = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(mActivity, "成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(mActivity, "失败了");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(mActivity, "取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Callers pass ordinals, so the order here decides the mapping (audio 0, composition 1, common
     * 2), and reordering changes which name is sent.
     */
    public enum SHARE_TYPE {
        audio,//声音分享
        composition,//作文分享
        common//普通分享
    }
}
