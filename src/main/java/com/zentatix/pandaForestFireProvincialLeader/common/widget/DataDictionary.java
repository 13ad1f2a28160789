/*
 * Holds one dictionary entry as typeId, code and name. typeId has a getter but no setter, so code
 * that uses only these methods cannot set it.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.widget;

/**
 * 数据字典条目：typeId为字典类型，code为编码，name为显示名称
 */
public class DataDictionary {

    private String typeId;
    private String code;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
