/*
 * Read-only queries feeding statistics charts, each returned as an RxJava Observable of a list.
 * Patrol, alarm and base-info chart rows are keyed by a unit id, daily online-ranger rows by a
 * date, and monthly assessment rows by a year and node id.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.BaseInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DailyOnlineRangerUnitStaticViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.MonthCheckEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolInfoChartEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IGetChartDataService {

    Observable<List<PatrolInfoChartEntity>> getPatrolInfoChartData(String unitId);

    /**
     * Besides the unit id this query also narrows by year and node id, unlike the patrol and
     * base-info chart queries.
     */
    Observable<List<AlarmInfoChartEntity>> getAlarmInfoChartDataByIdAndData(String unitId, String year, String nodeId);

    Observable<List<BaseInfoChartEntity>> getBaseInfoChartData(String unitId);

    Observable<List<DailyOnlineRangerUnitStaticViewModel>> getDailyOnlineRangers(String date);

    Observable<List<MonthCheckEntity>> getMonthlyAssessmentForUnitReport(String year, String nodeId);
}
