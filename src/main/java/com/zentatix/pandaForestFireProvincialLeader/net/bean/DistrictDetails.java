/*
 * Holds one district record as fourteen string fields, each with a getter and a setter. No value
 * is checked, converted or derived, so every field stays null until it is set. Each setter returns
 * the same instance, so a record can be filled in one chained expression, for example new
 * DistrictDetails().setCode(c).setName(n).setParentCode(p).
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

/**
 * Unlike DistrictFireCount and FeedbackEntity in this package, this class does not implement
 * Serializable, so it cannot be written with Java object serialization as it stands.
 */
public class DistrictDetails {

    private String code;
    private String name;
    private String shortName;
    private String pinyinName;
    private String wkt;
    private String tnCode;
    /**
     * Stored as a plain string with no lookup against any other record's code, so any link between
     * parentCode and another district is up to the caller.
     */
    private String parentCode;
    private String shortPinyin;
    private String centerWkt;
    /**
     * The five paramN fields hold opaque strings that no method here reads, parses or combines;
     * only the code that fills them gives them meaning.
     */
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;

    public String getCode() {
        return code;
    }

    public DistrictDetails setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public DistrictDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public DistrictDetails setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public DistrictDetails setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
        return this;
    }

    public String getTnCode() {
        return tnCode;
    }

    public DistrictDetails setTnCode(String tnCode) {
        this.tnCode = tnCode;
        return this;
    }

    public String getParentCode() {
        return parentCode;
    }

    public DistrictDetails setParentCode(String parentCode) {
        this.parentCode = parentCode;
        return this;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public DistrictDetails setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
        return this;
    }

    public String getParam1() {
        return param1;
    }

    public DistrictDetails setParam1(String param1) {
        this.param1 = param1;
        return this;
    }

    public String getParam2() {
        return param2;
    }

    public DistrictDetails setParam2(String param2) {
        this.param2 = param2;
        return this;
    }

    public String getParam3() {
        return param3;
    }

    public DistrictDetails setParam3(String param3) {
        this.param3 = param3;
        return this;
    }

    public String getParam4() {
        return param4;
    }

    public DistrictDetails setParam4(String param4) {
        this.param4 = param4;
        return this;
    }

    public String getParam5() {
        return param5;
    }

    public DistrictDetails setParam5(String param5) {
        this.param5 = param5;
        return this;
    }

    /**
     * wkt and centerWkt are kept as raw text and are not parsed here, so a malformed value is
     * stored and returned unchanged.
     */
    public String getWkt() {
        return wkt;
    }

    public DistrictDetails setWkt(String wkt) {
        this.wkt = wkt;
        return this;
    }

    public String getCenterWkt() {
        return centerWkt;
    }

    public DistrictDetails setCenterWkt(String centerWkt) {
        this.centerWkt = centerWkt;
        return this;
    }
}
