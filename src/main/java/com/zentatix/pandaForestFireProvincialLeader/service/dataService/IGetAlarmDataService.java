/*
 * Asynchronous alarm queries returned as RxJava Observables: the 24-hour count and list, a search
 * by date range, ranger ids and alarm type, and a lookup by coordinates.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IGetAlarmDataService {

    Observable<String> get24HAlarmCount();

    Observable<List<AlarmInfo>> get24HAlarmList();

    Observable<List<AlarmInfo>> getAlarmDatasByDateAndName(String startDate, String endDate, List<String> userIds, String alarmType);

    Observable<AlarmInfo> getAlarmInfoByPosition(double longitude, double latitude);//得到单个预警
}
