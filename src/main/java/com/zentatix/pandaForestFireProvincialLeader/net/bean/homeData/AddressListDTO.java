/*
 * Holds an address-book payload: one office-info record plus two lists of HeadquartersMember
 * entries, one for headquarters members and one for office members. Each setter returns the same
 * instance, so calls can be chained while filling it in.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

import java.util.List;

public class AddressListDTO {
    /**
     * 厅电话录
     */
    private List<HeadquartersMember> headquartersMember;
    private HeadquartersOfficeInfo headquartersOfficeInfo;
    /**
     * Uses HeadquartersMember as its element type, so office entries carry the same fields and
     * item-type flag.
     */
    private List<HeadquartersMember> officeMember;

    public HeadquartersOfficeInfo getHeadquartersOfficeInfo() {
        return headquartersOfficeInfo;
    }

    public AddressListDTO setHeadquartersOfficeInfo(HeadquartersOfficeInfo headquartersOfficeInfo) {
        this.headquartersOfficeInfo = headquartersOfficeInfo;
        return this;
    }

    public List<HeadquartersMember> getHeadquartersMember() {
        return headquartersMember;
    }

    public AddressListDTO setHeadquartersMember(List<HeadquartersMember> headquartersMember) {
        this.headquartersMember = headquartersMember;
        return this;
    }

    public List<HeadquartersMember> getOfficeMember() {
        return officeMember;
    }

    public AddressListDTO setOfficeMember(List<HeadquartersMember> officeMember) {
        this.officeMember = officeMember;
        return this;
    }
}
