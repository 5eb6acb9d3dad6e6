/*
 * History response in which each entry wraps one audio in audio_info. LookedCourseAdapter unwraps
 * it and binds it through StudyedCourseAdapter.showCourse like a course row.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 浏览记录
 */
public class LookedCourseBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<HistoryListBean> history_list;

        public List<HistoryListBean> getHistory_list() {
            return history_list;
        }

        public static class HistoryListBean {

            /**
             * Uses the same AudioListBean type as search results.
             */
            private SearchAudioResponse.ListBean.AudioListBean audio_info;

            public SearchAudioResponse.ListBean.AudioListBean getAudio_info() {
                return audio_info;
            }
        }
    }
}
