/*
 * Holds one flat record of 27 values (strings, ints and doubles), each reached through one getter
 * and one setter, with no checks, derived values or shared state. Unlike the reply classes beside
 * it, there is no success flag or row list, because the class is the record itself. No constructor
 * is declared, so Java supplies a public no-argument one. Every field starts at its default until
 * a setter runs: null for strings, 0 for ints and 0.0 for doubles.
 */
package com.alvanix.dongbeinews.modle;

public class PersonBean {

    private String DELETE_ZT;
    /**
     * Every String field is kept exactly as set, and nothing trims, parses or checks its format,
     * so MEMBER_REG_DATE and MEMBER_REG_DATE_SHORT can disagree when they are set separately.
     */
    private String MEMBER_REG_DATE;
    private String MEMBER_ZT;
    private int MEMBER_ID;
    private String MEMBER_CODE;
    private String MEMBER_PWD;
    private String MEMBER_TEL;
    private String MEMBER_NAME;
    private String MEMBER_XB;
    private String MEMBER_SFZ;
    private int MEMBER_AGE;
    private String MEMBER_NC;
    private String MEMBER_TX;
    private String MEMBER_PROGRESS;
    /**
     * GRADE_ID, GRADE_NAME and GRADE_NEXT_VALUE are stored independently, and setting one never
     * updates the others, so a caller changing the grade must set each of them.
     */
    private int GRADE_ID;
    private int MEMBER_INTEGRAL;
    /**
     * MEMBER_JE, MEMBER_COUNT and MEMBER_MONEY are doubles, so a decimal such as 0.1 is held as
     * the nearest binary fraction, and a sum like 0.1 + 0.2 gives 0.30000000000000004; displayed
     * values show this unless they are rounded.
     */
    private double MEMBER_JE;
    private double MEMBER_COUNT;
    /**
     * MEMBER_TEL_UP and MEMBER_UP_TEL are two separate fields with separate accessors, and neither
     * setter touches the other.
     */
    private String MEMBER_TEL_UP;
    private String UNION_ID;
    private String MEMBER_UP_TEL;
    private String MEMBER_REG_DATE_SHORT;
    private String GRADE_NAME;
    private int GRADE_NEXT_VALUE;
    private String OPERATOR_ZT_DESC;
    /**
     * No code here ties this to GRADE_NEXT_VALUE, so any comparison between the two is left to the
     * caller.
     */
    private int MEMBER_GROWTH_VALUE;
    private double MEMBER_MONEY;

    /**
     * The accessors below store and return values as they are; a String getter returns the same
     * reference that was set.
     */
    public int getGRADE_NEXT_VALUE() {
        return GRADE_NEXT_VALUE;
    }

    public void setGRADE_NEXT_VALUE(int GRADE_NEXT_VALUE) {
        this.GRADE_NEXT_VALUE = GRADE_NEXT_VALUE;
    }

    public String getOPERATOR_ZT_DESC() {
        return OPERATOR_ZT_DESC;
    }

    public void setOPERATOR_ZT_DESC(String OPERATOR_ZT_DESC) {
        this.OPERATOR_ZT_DESC = OPERATOR_ZT_DESC;
    }

    public String getGRADE_NAME() {
        return GRADE_NAME;
    }

    public void setGRADE_NAME(String GRADE_NAME) {
        this.GRADE_NAME = GRADE_NAME;
    }

    public String getMEMBER_REG_DATE_SHORT() {
        return MEMBER_REG_DATE_SHORT;
    }

    public void setMEMBER_REG_DATE_SHORT(String MEMBER_REG_DATE_SHORT) {
        this.MEMBER_REG_DATE_SHORT = MEMBER_REG_DATE_SHORT;
    }

    public int getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(int MEMBER_ID) {
        this.MEMBER_ID = MEMBER_ID;
    }

    public String getMEMBER_CODE() {
        return MEMBER_CODE;
    }

    public void setMEMBER_CODE(String MEMBER_CODE) {
        this.MEMBER_CODE = MEMBER_CODE;
    }

    public String getMEMBER_PWD() {
        return MEMBER_PWD;
    }

    public void setMEMBER_PWD(String MEMBER_PWD) {
        this.MEMBER_PWD = MEMBER_PWD;
    }

    public String getMEMBER_TEL() {
        return MEMBER_TEL;
    }

    public void setMEMBER_TEL(String MEMBER_TEL) {
        this.MEMBER_TEL = MEMBER_TEL;
    }

