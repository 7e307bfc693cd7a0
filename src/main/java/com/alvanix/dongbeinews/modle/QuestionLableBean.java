/*
 * Holds a reply of a success flag and a list of RowsBean records, each with one int, PLATE_ID, and
 * four strings. Accessors store and return values unchanged. Until they are set, success is false
 * and rows is null, and each record has null strings and a PLATE_ID of 0.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 问答
 */

public class QuestionLableBean {

    private boolean success;
    /**
     * getRows returns this same list, not a copy, so changes made through it show in this object.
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
     * Static, so records are made with the implicit no-argument constructor alone.
     */
    public static class RowsBean {

        private String DELETE_ZT;
        private int PLATE_ID;
        private String PLATE_NAME;
        private String PLATE_SHOT;
        private String PLATE_PICTURE;

        public int getPLATE_ID() {
            return PLATE_ID;
        }

        public void setPLATE_ID(int PLATE_ID) {
            this.PLATE_ID = PLATE_ID;
        }

        public String getPLATE_NAME() {
            return PLATE_NAME;
        }

        public void setPLATE_NAME(String PLATE_NAME) {
            this.PLATE_NAME = PLATE_NAME;
        }

        public String getPLATE_SHOT() {
            return PLATE_SHOT;
        }

        public void setPLATE_SHOT(String PLATE_SHOT) {
            this.PLATE_SHOT = PLATE_SHOT;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getPLATE_PICTURE() {
            return PLATE_PICTURE;
        }

        public void setPLATE_PICTURE(String PLATE_PICTURE) {
            this.PLATE_PICTURE = PLATE_PICTURE;
        }
    }
}
