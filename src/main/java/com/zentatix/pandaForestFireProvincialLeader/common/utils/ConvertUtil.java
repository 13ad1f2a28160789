/*
 * Maps alarm type codes to localised names from string resources.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;

import com.zentatix.pandaForestFireProvincialLeader.R;

/**
 * 类型代码转换为显示文字
 */
public class ConvertUtil {

    /**
     * 报警类型代码 "0"–"5" 转换为名称，"6"、未知代码或null为“其他”
     */
    public static String getStrByAlarmType(Context context, String alarmType) {
        int resId = R.string.other;
        // Switching on a null String throws NullPointerException, so null must skip the switch and
        // keep the default.
        if (alarmType != null) {
            // Matching is exact string equality: "3" gives destroy_forestry, while " 3" or "03"
            // falls through to other.
            switch (alarmType) {
                case "0":
                    resId = R.string.a_key_alarm;
                    break;
                case "1":
                    resId = R.string.deforestation;
                    break;
                case "2":
                    resId = R.string.fire_statue;
                    break;
                case "3":
                    resId = R.string.destroy_forestry;
                    break;
                case "4":
                    resId = R.string.animal_and_plant;
                    break;
                case "5":
                    resId = R.string.worm_harmful;
                    break;
                default:
                    break;
            }
        }
        return context.getString(resId);
    }
}
