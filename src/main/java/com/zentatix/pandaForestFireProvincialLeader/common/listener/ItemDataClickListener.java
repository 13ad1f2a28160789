package com.zentatix.pandaForestFireProvincialLeader.common.listener;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;

/**
 * 树形列表父节点展开、收起的回调
 */
public interface ItemDataClickListener {

    /**
     * 展开子节点
     */
    void onExpandChildren(ItemData itemData);

    /**
     * 收起子节点
     */
    void onHideChildren(ItemData itemData);
}
