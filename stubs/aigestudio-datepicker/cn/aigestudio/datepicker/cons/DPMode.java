// Stand-in for AigeStudio DatePicker 2.x: how a DatePicker reacts to a tap on a day.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /** A tap on a day picks that day and reports it at once. */
    SINGLE
}
