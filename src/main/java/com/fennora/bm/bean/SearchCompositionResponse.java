/*
 * Composition search response delivered by ApiService.searchComposition. It holds a numeric
 * success field, paging info that reuses SearchAudioResponse's PageInfoBean, and the matched
 * compositions.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 搜索作文返回bean
 */
public class SearchCompositionResponse {

    /**
     * An int, unlike the string flags in the other responses; if the key is never set, it stays 0.
     */
    private int success;
    private ListBean list;

    public int getSuccess() {
        return success;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Uses the same paging type as the audio search result.
         */
        private SearchAudioResponse.ListBean.PageInfoBean page_info;
        private List<CompositionListBean> composition_list;

        public SearchAudioResponse.ListBean.PageInfoBean getPage_info() {
            return page_info;
        }

        public List<CompositionListBean> getComposition_list() {
            return composition_list;
        }

        /**
         * Each match carries id, title and content strings as received.
         */
        public static class CompositionListBean {

            private String composition_id;
            private String title;
            private String content;

            public String getComposition_id() {
                return composition_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
