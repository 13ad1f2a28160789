/*
 * Base for popups whose layout and size come from the subclass. The constructor calls the abstract
 * getConfig, inflates the layout it names, and applies its width and height. It also makes the
 * window focusable and dismissable by a touch outside. showPopupWindow or showBottomPopupWindow
 * then places the window over the activity, and subclasses use the inflated view to find their
 * widgets after super returns.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    /**
     * This is a base-class field, so it already exists when the constructor calls getConfig, while
     * subclass fields do not yet.
     */
    public ConfigBuilder configBuilder = new ConfigBuilder();
    public View view;

    public DataCallBack callBack;

    public BasePopupWindow(Context context) {
        this.context = context;
        // getConfig runs here, before any subclass field initialiser or constructor body, so an
        // override may only use configBuilder and constants.
        view = LayoutInflater.from(context).inflate(getConfig().getLayout(), null);
        setContentView(view);
        setWidth(getConfig().getWidth());
        setHeight(getConfig().getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches dismiss the window, as
        // setOutsideTouchable requests.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popwin_anim_style);
    }

    public BasePopupWindow showPopupWindow() {
        // Anchored to the activity's window, centred with no offset.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return this;
    }

    public BasePopupWindow showBottomPopupWindow() {
        // For both show methods context must be an Activity, or the cast throws.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return this;
    }

    public BasePopupWindow setCallBack(DataCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public abstract ConfigBuilder getConfig();

    public final static class ConfigBuilder {
        /**
         * MATCH_PARENT applies when getConfig sets no size. layout stays 0 unless set, so every
         * subclass must call setLayout.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        private int layout;

        public int getWidth() {
            return width;
        }

        public ConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public ConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getLayout() {
            return layout;
        }

        public ConfigBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }
    }
}
