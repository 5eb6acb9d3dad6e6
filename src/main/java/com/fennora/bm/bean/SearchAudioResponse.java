/*
 * Holds the parsed result of an audio search: a success code and a list block that pairs paging
 * counters with the audio entries of one page. Each class is a plain mutable holder. Its private
 * fields are read and written only through matching getters and setters, with no validation and no
 * derived values. Field names keep the snake_case form of the response keys, so a mapper that
 * binds by field name fills them directly, and renaming a field changes which key it reads.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 搜索 相关音频返回bean
 */

public class SearchAudioResponse {

    /**
     * Starts at 0 until set, and the class gives no meaning to particular values, so callers
     * decide what counts as a successful search.
     */
    private int success;
    /**
     * Stays null until set, so callers must check it before reaching page_info or audio_list.
     */
    private ListBean list;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }


    /**
     * Groups the paging data and the entries returned for one request; the two members are
     * independent and either may be null.
     */
    public static class ListBean {

        private PageInfoBean page_info;
        /**
         * Entries keep the order in which they were stored, and an empty list and a null list are
         * separate states that callers must handle separately.
         */
        private List<AudioListBean> audio_list;


        public PageInfoBean getPage_info() {
            return page_info;
        }

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }

        public List<AudioListBean> getAudio_list() {
            return audio_list;
        }

        public void setAudio_list(List<AudioListBean> audio_list) {
            this.audio_list = audio_list;
        }

        /**
         * Mirrors the paging counters of the search, so a caller can tell whether another page
         * exists by checking whether page is below total_page.
         */
        public static class PageInfoBean {
            /**
             * total : 1
             * total_page : 1
             * page : 1
             * page_size : 10
             */

            private String total;
            /**
             * Unlike total, which is kept as a String, the three page counters are ints and
             * default to 0 when never set, so a zero total_page cannot be told apart from a
             * missing value.
             */
            private int total_page;
            private int page;
            private int page_size;

            /**
             * Returns the total as text, so comparing it with page_size or total_page needs
             * parsing first; with the sample values above, a total of "1" and page_size 10 fit on
             * a single page, matching total_page 1.
             */
            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public int getTotal_page() {
                return total_page;
            }

            public void setTotal_page(int total_page) {
                this.total_page = total_page;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPage_size() {
                return page_size;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }
        }

        /**
         * Describes a single search hit. Text and numeric-looking values are all stored as String,
         * a few fields are typed Object and one is a boolean, so the declared type decides how
         * each value must be read back.
         */
        public static class AudioListBean {

            /**
             * Kept as a String, so identifiers must be compared with equals rather than ==, and
             * two entries with the same audio_id are not merged by this class.
             */
            private String audio_id;
            private String name;
            private String taxonomys;
            private String display_order;
            private String name_label;
            /**
             * The Object-typed fields accept any value and carry no type guarantee, so code that
             * reads them must check the runtime type with instanceof before casting or formatting.
             */
            private Object totaltime;
            private Object filesize;
            private Object filesize_label;
            private String author_name;
            private String writer_name;
            private String age_label;
            private String tags;
            private String editor_comment;
            /**
             * The is_ fields are Object rather than boolean, so they may hold a number, a string
             * or null depending on what was assigned, and they cannot be used directly as a
             * condition.
             */
            private Object is_yuanchuang;
            private Object is_multichapter;
            private Object is_exclusive;
            private String description;
            private Object totaltime_label;
            private String icon_url;
            /**
             * age_from and age_to are Strings, so a range check needs both parsed first, and a
             * null or empty value makes Integer.parseInt throw NumberFormatException.
             */
            private String age_from;
            private String age_to;
            private String diggup_times;
            private String audio_rank;
            private String audio_rank_count;
            private String vip_is_free;
            /**
             * price and good_vip_price are Strings, so any sum or comparison works on parsed
             * values; price_label is stored separately and is never derived from price.
             */
            private String price;
            private String price_label;
            private Object good_id;
            private String good_vip_price;
            /**
             * Unlike update_time, which is a String, add_time is a boolean that defaults to false
             * and is read through isAdd_time rather than a get accessor.
             */
            private boolean add_time;
            private String update_time;
            private String playtimes_label;
            /**
             * playtimes and playtimes_label are stored separately, and setting one never updates
             * the other, so both must be assigned to stay consistent.
             */
            private String playtimes;
            private String audio_times;
            private String audio_count;

            public String getAudio_id() {
                return audio_id;
            }

            public void setAudio_id(String audio_id) {
                this.audio_id = audio_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTaxonomys() {
                return taxonomys;
            }

            public void setTaxonomys(String taxonomys) {
                this.taxonomys = taxonomys;
            }

            public String getDisplay_order() {
                return display_order;
            }

            public void setDisplay_order(String display_order) {
                this.display_order = display_order;
            }

            public String getName_label() {
                return name_label;
            }

            public void setName_label(String name_label) {
                this.name_label = name_label;
            }

            public Object getTotaltime() {
                return totaltime;
            }

            public void setTotaltime(Object totaltime) {
                this.totaltime = totaltime;
            }

            public Object getFilesize() {
                return filesize;
            }

            public void setFilesize(Object filesize) {
                this.filesize = filesize;
            }

            public Object getFilesize_label() {
                return filesize_label;
            }

            public void setFilesize_label(Object filesize_label) {
                this.filesize_label = filesize_label;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getWriter_name() {
                return writer_name;
            }

            public void setWriter_name(String writer_name) {
                this.writer_name = writer_name;
            }

            public String getAge_label() {
                return age_label;
            }

            public void setAge_label(String age_label) {
                this.age_label = age_label;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getEditor_comment() {
                return editor_comment;
            }

            public void setEditor_comment(String editor_comment) {
                this.editor_comment = editor_comment;
            }

            public Object getIs_yuanchuang() {
                return is_yuanchuang;
            }

            public void setIs_yuanchuang(Object is_yuanchuang) {
                this.is_yuanchuang = is_yuanchuang;
            }

            public Object getIs_multichapter() {
                return is_multichapter;
            }

            public void setIs_multichapter(Object is_multichapter) {
                this.is_multichapter = is_multichapter;
            }

            public Object getIs_exclusive() {
                return is_exclusive;
            }

            public void setIs_exclusive(Object is_exclusive) {
                this.is_exclusive = is_exclusive;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Object getTotaltime_label() {
                return totaltime_label;
            }

            public void setTotaltime_label(Object totaltime_label) {
                this.totaltime_label = totaltime_label;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getAge_from() {
                return age_from;
            }

            public void setAge_from(String age_from) {
                this.age_from = age_from;
            }

            public String getAge_to() {
                return age_to;
            }

            public void setAge_to(String age_to) {
                this.age_to = age_to;
            }

            public String getDiggup_times() {
                return diggup_times;
            }

            public void setDiggup_times(String diggup_times) {
                this.diggup_times = diggup_times;
            }

            public String getAudio_rank() {
                return audio_rank;
            }

            public void setAudio_rank(String audio_rank) {
                this.audio_rank = audio_rank;
            }

            public String getAudio_rank_count() {
                return audio_rank_count;
            }

            public void setAudio_rank_count(String audio_rank_count) {
                this.audio_rank_count = audio_rank_count;
            }

            public String getVip_is_free() {
                return vip_is_free;
            }

            public void setVip_is_free(String vip_is_free) {
                this.vip_is_free = vip_is_free;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice_label() {
                return price_label;
            }

            public void setPrice_label(String price_label) {
                this.price_label = price_label;
            }

            public Object getGood_id() {
                return good_id;
            }

            public void setGood_id(Object good_id) {
                this.good_id = good_id;
            }

            public String getGood_vip_price() {
                return good_vip_price;
            }

            public void setGood_vip_price(String good_vip_price) {
                this.good_vip_price = good_vip_price;
            }

            /**
             * This accessor uses the is prefix, so a caller or tool that looks for getAdd_time
             * will not find one.
             */
            public boolean isAdd_time() {
                return add_time;
            }

            public void setAdd_time(boolean add_time) {
                this.add_time = add_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getPlaytimes_label() {
                return playtimes_label;
            }

            public void setPlaytimes_label(String playtimes_label) {
                this.playtimes_label = playtimes_label;
            }

            public String getPlaytimes() {
                return playtimes;
            }

            public void setPlaytimes(String playtimes) {
                this.playtimes = playtimes;
            }

            public String getAudio_times() {
                return audio_times;
            }

            public void setAudio_times(String audio_times) {
                this.audio_times = audio_times;
            }

            /**
             * Returns the stored String unchanged; counting needs parsing, and this class never
             * checks the value against the size of audio_list.
             */
            public String getAudio_count() {
                return audio_count;
            }

            public void setAudio_count(String audio_count) {
                this.audio_count = audio_count;
            }
        }
    }
}
