/*
 * Course detail response. Under list sit the course itself, reusing the search result's
 * AudioListBean, and its chapters, which CourseCatalogAdapter shows one per row.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 音频详情：课程信息与章节列表
 */
public class AudioDetailBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private SearchAudioResponse.ListBean.AudioListBean audio;
        private List<AudioChaptersBean> audio_chapters;

        public SearchAudioResponse.ListBean.AudioListBean getAudio() {
            return audio;
        }

        public List<AudioChaptersBean> getAudio_chapters() {
            return audio_chapters;
        }

        public static class AudioChaptersBean {

            private String chapter_id;
            private String chapter_name_label;
            /**
             * CourseCatalogAdapter treats only "1" as free; any other value, including null, shows
             * as paid.
             */
            private String is_free;
            private String audio_icon;
            private String audio_play_url;
            /**
             * Shown verbatim as the chapter length; no parsing happens here.
             */
            private String totaltime;
            /**
             * 当前选中（播放）的章节，由界面维护，列表据此标出
             */
            public boolean is_select;

            public String getChapter_id() {
                return chapter_id;
            }

            public String getChapter_name_label() {
                return chapter_name_label;
            }

            public String getIs_free() {
                return is_free;
            }

            /**
             * This is the only setter besides the public is_select field, so a caller can change a
             * chapter's free state after loading and then rebind the row.
             */
            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            public String getAudio_icon() {
                return audio_icon;
            }

            public String getAudio_play_url() {
                return audio_play_url;
            }

            public String getTotaltime() {
                return totaltime;
            }
        }
    }
}
