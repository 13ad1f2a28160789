/*
 * Binds the password screen's toolbar, its three input fields and the done button to the
 * activity's fields. Done-button clicks are sent to bt_done, and unbind undoes all of this. When
 * only the activity is given, lookups go through its window decor view.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View view7f080115;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RtlToolbar.class);
        target.et_password_newagain = Utils.findRequiredViewAsType(source, R.id.et_password_newagain, "field 'et_password_newagain'", EditText.class);
        target.et_password_new = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'et_password_new'", EditText.class);
        target.et_password_old = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'et_password_old'", EditText.class);
        // The button is first looked up as a plain View so that one instance can be cast into the
        // field, kept for unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.bt_done, "field 'bt_done' and method 'bt_done'");
        target.bt_done = Utils.castView(view, R.id.bt_done, "field 'bt_done'", Button.class);
        view7f080115 = view;
        // Taps that arrive before the debouncer resets are dropped, so a burst of taps submits the
        // change only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_done();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // unbind works only once; clearing target makes a repeated call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.et_password_newagain = null;
        target.et_password_new = null;
        target.et_password_old = null;
        target.bt_done = null;

        // Removing the listener releases its reference to the activity.
        view7f080115.setOnClickListener(null);
        view7f080115 = null;
    }
}
