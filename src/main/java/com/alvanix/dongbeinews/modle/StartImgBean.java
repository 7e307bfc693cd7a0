/*
 * Holds a reply that pairs a success flag with a list of RowsBean records, each made of one int,
 * HY_ID, and twelve strings. All members are plain accessors: no constructor is declared, nothing
 * is validated or computed, and setters accept null. A caller reads isSuccess and getRows, then
 * the values of each record; rows is null until setRows is called, and success defaults to false.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

public class StartImgBean {

    private boolean success;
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
     * Static nested, so a record can be created with the implicit no-argument constructor without
     * any StartImgBean instance.
     */
    public static class RowsBean {

        private String DELETE_ZT;
        private String HY_FB_CODE;
        /**
         * HY_FB_DATE, HY_FB_DATE_SHORT and HY_DAY are independent strings; none is derived from
         * another here, and no date format is checked.
         */
        private String HY_FB_DATE;
        private String HY_IMG;
        private String HY_TITLE;
        /**
         * WEB_FLAG and WEB_ADDRESS are separate strings, and the class does not check one against
         * the other, so either may be set without the other.
         */
        private String WEB_FLAG;
        private String HY_CONTENT;
        /**
         * The only int in the record, so unlike the string values it can never be null; a record
         * never given an id reports 0.
         */
        private int HY_ID;
        private String HY_FB_NAME;
        private String HY_DAY;
        private String HY_SUMMARY;
        private String HY_FB_DATE_SHORT;
        private String WEB_ADDRESS;

        public String getHY_FB_DATE_SHORT() {
            return HY_FB_DATE_SHORT;
        }

        public void setHY_FB_DATE_SHORT(String HY_FB_DATE_SHORT) {
            this.HY_FB_DATE_SHORT = HY_FB_DATE_SHORT;
        }

        public int getHY_ID() {
            return HY_ID;
        }

        public void setHY_ID(int HY_ID) {
            this.HY_ID = HY_ID;
        }

        public String getHY_TITLE() {
            return HY_TITLE;
        }

        public void setHY_TITLE(String HY_TITLE) {
            this.HY_TITLE = HY_TITLE;
        }

        public String getHY_CONTENT() {
            return HY_CONTENT;
        }

        public void setHY_CONTENT(String HY_CONTENT) {
            this.HY_CONTENT = HY_CONTENT;
        }

        public String getHY_FB_CODE() {
            return HY_FB_CODE;
        }

        public void setHY_FB_CODE(String HY_FB_CODE) {
            this.HY_FB_CODE = HY_FB_CODE;
        }

        public String getHY_FB_NAME() {
            return HY_FB_NAME;
        }

        public void setHY_FB_NAME(String HY_FB_NAME) {
            this.HY_FB_NAME = HY_FB_NAME;
        }

        public String getHY_FB_DATE() {
            return HY_FB_DATE;
        }

        public void setHY_FB_DATE(String HY_FB_DATE) {
            this.HY_FB_DATE = HY_FB_DATE;
        }

        public String getHY_DAY() {
            return HY_DAY;
        }

        public void setHY_DAY(String HY_DAY) {
            this.HY_DAY = HY_DAY;
        }

        public String getHY_IMG() {
            return HY_IMG;
        }

        public void setHY_IMG(String HY_IMG) {
            this.HY_IMG = HY_IMG;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getHY_SUMMARY() {
            return HY_SUMMARY;
        }

        public void setHY_SUMMARY(String HY_SUMMARY) {
            this.HY_SUMMARY = HY_SUMMARY;
        }

        public String getWEB_FLAG() {
            return WEB_FLAG;
        }

        public void setWEB_FLAG(String WEB_FLAG) {
            this.WEB_FLAG = WEB_FLAG;
        }

        public String getWEB_ADDRESS() {
            return WEB_ADDRESS;
        }

        public void setWEB_ADDRESS(String WEB_ADDRESS) {
            this.WEB_ADDRESS = WEB_ADDRESS;
        }
    }
}
