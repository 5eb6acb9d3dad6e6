package com.fennora.bm.adapter;

/**
 * 文章列表（思维贵族），与学堂新闻同样的一行
 */
public class ThinkNobleAdapter extends NewsAdapter {
}
