/*
 * Lets a signed-in user change their password. The done button checks the three inputs in a fixed
 * order and stops at the first failure with a toast. It then sends the old and new passwords
 * through LoginService on an IO thread and reads the JSON reply on the main thread. A reply whose
 * code is "200" clears the locally saved login password and runs the account-exit logic; any other
 * code, or a stream error, shows a failure toast. The toolbar's home item closes the screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.blankj.utilcode.util.SPUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.PersonSettingPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.et_password_newagain)
    EditText et_password_newagain;
    @BindView(R.id.et_password_new)
    EditText et_password_new;
    @BindView(R.id.et_password_old)
    EditText et_password_old;
    @BindView(R.id.bt_done)
    Button bt_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before the toolbar field is used, because
        // the field stays null until bind fills it.
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
    }

    /**
     * 隐藏弹出软件盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when no view has focus, so both the focused view and its
        // window token are checked before hiding.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @OnClick(R.id.bt_done)
    public void bt_done(){
        hideKeyboard();
        // Checks run in this order: old password present, old equals the saved "login_password",
        // new present, new at least 6 characters, confirmation present, confirmation equals new,
        // new differs from old. For example, a correct old password with the new password "abc12"
        // (5 characters) stops at the length check, and the confirmation is never read.
        if(TextUtils.isEmpty(et_password_old.getText())){
            ToastUtils.showToastSafe(this,"请输入初始密码。");
            return;
        }else if(!et_password_old.getText().toString().equals(SPUtils.getInstance().getString("login_password"))){
            ToastUtils.showToastSafe(this,"请输入正确初始密码。");
            return;
        }
        if(TextUtils.isEmpty(et_password_new.getText())){
            ToastUtils.showToastSafe(this,"请输入新密码。");
            return;
        }
        if(et_password_new.getText().length()<6){
            ToastUtils.showToastSafe(this,"新密码长度不能小于6位。");
            return;
        }
        if(TextUtils.isEmpty(et_password_newagain.getText())){
            ToastUtils.showToastSafe(this,"请再次输入新密码。");
            return;
        }
        if(!et_password_new.getText().toString().equals(et_password_newagain.getText().toString())){
            ToastUtils.showToastSafe(this,"重复输入的密码有误，请重新输入！");
            return;
        }
        if(et_password_new.getText().toString().equals(et_password_old.getText().toString())){
            ToastUtils.showToastSafe(this,"新密码不能和旧密码相同！");
            return;
        }
        // Both the success consumer and the error consumer call closeProgressDialog first, so the
        // dialog shown here is closed on either outcome.
        ProgressTools.showProgressDialog(this,"请稍等");
        LoginService.getInstance().changePassword(et_password_old.getText().toString(),et_password_new.getText().toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        ProgressTools.closeProgressDialog();
                        Log.i("hehehehe",s);
                        JSONObject jsonObject=new JSONObject(s);
                        // optString with a "" default treats a reply without a code field as a
                        // failure instead of throwing.
                        if(jsonObject.optString("code","").equals("200")){
                            // Blanking the saved password means the old value can no longer pass
                            // the local check, so the user must sign in again.
                            SPUtils.getInstance().put("login_password","");
                            ToastUtils.showToastSafe(ChangePasswordActivity.this,"修改成功,请重新登录！");
                            PersonSettingPresenter.exitAccountLogic(ChangePasswordActivity.this);
                        }else{
                            ToastUtils.showToastSafe(ChangePasswordActivity.this,"修改密码失败，请检查初始密码是否输入正确！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(ChangePasswordActivity.this,"修改密码失败！");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 返回布局点击事件
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every menu item is reported as handled by returning true, but only the home item
            // finishes the activity.
            if (item.getItemId() == android.R.id.home) {
                ChangePasswordActivity.this.finish();
            }
            return true;
        }
    }
}
