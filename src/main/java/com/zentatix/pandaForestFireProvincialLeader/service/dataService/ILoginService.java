/*
 * Account operations over RxJava: logging in with user name, password and device token to get
 * UserInfo, changing a password, and recording a login log entry.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;

import io.reactivex.Observable;

public interface ILoginService {

    Observable<UserInfo> userLogin(String userName, String password, String deviceToken);

    Observable<String> changePassword(String userName, String newPassword);

    Observable<String> saveUserLoginLog(String userName, String userPassword);
}
