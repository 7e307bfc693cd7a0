/*
 * Wraps a list of rows, each with a numeric DIFFERENT_ID and five text fields, exposed only
 * through plain getters and setters with no checks. Unlike the other row wrappers in this package
 * it has no success flag.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

public class DifferentBean {

    /**
     * Null until setRows is called, and the setter keeps the caller's list itself rather than a
     * copy.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int DIFFERENT_ID;
        private String DIFFERENT_XM;
        private String DIFFERENT_NAME;
        /**
         * A String even though DIFFERENT_ID is an int, so comparing it with an int id needs a
         * parse or a string conversion first.
         */
        private String DIFFERENT_LBID;
        private String DIFFERENT_LBNAME;
        private String DELETE_ZT;

        public int getDIFFERENT_ID() {
            return DIFFERENT_ID;
        }

        public void setDIFFERENT_ID(int DIFFERENT_ID) {
            this.DIFFERENT_ID = DIFFERENT_ID;
        }

        public String getDIFFERENT_XM() {
            return DIFFERENT_XM;
        }

        public void setDIFFERENT_XM(String DIFFERENT_XM) {
            this.DIFFERENT_XM = DIFFERENT_XM;
        }

        public String getDIFFERENT_NAME() {
            return DIFFERENT_NAME;
        }

        public void setDIFFERENT_NAME(String DIFFERENT_NAME) {
            this.DIFFERENT_NAME = DIFFERENT_NAME;
        }

        public String getDIFFERENT_LBID() {
            return DIFFERENT_LBID;
        }

        public void setDIFFERENT_LBID(String DIFFERENT_LBID) {
            this.DIFFERENT_LBID = DIFFERENT_LBID;
        }

        public String getDIFFERENT_LBNAME() {
            return DIFFERENT_LBNAME;
        }

        public void setDIFFERENT_LBNAME(String DIFFERENT_LBNAME) {
            this.DIFFERENT_LBNAME = DIFFERENT_LBNAME;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
