/*
 * Holds a reply that pairs a boolean success flag with a list of RowsBean records, each record
 * holding five strings and two ints. There is no logic here: every setter stores the value it is
 * given, null included, and every getter returns the stored value or reference unchanged, so a
 * caller that edits the list from getRows edits this object's list.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 搜索热词返回bean
 */

public class NewsSearchHotBean {

    private boolean success;
    /**
     * Null until setRows is called, so callers must check it before iterating; a missing list and
     * an empty list are different states here.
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
     * Static, so rows can be built with the implicit public no-argument constructor without an
     * outer NewsSearchHotBean; unset strings stay null and unset ints stay 0.
     */
    public static class RowsBean {
        private String SEARCH_REC_TOP_NAME;
        private String DELETE_ZT;
        private int SEARCH_REC_ID;
        private String SEARCH_REC_MESSAGE;
        private String SEARCH_REC_TOP;
        /**
         * An int, so an unset order reads 0 and cannot be told apart from a real order of 0.
         */
        private int SEARCH_REC_ORDER;
        private String SEARCH_REC_MARK;

        public String getSEARCH_REC_TOP_NAME() {
            return SEARCH_REC_TOP_NAME;
        }

        public void setSEARCH_REC_TOP_NAME(String SEARCH_REC_TOP_NAME) {
            this.SEARCH_REC_TOP_NAME = SEARCH_REC_TOP_NAME;
        }

        public int getSEARCH_REC_ID() {
            return SEARCH_REC_ID;
        }

        public void setSEARCH_REC_ID(int SEARCH_REC_ID) {
            this.SEARCH_REC_ID = SEARCH_REC_ID;
        }

        public String getSEARCH_REC_MESSAGE() {
            return SEARCH_REC_MESSAGE;
        }

        public void setSEARCH_REC_MESSAGE(String SEARCH_REC_MESSAGE) {
            this.SEARCH_REC_MESSAGE = SEARCH_REC_MESSAGE;
        }

        public String getSEARCH_REC_TOP() {
            return SEARCH_REC_TOP;
        }

        public void setSEARCH_REC_TOP(String SEARCH_REC_TOP) {
            this.SEARCH_REC_TOP = SEARCH_REC_TOP;
        }

        public int getSEARCH_REC_ORDER() {
            return SEARCH_REC_ORDER;
        }

        public void setSEARCH_REC_ORDER(int SEARCH_REC_ORDER) {
            this.SEARCH_REC_ORDER = SEARCH_REC_ORDER;
        }

        public String getSEARCH_REC_MARK() {
            return SEARCH_REC_MARK;
        }

        public void setSEARCH_REC_MARK(String SEARCH_REC_MARK) {
            this.SEARCH_REC_MARK = SEARCH_REC_MARK;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
