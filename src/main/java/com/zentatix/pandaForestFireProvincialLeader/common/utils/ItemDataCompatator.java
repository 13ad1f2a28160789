package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;

import java.util.Comparator;

/**
 * 地图标示点数据排序，在线的护林员排在前面
 */
public class ItemDataCompatator implements Comparator<ItemData> {
    /**
     * Online rangers sort first. An item without an HLYUser counts as offline, so all items that
     * are not online rangers keep their relative order in a stable sort.
     */
    public int compare(ItemData own, ItemData other) {
        HLYUser hlyUser = own.getHlyUser();
        HLYUser hlyUser1 = other.getHlyUser();
        if (hlyUser != null || hlyUser1 != null) {
            // Both online states are looked up on every comparison, so a sort makes two lookups
            // per comparison.
            boolean isOwnOnline = hlyUser != null && OnlineRangerSqlManager.isHasOnlineRanger(hlyUser.getRangerId());
            boolean isOtherOnline = hlyUser1 != null && OnlineRangerSqlManager.isHasOnlineRanger(hlyUser1.getRangerId());
            if (!isOtherOnline & isOwnOnline) {
                return -1;
            } else if (!isOwnOnline & isOtherOnline) {
                return 1;
            }
        }
        return 0;
    }
}
