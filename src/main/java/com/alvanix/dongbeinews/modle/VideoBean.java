/*
 * Holds a reply of a success flag and a list of RowsBean records, each with 19 values: 15 strings
 * and 4 ints. Every setter stores its argument unchanged, null included, and every getter returns
 * the stored value or reference, so no copy is made of the rows list. Before any setter runs,
 * success is false, rows is null, and each new record holds null strings and zero ints.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 视频返回bean
 */

public class VideoBean {

    private boolean success;
    /**
     * Null, not empty, until setRows runs, so callers must check it before iterating.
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
     * A static nested class with no declared constructor, so Java gives it a public no-argument
     * one; records are created empty and filled through setters.
     */
    public static class RowsBean {
        private String TYPE_NAME;
        private String DELETE_ZT;
        private String TV_LIST_PICTURE;
        private String TV_LIST_DATE;
        private String TV_LIST_TIME;
        /**
         * A String, unlike the int TV_LIST_SON_ORDER, so sorted as text "10" comes before "9"
         * because the first characters compare first; numeric ordering requires parsing it.
         */
        private String TV_LIST_ORDER;
        private String TV_LIST_NAME;
        /**
         * TV_LIST_ADDRESS and TV_LIST_ADDRESS_S are two independent strings with their own
         * accessors, and setting one leaves the other as it was.
         */
        private String TV_LIST_ADDRESS;
        /**
         * TV_LIST_ID and TYPE_ID are ints, so 0 is what an unset id reads; TYPE_NAME is stored
         * separately and is not derived from TYPE_ID.
         */
        private int TV_LIST_ID;
        private int TYPE_ID;

        private String TV_LIST_SHARE;

        private String TV_LIST_CONTENT;

        private String TV_LIST_MARK;

        /**
         * Stored apart from TV_LIST_DATE and TV_LIST_TIME; nothing here derives it from them or
         * checks its format.
         */
        private String TV_LIST_DATE_SHORT;
        /**
         * Just an int: the class never resolves it to another record, and TV_LIST_FATHER is a
         * separate string that no code here keeps in step with it.
         */
        private int TV_LIST_FATHER_ID;
        private int TV_LIST_SON_ORDER;
        private String TV_LIST_FATHER;
        private String TV_LIST_SUMMARY;
        private String TV_LIST_ADDRESS_S;

        /**
         * Each accessor name is get or set plus the exact field name, in an order unlike the field
         * order, and the accessors do no conversion or null checks.
         */
        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getTV_LIST_DATE_SHORT() {
            return TV_LIST_DATE_SHORT;
        }

        public void setTV_LIST_DATE_SHORT(String TV_LIST_DATE_SHORT) {
            this.TV_LIST_DATE_SHORT = TV_LIST_DATE_SHORT;
        }

        public int getTV_LIST_ID() {
            return TV_LIST_ID;
        }

        public void setTV_LIST_ID(int TV_LIST_ID) {
            this.TV_LIST_ID = TV_LIST_ID;
        }

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public String getTV_LIST_NAME() {
            return TV_LIST_NAME;
        }

        public void setTV_LIST_NAME(String TV_LIST_NAME) {
            this.TV_LIST_NAME = TV_LIST_NAME;
        }

        public String getTV_LIST_PICTURE() {
            return TV_LIST_PICTURE;
        }

        public void setTV_LIST_PICTURE(String TV_LIST_PICTURE) {
            this.TV_LIST_PICTURE = TV_LIST_PICTURE;
        }

        public String getTV_LIST_DATE() {
            return TV_LIST_DATE;
        }

        public void setTV_LIST_DATE(String TV_LIST_DATE) {
            this.TV_LIST_DATE = TV_LIST_DATE;
        }

        public String getTV_LIST_TIME() {
            return TV_LIST_TIME;
        }

        public void setTV_LIST_TIME(String TV_LIST_TIME) {
            this.TV_LIST_TIME = TV_LIST_TIME;
        }

        public String getTV_LIST_ORDER() {
            return TV_LIST_ORDER;
        }

        public void setTV_LIST_ORDER(String TV_LIST_ORDER) {
            this.TV_LIST_ORDER = TV_LIST_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getTV_LIST_ADDRESS() {
            return TV_LIST_ADDRESS;
        }

        public void setTV_LIST_ADDRESS(String TV_LIST_ADDRESS) {
            this.TV_LIST_ADDRESS = TV_LIST_ADDRESS;
        }

        public String getTV_LIST_ADDRESS_S() {
            return TV_LIST_ADDRESS_S;
        }

        public void setTV_LIST_ADDRESS_S(String TV_LIST_ADDRESS_S) {
            this.TV_LIST_ADDRESS_S = TV_LIST_ADDRESS_S;
        }

        public String getTV_LIST_SHARE() {
            return TV_LIST_SHARE;
        }

        public void setTV_LIST_SHARE(String TV_LIST_SHARE) {
            this.TV_LIST_SHARE = TV_LIST_SHARE;
        }

        public String getTV_LIST_CONTENT() {
            return TV_LIST_CONTENT;
        }

        public void setTV_LIST_CONTENT(String TV_LIST_CONTENT) {
            this.TV_LIST_CONTENT = TV_LIST_CONTENT;
        }

        public String getTV_LIST_MARK() {
            return TV_LIST_MARK;
        }

        public void setTV_LIST_MARK(String TV_LIST_MARK) {
            this.TV_LIST_MARK = TV_LIST_MARK;
        }

        public int getTV_LIST_FATHER_ID() {
            return TV_LIST_FATHER_ID;
        }

        public void setTV_LIST_FATHER_ID(int TV_LIST_FATHER_ID) {
            this.TV_LIST_FATHER_ID = TV_LIST_FATHER_ID;
        }

        public int getTV_LIST_SON_ORDER() {
            return TV_LIST_SON_ORDER;
        }

        public void setTV_LIST_SON_ORDER(int TV_LIST_SON_ORDER) {
            this.TV_LIST_SON_ORDER = TV_LIST_SON_ORDER;
        }

        public String getTV_LIST_FATHER() {
            return TV_LIST_FATHER;
        }

        public void setTV_LIST_FATHER(String TV_LIST_FATHER) {
            this.TV_LIST_FATHER = TV_LIST_FATHER;
        }

        public String getTV_LIST_SUMMARY() {
            return TV_LIST_SUMMARY;
        }

        public void setTV_LIST_SUMMARY(String TV_LIST_SUMMARY) {
            this.TV_LIST_SUMMARY = TV_LIST_SUMMARY;
        }
    }

}
