/*
 * Holds an office's contact details as four strings: address, department name, fax and phone.
 * Nothing is validated or defaulted, so each getter returns null until its setter runs, and every
 * setter returns this so calls can be chained.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

public class HeadquartersOfficeInfo {

    /**
     * 联系地址
     */
    private String address;
    /**
     * 单位名称
     */
    private String department;

    /**
     * Fax number, kept as a string like phone.
     */
    private String fax;

    private String phone;

    public String getDepartment() {
        return department;
    }

    public HeadquartersOfficeInfo setDepartment(String department) {
        this.department = department;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public HeadquartersOfficeInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public HeadquartersOfficeInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getFax() {
        return fax;
    }

    public HeadquartersOfficeInfo setFax(String fax) {
        this.fax = fax;
        return this;
    }
}
