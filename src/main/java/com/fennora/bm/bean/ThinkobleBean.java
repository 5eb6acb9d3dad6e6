/*
 * Holds the same ArticleBean items as NewsBean but under mind_article_list; ThinkNobleAdapter
 * shows them with NewsAdapter's row.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 思维贵族文章列表
 */
public class ThinkobleBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<ArticleBean> mind_article_list;

        public List<ArticleBean> getMind_article_list() {
            return mind_article_list;
        }
    }
}
