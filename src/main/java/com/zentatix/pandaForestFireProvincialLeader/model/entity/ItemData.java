package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.util.List;

/**
 * One row of the flattened organization/ranger tree. type 0 is an organization row (organization
 * set) and type 1 a ranger row (hlyUser set). treeDepth is the indentation level; children holds
 * the rows inserted below an expanded node and is null while it is collapsed.
 */
public class ItemData implements Comparable<ItemData> {

    private String uuid;
    private int type;
    private Organization organization;
    private HLYUser hlyUser;
    private int treeDepth;
    private List<ItemData> children;
    private boolean isExpand;

    public ItemData(String uuid, int type, Organization organization, HLYUser hlyUser, int treeDepth, List<ItemData> children) {
        this.uuid = uuid;
        this.type = type;
        this.organization = organization;
        this.hlyUser = hlyUser;
        this.treeDepth = treeDepth;
        this.children = children;
    }

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public Organization getOrganization() {
        return organization;
    }

    public HLYUser getHlyUser() {
        return hlyUser;
    }

    public int getTreeDepth() {
        return treeDepth;
    }

    public List<ItemData> getChildren() {
        return children;
    }

    public void setChildren(List<ItemData> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Organization rows sort by their organization order. Rows without an organization sort
     * after organization rows and compare equal among themselves, so a stable sort keeps ranger
     * rows in the order they were added.
     */
    @Override
    public int compareTo(ItemData other) {
        if (organization != null && other.organization != null) {
            return Integer.compare(organization.getOrder(), other.organization.getOrder());
        }
        return Boolean.compare(organization == null, other.organization == null);
    }
}
