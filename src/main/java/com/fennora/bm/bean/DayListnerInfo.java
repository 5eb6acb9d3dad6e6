/*
 * Here list is the item array itself, not a wrapper object.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 每日音频列表（list 为数组）
 */
public class DayListnerInfo {

    private List<DayAudioListBean> list;

    public List<DayAudioListBean> getList() {
        return list;
    }
}
