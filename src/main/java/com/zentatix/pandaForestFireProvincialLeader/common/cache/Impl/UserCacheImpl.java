/*
 * Holds the logged-in user's identity, department details and access token in the preferences file
 * sp_login_user_file, keeping an in-memory UserInfo copy behind a lazily created singleton.
 * setUserCache writes each field under its own key and clears the copy, so the next getUserCache
 * rebuilds it from storage. clearUserCache blanks every key and the copy. SelectedOrzCacheImpl
 * reads the user id from here to name its own preferences file.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;

public class UserCacheImpl implements IUserCache {

    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile UserCacheImpl instance = null;
    /**
     * Lazily filled copy of the stored user; null means it must be reloaded from preferences.
     */
    private UserInfo mCurrentUser = null;
    private SpTools spTools;

    private UserCacheImpl() {
        spTools = new SpTools(
                Application.getmAppContext(), "sp_login_user_file");
    }

    public static UserCacheImpl getInstance() {
        if (instance == null) {
            synchronized (UserCacheImpl.class) {
                if (instance == null) {
                    instance = new UserCacheImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setUserCache(UserInfo user) {
        // A null user leaves both the stored values and the in-memory copy untouched.
        if (user == null) {
            return;
        }

        String userId = user.getUserId();
        String userName = user.getUserName();
        String departmentId = user.getDepartmentId();
        String departmentName = user.getDepartmentName();
        String passWord = user.getPassword();
        String token = user.getAccessToken();
        String departmentCode = user.getDepartmentCode();
        String departmentLevel = user.getDepartmentLevel();

        spTools.putString("userId", userId);
        spTools.putString("userName", userName);
        spTools.putString("departmentId", departmentId);
        spTools.putString("departmentName", departmentName);
        spTools.putString("password", passWord);
        spTools.putString("token", token);
        spTools.putString("departmentCode", departmentCode);
        spTools.putString("departmentLevel", departmentLevel);
        // Cleared rather than set to user, so the next getUserCache reads back exactly what was
        // just stored.
        mCurrentUser = null;
    }

    @Override
    public UserInfo getUserCache() {
        // Reloads when nothing is cached or the cached id is empty. After clearUserCache, every
        // call rebuilds from the blank keys and returns a UserInfo holding empty strings, never
        // null.
        if (mCurrentUser == null || mCurrentUser.getUserId().equals("")) {
            mCurrentUser = new UserInfo();
            String userId = spTools.getString("userId", "");
            String userName = spTools.getString("userName", "");
            String departmentId = spTools.getString(
                    "departmentId", "");
            String departmentName = spTools.getString(
                    "departmentName", "");
            String password = spTools.getString("password", "");
            String token = spTools.getString("token", "");
            String departmentCode = spTools.getString(
                    "departmentCode", "");
            String departmentLevel = spTools.getString(
                    "departmentLevel", "");
            spTools.getString("departmentWkt", "");

            mCurrentUser.setUserId(userId);
            mCurrentUser.setUserName(userName);
            mCurrentUser.setDepartmentId(departmentId);
            mCurrentUser.setDepartmentName(departmentName);
            mCurrentUser.setPassword(password);
            mCurrentUser.setAccessToken(token);
            mCurrentUser.setDepartmentCode(departmentCode);
            mCurrentUser.setDepartmentLevel(departmentLevel);
        }
        return mCurrentUser;
    }

    @Override
    public void clearUserCache() {
        // Keys are blanked rather than removed, so readers get the same empty strings that
        // getUserCache uses as defaults.
        spTools.putString("userId", "");
        spTools.putString("userName", "");
        spTools.putString("departmentId", "");
        spTools.putString("departmentName", "");
        spTools.putString("password", "");
        spTools.putString("token", "");
        spTools.putString("departmentCode", "");
        spTools.putString("departmentLevel", "");
        spTools.putString("departmentWkt", "");
        mCurrentUser = null;
    }
}
