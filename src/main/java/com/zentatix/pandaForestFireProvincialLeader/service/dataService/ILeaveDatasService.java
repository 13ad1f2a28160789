/*
 * Leave requests over RxJava: pages of all requests, filtering by approval status, one request's
 * detail, and submitting an approval decision.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ILeaveDatasService {

    Observable<List<LeaveEntity>> getAllLeaveDatasByPageNo(int pageNo);

    /**
     * Receives the list to filter from the caller together with the leave type, instead of taking
     * only a page number.
     */
    Observable<List<LeaveEntity>> getLeaveDatasByApprovalStatus(List<LeaveEntity> leaveEntities, String leaveType);

    Observable<LeaveEntity> getLeaveDetail(String leaveId);

    Observable<String> approvalLeanveData(String userToken, boolean b, String leavId);
}
