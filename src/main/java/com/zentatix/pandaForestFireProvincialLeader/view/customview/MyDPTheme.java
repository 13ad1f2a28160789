/*
 * Supplies fixed ARGB colours to the date picker through DPTheme's overridable getters; each
 * method just returns a constant, so changing a colour means editing one literal, and the same red
 * is shared by the circle, title bar and weekend colour.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview;

import cn.aigestudio.datepicker.bizs.themes.DPTheme;

/**
 * 日期选择控件 DatePicker 的主题：白底，标题栏和选中日期用应用主色(红)。
 */
public class MyDPTheme extends DPTheme {

    @Override
    public int colorBG() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorBGCircle() {
        return 0xFFC62828;
    }

    @Override
    public int colorTitleBG() {
        return 0xFFC62828;
    }

    @Override
    public int colorTitle() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorToday() {
        // Same red as colorBGCircle and colorTitleBG but with alpha 0x44, so today's mark is a
        // faint tint rather than a solid fill.
        return 0x44C62828;
    }

    @Override
    public int colorG() {
        return 0xFF333333;
    }

    @Override
    public int colorF() {
        return 0xFFFF7043;
    }

    @Override
    public int colorWeekend() {
        return 0xFFC62828;
    }

    @Override
    public int colorHoliday() {
        return 0xFFFF7043;
    }
}
