/*
 * Holds a success flag and a list of rows, each row carrying twenty-nine fields: nine are ints
 * (NEWS_COMMENT_IS, NEWS_ID, SPECIAL_ID, NEWS_ORDER, NEWS_NUM, NEWS_PACK, NEWS_FROM, NEWS_SHOW,
 * REGION_ID) and the other twenty are strings. Getters and setters only read and overwrite fields,
 * with no validation or conversion. Several code fields sit beside a field of the same name plus
 * _NAME, and nothing in the class keeps such a pair in step, so whoever fills a row must set both.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

public class NewsBean {

    /**
     * False until set, so a holder that was never filled reads as failed.
     */
    private boolean success;
    /**
     * Null until setRows runs, so check for null before iterating; the list is stored by
     * reference, not copied.
     */
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a row can exist without an enclosing NewsBean.
     */
    public static class RowsBean {

        /**
         * An int, so an unset value reads 0, the same as an explicit 0.
         */
        private int NEWS_COMMENT_IS;
        private int NEWS_ID;
        private int SPECIAL_ID;
        private String NEWS_TITLE;
        private String NEWS_CONTENT;
        private String NEWS_FB_CODE;
        /**
         * NEWS_FB_DATE and NEWS_FB_DATE_SHORT are stored separately; neither is derived from the
         * other.
         */
        private String NEWS_FB_DATE;
        private String NEWS_IMG;
        /**
         * Text, with NEWS_TOP_ZT_NAME held as a separate string; setNEWS_TOP_ZT does not update
         * it.
         */
        private String NEWS_TOP_ZT;
        private String DELETE_ZT;
        private String NEWS_CHECK;
        /**
         * An int, so sorting on it is numeric: 9 comes before 10.
         */
        private int NEWS_ORDER;
        private String NEWS_ADDRESS_S;
        private String NEWS_SHARE;
        private int NEWS_NUM;
        private String NEWS_MARK;
        /**
         * An int, while NEWS_PACK_NAME is a string set through its own setter; changing one leaves
         * the other as it was.
         */
        private int NEWS_PACK;
        private int NEWS_FROM;
        private int NEWS_SHOW;
        private int REGION_ID;
        private String NEWS_SOURCE;
        private String NEWS_FB_NAME;
        /**
         * These four _NAME strings each have their own setter; setting NEWS_PACK, NEWS_TOP_ZT,
         * NEWS_CHECK or NEWS_TYPE leaves them unchanged.
         */
        private String NEWS_PACK_NAME;
        private String NEWS_TOP_ZT_NAME;
        private String NEWS_CHECK_NAME;
        private String NEWS_TYPE_NAME;
        private String NEWS_TYPE;
        private String NEWS_SUMMARY;
        private String NEWS_FB_DATE_SHORT;

        public int getNEWS_COMMENT_IS() {
            return NEWS_COMMENT_IS;
        }

        public void setNEWS_COMMENT_IS(int NEWS_COMMENT_IS) {
            this.NEWS_COMMENT_IS = NEWS_COMMENT_IS;
        }

        public String getNEWS_SOURCE() {
            return NEWS_SOURCE;
        }

        public void setNEWS_SOURCE(String NEWS_SOURCE) {
            this.NEWS_SOURCE = NEWS_SOURCE;
        }

        public String getNEWS_FB_DATE_SHORT() {
            return NEWS_FB_DATE_SHORT;
        }

        public void setNEWS_FB_DATE_SHORT(String NEWS_FB_DATE_SHORT) {
            this.NEWS_FB_DATE_SHORT = NEWS_FB_DATE_SHORT;
        }

        public String getNEWS_TYPE_NAME() {
            return NEWS_TYPE_NAME;
        }

        public void setNEWS_TYPE_NAME(String NEWS_TYPE_NAME) {
            this.NEWS_TYPE_NAME = NEWS_TYPE_NAME;
        }

        public String getNEWS_CHECK_NAME() {
            return NEWS_CHECK_NAME;
        }

        public void setNEWS_CHECK_NAME(String NEWS_CHECK_NAME) {
            this.NEWS_CHECK_NAME = NEWS_CHECK_NAME;
        }

        public String getNEWS_TOP_ZT_NAME() {
            return NEWS_TOP_ZT_NAME;
        }

        public void setNEWS_TOP_ZT_NAME(String NEWS_TOP_ZT_NAME) {
            this.NEWS_TOP_ZT_NAME = NEWS_TOP_ZT_NAME;
        }

        public String getNEWS_PACK_NAME() {
            return NEWS_PACK_NAME;
        }

        public void setNEWS_PACK_NAME(String NEWS_PACK_NAME) {
            this.NEWS_PACK_NAME = NEWS_PACK_NAME;
        }

        /**
         * Returns 0 when never set, because NEWS_ID is a primitive rather than a nullable Integer.
         */
        public int getNEWS_ID() {
            return NEWS_ID;
        }

        public void setNEWS_ID(int NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        public int getSPECIAL_ID() {
            return SPECIAL_ID;
        }

        public void setSPECIAL_ID(int SPECIAL_ID) {
            this.SPECIAL_ID = SPECIAL_ID;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_CONTENT() {
            return NEWS_CONTENT;
        }

        public void setNEWS_CONTENT(String NEWS_CONTENT) {
            this.NEWS_CONTENT = NEWS_CONTENT;
        }

        public String getNEWS_FB_CODE() {
            return NEWS_FB_CODE;
        }

        public void setNEWS_FB_CODE(String NEWS_FB_CODE) {
            this.NEWS_FB_CODE = NEWS_FB_CODE;
        }

        public String getNEWS_FB_NAME() {
            return NEWS_FB_NAME;
        }

        public void setNEWS_FB_NAME(String NEWS_FB_NAME) {
            this.NEWS_FB_NAME = NEWS_FB_NAME;
        }

        public String getNEWS_FB_DATE() {
            return NEWS_FB_DATE;
        }

        public void setNEWS_FB_DATE(String NEWS_FB_DATE) {
            this.NEWS_FB_DATE = NEWS_FB_DATE;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        public String getNEWS_TOP_ZT() {
            return NEWS_TOP_ZT;
        }

        public void setNEWS_TOP_ZT(String NEWS_TOP_ZT) {
            this.NEWS_TOP_ZT = NEWS_TOP_ZT;
        }

        public String getNEWS_TYPE() {
            return NEWS_TYPE;
        }

        public void setNEWS_TYPE(String NEWS_TYPE) {
            this.NEWS_TYPE = NEWS_TYPE;
        }

        public String getNEWS_SUMMARY() {
            return NEWS_SUMMARY;
        }

        public void setNEWS_SUMMARY(String NEWS_SUMMARY) {
            this.NEWS_SUMMARY = NEWS_SUMMARY;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getNEWS_CHECK() {
            return NEWS_CHECK;
        }

        public void setNEWS_CHECK(String NEWS_CHECK) {
            this.NEWS_CHECK = NEWS_CHECK;
        }

        public int getNEWS_ORDER() {
            return NEWS_ORDER;
        }

        public void setNEWS_ORDER(int NEWS_ORDER) {
            this.NEWS_ORDER = NEWS_ORDER;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public String getNEWS_SHARE() {
            return NEWS_SHARE;
        }

        public void setNEWS_SHARE(String NEWS_SHARE) {
            this.NEWS_SHARE = NEWS_SHARE;
        }

        /**
         * Held as an int, so values beyond Integer.MAX_VALUE cannot be stored here.
         */
        public int getNEWS_NUM() {
            return NEWS_NUM;
        }

        public void setNEWS_NUM(int NEWS_NUM) {
            this.NEWS_NUM = NEWS_NUM;
        }

        public String getNEWS_MARK() {
            return NEWS_MARK;
        }

        public void setNEWS_MARK(String NEWS_MARK) {
            this.NEWS_MARK = NEWS_MARK;
        }

        public int getNEWS_PACK() {
            return NEWS_PACK;
        }

        public void setNEWS_PACK(int NEWS_PACK) {
            this.NEWS_PACK = NEWS_PACK;
        }

        public int getNEWS_FROM() {
            return NEWS_FROM;
        }

        public void setNEWS_FROM(int NEWS_FROM) {
            this.NEWS_FROM = NEWS_FROM;
        }

        public int getNEWS_SHOW() {
            return NEWS_SHOW;
        }

        public void setNEWS_SHOW(int NEWS_SHOW) {
            this.NEWS_SHOW = NEWS_SHOW;
        }

        /**
         * Returns 0 when no region was ever set, with no null to signal absence.
         */
        public int getREGION_ID() {
            return REGION_ID;
        }

        public void setREGION_ID(int REGION_ID) {
            this.REGION_ID = REGION_ID;
        }
    }
}
