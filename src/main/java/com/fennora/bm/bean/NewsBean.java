/*
 * News response whose article_list holds ArticleBean items, the row type NewsAdapter binds.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 学堂新闻列表
 */
public class NewsBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<ArticleBean> article_list;

        public List<ArticleBean> getArticle_list() {
            return article_list;
        }
    }
}
