/*
 * Gson target for the search history list: a success flag and a list of rows. Each row holds a
 * record id, a member id, the searched word, its date and a DELETE_ZT marker. All values are
 * mapped by field name from the server's upper-case keys.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 搜索历史返回bean. rows stays null until set; the adapter adds to and removes from it.
 */
public class NewsSearchRecordBean {

    private boolean success;
    /**
     * When Gson fills this list from JSON it creates an ArrayList, so the adapter can add and
     * remove entries in place.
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
     * SEARCH_ID and MEMBER_ID fall back to 0 when absent. SEARCH_DATE is kept as the raw server
     * text, with no date parsing.
     */
    public static class RowsBean {

        private int SEARCH_ID;
        private int MEMBER_ID;
        private String SEARCH_WORD;
        private String SEARCH_DATE;
        /**
         * Held as a String rather than a boolean, so whatever value the server sends is kept as
         * text.
         */
        private String DELETE_ZT;

        public int getSEARCH_ID() {
            return SEARCH_ID;
        }

        public void setSEARCH_ID(int SEARCH_ID) {
            this.SEARCH_ID = SEARCH_ID;
        }

        public int getMEMBER_ID() {
            return MEMBER_ID;
        }

        public void setMEMBER_ID(int MEMBER_ID) {
            this.MEMBER_ID = MEMBER_ID;
        }

        public String getSEARCH_WORD() {
            return SEARCH_WORD;
        }

        public void setSEARCH_WORD(String SEARCH_WORD) {
            this.SEARCH_WORD = SEARCH_WORD;
        }

        public String getSEARCH_DATE() {
            return SEARCH_DATE;
        }

        public void setSEARCH_DATE(String SEARCH_DATE) {
            this.SEARCH_DATE = SEARCH_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
