package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.util.List;

/**
 * Tree row returned by the online-ranger refresh: the same row as ItemData, built for the root
 * organization of the logged-in user.
 */
public class ItemOnlineData extends ItemData {

    public ItemOnlineData(String uuid, int type, Organization organization, HLYUser hlyUser, int treeDepth, List<ItemData> children) {
        super(uuid, type, organization, hlyUser, treeDepth, children);
    }
}
