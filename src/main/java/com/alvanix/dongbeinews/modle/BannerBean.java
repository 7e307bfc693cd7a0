/*
 * Holds one decoded result as a success flag plus a list of rows, each row carrying thirteen
 * fields of which only LB_ID is numeric and the rest, dates and ordering included, are text. The
 * outer class and its static nested RowsBean are plain holders: every getter returns the field as
 * stored and every setter overwrites it, with no checks, conversion or derived values.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

public class BannerBean {

    /**
     * Starts false and stays false until setSuccess is called, so an object that was never filled
     * in reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until setRows runs, so callers must check for null before iterating. The setter stores
     * the given list itself, so later changes to that list show through getRows.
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
     * Static, so a row can be created and passed around on its own without an enclosing
     * BannerBean.
     */
    public static class RowsBean {

        private String DELETE_ZT;
        private String LB_CONTENT;
        private String LB_FB_CODE;
        private String LB_FB_DATE;
        private String LB_FB_NAME;
        /**
         * LB_FB_DATE and LB_FB_DATE_SHORT are set separately and nothing here derives one from the
         * other, so both must be filled for them to agree.
         */
        private String LB_FB_DATE_SHORT;
        private int LB_ID;
        private String LB_IMG;
        /**
         * Held as text, so any ordering on it compares characters: "10" comes before "9" unless
         * the value is parsed first.
         */
        private String LB_ORDER;
        private String LB_SUMMARY;
        private String LB_TITLE;
        private String LB_TYPE;
        private String NEWS_ADDRESS_S;

        public String getLB_FB_DATE_SHORT() {
            return LB_FB_DATE_SHORT;
        }

        public void setLB_FB_DATE_SHORT(String LB_FB_DATE_SHORT) {
            this.LB_FB_DATE_SHORT = LB_FB_DATE_SHORT;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public int getLB_ID() {
            return LB_ID;
        }

        public void setLB_ID(int LB_ID) {
            this.LB_ID = LB_ID;
        }

        public String getLB_TITLE() {
            return LB_TITLE;
        }

        public void setLB_TITLE(String LB_TITLE) {
            this.LB_TITLE = LB_TITLE;
        }

        public String getLB_CONTENT() {
            return LB_CONTENT;
        }

        public void setLB_CONTENT(String LB_CONTENT) {
            this.LB_CONTENT = LB_CONTENT;
        }

        public String getLB_FB_CODE() {
            return LB_FB_CODE;
        }

        public void setLB_FB_CODE(String LB_FB_CODE) {
            this.LB_FB_CODE = LB_FB_CODE;
        }

        public String getLB_FB_NAME() {
            return LB_FB_NAME;
        }

        public void setLB_FB_NAME(String LB_FB_NAME) {
            this.LB_FB_NAME = LB_FB_NAME;
        }

        public String getLB_FB_DATE() {
            return LB_FB_DATE;
        }

        public void setLB_FB_DATE(String LB_FB_DATE) {
            this.LB_FB_DATE = LB_FB_DATE;
        }

        public String getLB_ORDER() {
            return LB_ORDER;
        }

        public void setLB_ORDER(String LB_ORDER) {
            this.LB_ORDER = LB_ORDER;
        }

        public String getLB_IMG() {
            return LB_IMG;
        }

        public void setLB_IMG(String LB_IMG) {
            this.LB_IMG = LB_IMG;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getLB_SUMMARY() {
            return LB_SUMMARY;
        }

        public void setLB_SUMMARY(String LB_SUMMARY) {
            this.LB_SUMMARY = LB_SUMMARY;
        }

        public String getLB_TYPE() {
            return LB_TYPE;
        }

        public void setLB_TYPE(String LB_TYPE) {
            this.LB_TYPE = LB_TYPE;
        }
    }
}
