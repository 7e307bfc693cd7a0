/*
 * Holds a reply made of a success flag and a list of RowsBean records, each record a flat set of
 * 21 values: 18 strings and 3 ints. Nothing is computed or validated: setters store what they get,
 * null included, and getters return the stored values and references. Until setters run, success
 * is false and rows is null.
 */
package com.alvanix.dongbeinews.modle;

import java.util.List;

/**
 * 问答返回的bean
 */

public class QuestionBean {

    private boolean success;
    /**
     * getRows hands out this same list rather than a copy, so adding or removing through it
     * changes this object.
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
     * A static nested class with the implicit public no-argument constructor, so records can be
     * created without a QuestionBean instance; each starts with null strings and zero ints.
     */
    public static class RowsBean {
        /**
         * MEMBER_NC, MEMBER_TX and MEMBER_CODE are strings stored independently of the
         * RELEASE_REPLY_ fields, and the class does not link a record's member values to its reply
         * values.
         */
        private String MEMBER_NC;
        private String MEMBER_TX;
        private String DELETE_ZT;
        private int PLATE_ID;
        private String PLATE_NAME;
        private String RELEASE_TITLE;
        /**
         * RELEASE_REPLY, RELEASE_REPLY_NC, RELEASE_REPLY_TX, RELEASE_REPLY_DATE and
         * RELEASE_REPLY_DATE_SHORT are set one by one, and the class does not keep them
         * consistent, so a record can hold some of them and lack the others.
         */
        private String RELEASE_REPLY;
        /**
         * RELEASE_DATE_SHORT and RELEASE_DATE are separate strings and nothing derives one from
         * the other, so setting only RELEASE_DATE leaves RELEASE_DATE_SHORT null.
         */
        private String RELEASE_DATE_SHORT;
        private String RELEASE_PICTURE;
        private int RELEASE_ID;
        /**
         * An int, unlike COMMENT_NUM, which is a String: an unset RELEASE_PRAISE reads 0 while an
         * unset COMMENT_NUM reads null, and COMMENT_NUM must be parsed before any arithmetic.
         */
        private int RELEASE_PRAISE;
        private String COMMENT_NUM;
        private String MEMBER_CODE;
        private String RELEASE_DATE;
        private String RELEASE_REPLY_NC;
        private String RELEASE_REPLY_TX;
        /**
         * RELEASE_CHECK and RELEASE_CHECK_NAME are both plain strings with no link between them,
         * and nothing here maps one to the other.
         */
        private String RELEASE_CHECK;
        private String RELEASE_NR;
        private String RELEASE_CHECK_NAME;
        private String RELEASE_REPLY_DATE;
        private String RELEASE_REPLY_DATE_SHORT;

        /**
         * Each accessor name is the get or set prefix plus the exact field name, listed in a
         * different order from the fields, and each getter returns its field unchanged.
         */
        public String getCOMMENT_NUM() {
            return COMMENT_NUM;
        }

        public void setCOMMENT_NUM(String COMMENT_NUM) {
            this.COMMENT_NUM = COMMENT_NUM;
        }

        public String getRELEASE_REPLY_TX() {
            return RELEASE_REPLY_TX;
        }

        public void setRELEASE_REPLY_TX(String RELEASE_REPLY_TX) {
            this.RELEASE_REPLY_TX = RELEASE_REPLY_TX;
        }

        public String getRELEASE_DATE_SHORT() {
            return RELEASE_DATE_SHORT;
        }

        public void setRELEASE_DATE_SHORT(String RELEASE_DATE_SHORT) {
            this.RELEASE_DATE_SHORT = RELEASE_DATE_SHORT;
        }

        public String getRELEASE_REPLY_DATE_SHORT() {
            return RELEASE_REPLY_DATE_SHORT;
        }

        public void setRELEASE_REPLY_DATE_SHORT(String RELEASE_REPLY_DATE_SHORT) {
            this.RELEASE_REPLY_DATE_SHORT = RELEASE_REPLY_DATE_SHORT;
        }

        public String getRELEASE_CHECK_NAME() {
            return RELEASE_CHECK_NAME;
        }

        public void setRELEASE_CHECK_NAME(String RELEASE_CHECK_NAME) {
            this.RELEASE_CHECK_NAME = RELEASE_CHECK_NAME;
        }

        public String getMEMBER_TX() {
            return MEMBER_TX;
        }

        public void setMEMBER_TX(String MEMBER_TX) {
            this.MEMBER_TX = MEMBER_TX;
        }

        public String getPLATE_NAME() {
            return PLATE_NAME;
        }

        public void setPLATE_NAME(String PLATE_NAME) {
            this.PLATE_NAME = PLATE_NAME;
        }

        public int getRELEASE_ID() {
            return RELEASE_ID;
        }

        public void setRELEASE_ID(int RELEASE_ID) {
            this.RELEASE_ID = RELEASE_ID;
        }

        public int getPLATE_ID() {
            return PLATE_ID;
        }

        public void setPLATE_ID(int PLATE_ID) {
            this.PLATE_ID = PLATE_ID;
        }

        public String getRELEASE_NR() {
            return RELEASE_NR;
        }

        public void setRELEASE_NR(String RELEASE_NR) {
            this.RELEASE_NR = RELEASE_NR;
        }

        public String getMEMBER_NC() {
            return MEMBER_NC;
        }

        public void setMEMBER_NC(String MEMBER_NC) {
            this.MEMBER_NC = MEMBER_NC;
        }

        public int getRELEASE_PRAISE() {
            return RELEASE_PRAISE;
        }

        public void setRELEASE_PRAISE(int RELEASE_PRAISE) {
            this.RELEASE_PRAISE = RELEASE_PRAISE;
        }

        public String getRELEASE_DATE() {
            return RELEASE_DATE;
        }

        public void setRELEASE_DATE(String RELEASE_DATE) {
            this.RELEASE_DATE = RELEASE_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getRELEASE_PICTURE() {
            return RELEASE_PICTURE;
        }

        public void setRELEASE_PICTURE(String RELEASE_PICTURE) {
            this.RELEASE_PICTURE = RELEASE_PICTURE;
        }

        public String getRELEASE_CHECK() {
            return RELEASE_CHECK;
        }

        public void setRELEASE_CHECK(String RELEASE_CHECK) {
            this.RELEASE_CHECK = RELEASE_CHECK;
        }

        public String getRELEASE_TITLE() {
            return RELEASE_TITLE;
        }

        public void setRELEASE_TITLE(String RELEASE_TITLE) {
            this.RELEASE_TITLE = RELEASE_TITLE;
        }

        public String getRELEASE_REPLY() {
            return RELEASE_REPLY;
        }

        public void setRELEASE_REPLY(String RELEASE_REPLY) {
            this.RELEASE_REPLY = RELEASE_REPLY;
        }

        public String getMEMBER_CODE() {
            return MEMBER_CODE;
        }

        public void setMEMBER_CODE(String MEMBER_CODE) {
            this.MEMBER_CODE = MEMBER_CODE;
        }

        public String getRELEASE_REPLY_DATE() {
            return RELEASE_REPLY_DATE;
        }

        public void setRELEASE_REPLY_DATE(String RELEASE_REPLY_DATE) {
            this.RELEASE_REPLY_DATE = RELEASE_REPLY_DATE;
        }

        public String getRELEASE_REPLY_NC() {
            return RELEASE_REPLY_NC;
        }

        public void setRELEASE_REPLY_NC(String RELEASE_REPLY_NC) {
            this.RELEASE_REPLY_NC = RELEASE_REPLY_NC;
        }
    }
}
