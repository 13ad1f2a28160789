/*
 * Orders rangers so that those reported online by OnlineRangerSqlManager come before offline ones,
 * and two online or two offline rangers compare equal. Each comparison looks up both rangers'
 * status. Any exception, such as a null ranger, is printed and treated as equal.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;

import java.util.Comparator;

public class MyHLYCompatator implements Comparator<HLYUser> {

    @Override
    public int compare(HLYUser o1, HLYUser o2) {
        try {
            boolean isO1Online = OnlineRangerSqlManager.isHasOnlineRanger(o1.getRangerId());
            boolean isO2Online = OnlineRangerSqlManager.isHasOnlineRanger(o2.getRangerId());
            if (!isO2Online & isO1Online) {
                return -1;
            } else if (isO1Online & isO2Online) {
                return 0;
            } else if (!isO1Online & isO2Online) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
