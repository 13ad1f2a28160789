/*
 * Declares a logging contract with five levels, v, d, i, w and e, each with a tag-and-message form
 * and an overload that also takes a Throwable; callers obtain the current implementation through
 * LogManager.getLogger.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.log;

public interface Logger
{
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);
}