    public String getMEMBER_NAME() {
        return MEMBER_NAME;
    }

    public void setMEMBER_NAME(String MEMBER_NAME) {
        this.MEMBER_NAME = MEMBER_NAME;
    }

    public String getMEMBER_XB() {
        return MEMBER_XB;
    }

    public void setMEMBER_XB(String MEMBER_XB) {
        this.MEMBER_XB = MEMBER_XB;
    }

    public String getMEMBER_SFZ() {
        return MEMBER_SFZ;
    }

    public void setMEMBER_SFZ(String MEMBER_SFZ) {
        this.MEMBER_SFZ = MEMBER_SFZ;
    }

    public int getMEMBER_AGE() {
        return MEMBER_AGE;
    }

    public void setMEMBER_AGE(int MEMBER_AGE) {
        this.MEMBER_AGE = MEMBER_AGE;
    }

    public String getMEMBER_NC() {
        return MEMBER_NC;
    }

    public void setMEMBER_NC(String MEMBER_NC) {
        this.MEMBER_NC = MEMBER_NC;
    }

    public String getMEMBER_TX() {
        return MEMBER_TX;
    }

    public void setMEMBER_TX(String MEMBER_TX) {
        this.MEMBER_TX = MEMBER_TX;
    }

    public String getMEMBER_PROGRESS() {
        return MEMBER_PROGRESS;
    }

    public void setMEMBER_PROGRESS(String MEMBER_PROGRESS) {
        this.MEMBER_PROGRESS = MEMBER_PROGRESS;
    }

    public String getDELETE_ZT() {
        return DELETE_ZT;
    }

    public void setDELETE_ZT(String DELETE_ZT) {
        this.DELETE_ZT = DELETE_ZT;
    }

    public String getMEMBER_REG_DATE() {
        return MEMBER_REG_DATE;
    }

    public void setMEMBER_REG_DATE(String MEMBER_REG_DATE) {
        this.MEMBER_REG_DATE = MEMBER_REG_DATE;
    }

    public String getMEMBER_ZT() {
        return MEMBER_ZT;
    }

    public void setMEMBER_ZT(String MEMBER_ZT) {
        this.MEMBER_ZT = MEMBER_ZT;
    }

    public int getGRADE_ID() {
        return GRADE_ID;
    }

    public void setGRADE_ID(int GRADE_ID) {
        this.GRADE_ID = GRADE_ID;
    }

    public int getMEMBER_INTEGRAL() {
        return MEMBER_INTEGRAL;
    }

    public void setMEMBER_INTEGRAL(int MEMBER_INTEGRAL) {
        this.MEMBER_INTEGRAL = MEMBER_INTEGRAL;
    }

    public double getMEMBER_JE() {
        return MEMBER_JE;
    }

    public void setMEMBER_JE(double MEMBER_JE) {
        this.MEMBER_JE = MEMBER_JE;
    }

    public double getMEMBER_COUNT() {
        return MEMBER_COUNT;
    }

    public void setMEMBER_COUNT(double MEMBER_COUNT) {
        this.MEMBER_COUNT = MEMBER_COUNT;
    }

    public String getMEMBER_TEL_UP() {
        return MEMBER_TEL_UP;
    }

    public void setMEMBER_TEL_UP(String MEMBER_TEL_UP) {
        this.MEMBER_TEL_UP = MEMBER_TEL_UP;
    }

    public double getMEMBER_MONEY() {
        return MEMBER_MONEY;
    }

    public void setMEMBER_MONEY(double MEMBER_MONEY) {
        this.MEMBER_MONEY = MEMBER_MONEY;
    }

    public String getUNION_ID() {
        return UNION_ID;
    }

    public void setUNION_ID(String UNION_ID) {
        this.UNION_ID = UNION_ID;
    }

    public String getMEMBER_UP_TEL() {
        return MEMBER_UP_TEL;
    }

    public void setMEMBER_UP_TEL(String MEMBER_UP_TEL) {
        this.MEMBER_UP_TEL = MEMBER_UP_TEL;
    }

    public int getMEMBER_GROWTH_VALUE() {
        return MEMBER_GROWTH_VALUE;
    }

    public void setMEMBER_GROWTH_VALUE(int MEMBER_GROWTH_VALUE) {
        this.MEMBER_GROWTH_VALUE = MEMBER_GROWTH_VALUE;
    }
}
