/*
 * Serializable holder for one department record. It holds an id, a numeric level, a name, a parent
 * id, a code, a sortLetters string, the isBenji flag and an int order, all set and read through
 * accessors. toString prints all eight. parentId is only a string; nothing here resolves it to
 * another Organization or checks that it exists.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc     : 组织机构实体
 * </pre>
 */
public class Organization implements Serializable {

    private static final long serialVersionUID = 1L;

    private String departmentId;
    /**
     * Reads 0 until set, because nothing gives it another starting value.
     */
    private int departmentLevel;
    private String departmentName;
    private String parentId;
    private String departmentCode;
    /**
     * Stored as given, with no check on its length or content; nothing in this class sorts by it.
     */
    private String sortLetters;
    /**
     * Starts as false explicitly. Its accessors are isBenji and setBenji, so the bean property
     * name is "benji".
     */
    private boolean isBenji = false;
    /**
     * Every record holds 0 here until setOrder is called, and this class does nothing with the
     * value besides storing and printing it.
     */
    private int order;


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public int getDepartmentLevel() {
        return departmentLevel;
    }

    public void setDepartmentLevel(int departmentLevel) {
        this.departmentLevel = departmentLevel;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isBenji() {
        return isBenji;
    }

    public void setBenji(boolean benji) {
        isBenji = benji;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "Organization{" +
                "departmentId='" + departmentId + '\'' +
                ", departmentLevel=" + departmentLevel +
                ", departmentName='" + departmentName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", departmentCode='" + departmentCode + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", isBenji=" + isBenji +
                ", order=" + order +
                '}';
    }
}
