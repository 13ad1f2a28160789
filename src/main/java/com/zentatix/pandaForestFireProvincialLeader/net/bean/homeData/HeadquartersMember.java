/*
 * Describes one contact-list person with duty, name, phone and unit-duty strings plus an int flag.
 * Implementing MultiItemEntity from BaseRecyclerViewAdapterHelper makes the flag the item type
 * that a multi-type adapter uses to pick a layout. Setters return this for chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeadquartersMember implements MultiItemEntity {
    /**
     * 职务
     */
    private String duty;
    /**
     * 姓名
     */
    private String name;
    /**
     * 联系方式
     */
    private String phone;
    /**
     * 单位职务
     */
    private String unitDuty;
    /**
     * 列表项类型，默认 1
     */
    private int flag = 1;

    public String getDuty() {
        return duty;
    }

    public HeadquartersMember setDuty(String duty) {
        this.duty = duty;
        return this;
    }

    public String getUnitDuty() {
        return unitDuty;
    }

    public HeadquartersMember setUnitDuty(String unitDuty) {
        this.unitDuty = unitDuty;
        return this;
    }

    public String getName() {
        return name;
    }

    public HeadquartersMember setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public HeadquartersMember setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public HeadquartersMember setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Returns flag as the item type, so an entry built without setFlag reports type 1, and
     * changing flag changes the view type the adapter binds.
     */
    @Override
    public int getItemType() {
        return getFlag();
    }
}
