/*
 * Gson target for the news column list: a success flag plus rows of PACK_ID and PACK_NAME. The
 * field names must match the server's keys.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 新闻栏目返回bean: one home tab per row.
 */
public class NewsTypeBean {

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

    public static class RowsBean {

        /**
         * Stays 0 if the key is absent, since it is a primitive that Gson leaves untouched.
         */
        private int PACK_ID;
        private String PACK_NAME;

        public int getPACK_ID() {
            return PACK_ID;
        }

        public void setPACK_ID(int PACK_ID) {
            this.PACK_ID = PACK_ID;
        }

        public String getPACK_NAME() {
            return PACK_NAME;
        }

        public void setPACK_NAME(String PACK_NAME) {
            this.PACK_NAME = PACK_NAME;
        }
    }
}
