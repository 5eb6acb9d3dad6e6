/*
 * Read-only article record with getters only. NewsAdapter, and through it ThinkNobleAdapter, binds
 * its title, add_time and img_url into each row.
 */
package com.fennora.bm.bean;

/**
 * 文章（学堂新闻、思维贵族列表的一项）
 */
public class ArticleBean {

    private String title;
    private String content_url;
    private String img_url;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAdd_time() {
        return add_time;
    }
}
