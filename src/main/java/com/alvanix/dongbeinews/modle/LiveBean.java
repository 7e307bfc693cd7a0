/*
 * Holds a success flag and a list of rows, each row with fifteen fields, of which DIRECT_ID and
 * DIRECT_ORDER are ints and the others strings. Getters return and setters overwrite the stored
 * value with no validation, and no field is computed from another, so related text fields must
 * each be set by the caller.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

public class LiveBean {

    /**
     * False by default, so a holder that was never filled reads as failed.
     */
    private boolean success;
    /**
     * Null until setRows runs; the given list is stored by reference, not copied.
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
     * Static nested, so rows can be built and handed around without a LiveBean instance.
     */
    public static class RowsBean {

        /**
         * An unset int reads 0, which cannot be told apart from a real id of 0.
         */
        private int DIRECT_ID;
        private String DIRECT_NAME;
        /**
         * DIRECT_TYPE and DIRECT_TYPE_NAME are independent fields; changing one leaves the other
         * as it was.
         */
        private String DIRECT_TYPE;
        private String DIRECT_ADDRESS;
        private String DIRECT_PICTURE;
        /**
         * An int, so ordering by it is numeric (9 before 10), unlike text ordering where "10"
         * precedes "9".
         */
        private int DIRECT_ORDER;
        private String DELETE_ZT;
        private String DIRECT_ADDRESS_S;
        private String DIRECT_SHARE;
        private String DIRECT_CONTENT;
        private String DIRECT_SUMMARY;
        /**
         * DIRECT_TIME, DIRECT_DATE and DIRECT_DATE_SHORT are three separate strings; setting one
         * does not update the others.
         */
        private String DIRECT_TIME;
        private String DIRECT_DATE;
        private String DIRECT_DATE_SHORT;
        private String DIRECT_TYPE_NAME;

        public String getDIRECT_TYPE_NAME() {
            return DIRECT_TYPE_NAME;
        }

        public void setDIRECT_TYPE_NAME(String DIRECT_TYPE_NAME) {
            this.DIRECT_TYPE_NAME = DIRECT_TYPE_NAME;
        }

        public String getDIRECT_DATE_SHORT() {
            return DIRECT_DATE_SHORT;
        }

        public void setDIRECT_DATE_SHORT(String DIRECT_DATE_SHORT) {
            this.DIRECT_DATE_SHORT = DIRECT_DATE_SHORT;
        }

        public int getDIRECT_ID() {
            return DIRECT_ID;
        }

        public void setDIRECT_ID(int DIRECT_ID) {
            this.DIRECT_ID = DIRECT_ID;
        }

        public String getDIRECT_NAME() {
            return DIRECT_NAME;
        }

        public void setDIRECT_NAME(String DIRECT_NAME) {
            this.DIRECT_NAME = DIRECT_NAME;
        }

        public String getDIRECT_TYPE() {
            return DIRECT_TYPE;
        }

        public void setDIRECT_TYPE(String DIRECT_TYPE) {
            this.DIRECT_TYPE = DIRECT_TYPE;
        }

        public String getDIRECT_ADDRESS() {
            return DIRECT_ADDRESS;
        }

        public void setDIRECT_ADDRESS(String DIRECT_ADDRESS) {
            this.DIRECT_ADDRESS = DIRECT_ADDRESS;
        }

        public String getDIRECT_PICTURE() {
            return DIRECT_PICTURE;
        }

        public void setDIRECT_PICTURE(String DIRECT_PICTURE) {
            this.DIRECT_PICTURE = DIRECT_PICTURE;
        }

        public int getDIRECT_ORDER() {
            return DIRECT_ORDER;
        }

        public void setDIRECT_ORDER(int DIRECT_ORDER) {
            this.DIRECT_ORDER = DIRECT_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getDIRECT_ADDRESS_S() {
            return DIRECT_ADDRESS_S;
        }

        public void setDIRECT_ADDRESS_S(String DIRECT_ADDRESS_S) {
            this.DIRECT_ADDRESS_S = DIRECT_ADDRESS_S;
        }

        public String getDIRECT_SHARE() {
            return DIRECT_SHARE;
        }

        public void setDIRECT_SHARE(String DIRECT_SHARE) {
            this.DIRECT_SHARE = DIRECT_SHARE;
        }

        public String getDIRECT_CONTENT() {
            return DIRECT_CONTENT;
        }

        public void setDIRECT_CONTENT(String DIRECT_CONTENT) {
            this.DIRECT_CONTENT = DIRECT_CONTENT;
        }

        public String getDIRECT_SUMMARY() {
            return DIRECT_SUMMARY;
        }

        public void setDIRECT_SUMMARY(String DIRECT_SUMMARY) {
            this.DIRECT_SUMMARY = DIRECT_SUMMARY;
        }

        public String getDIRECT_TIME() {
            return DIRECT_TIME;
        }

        public void setDIRECT_TIME(String DIRECT_TIME) {
            this.DIRECT_TIME = DIRECT_TIME;
        }

        public String getDIRECT_DATE() {
            return DIRECT_DATE;
        }

        public void setDIRECT_DATE(String DIRECT_DATE) {
            this.DIRECT_DATE = DIRECT_DATE;
        }
    }
}
