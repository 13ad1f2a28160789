// Stand-in for AigeStudio DatePicker 2.x: the colours of the DatePicker, supplied by a subclass (the app's MyDPTheme).
package cn.aigestudio.datepicker.bizs.themes;

public abstract class DPTheme {

    /** Background of the month grid. */
    public abstract int colorBG();

    /** Circle behind the picked day. */
    public abstract int colorBGCircle();

    /** Background of the title bar. */
    public abstract int colorTitleBG();

    /** Text of the title bar. */
    public abstract int colorTitle();

    /** Circle behind today. */
    public abstract int colorToday();

    /** Text of an ordinary (Gregorian) day. */
    public abstract int colorG();

    /** Text of a festival; not shown by the stand-in. */
    public abstract int colorF();

    /** Text of Saturdays and Sundays. */
    public abstract int colorWeekend();

    /** Holiday marks; not shown by the stand-in. */
    public abstract int colorHoliday();
}
