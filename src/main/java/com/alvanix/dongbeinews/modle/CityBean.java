/*
 * Gson target for the city lookup: a success flag plus a single RowsBean holding the region id and
 * name. Gson maps JSON keys to field names, so the upper-case names must match the server's keys
 * exactly.
 */
package com.alvanix.dongbeinews.modle;

/**
 * 根据城市名称获取城市id返回bean. Unlike the list beans, rows is ONE object here.
 */
public class CityBean {

    private boolean success;
    private RowsBean rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    /**
     * If REGION_ID is missing from the JSON it stays at the int default 0, because Gson leaves
     * absent primitive fields untouched.
     */
    public static class RowsBean {

        private int REGION_ID;
        private String REGION_NAME;

        public int getREGION_ID() {
            return REGION_ID;
        }

        public void setREGION_ID(int REGION_ID) {
            this.REGION_ID = REGION_ID;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }
    }
}
