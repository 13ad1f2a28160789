/*
 * Single asynchronous query for PatrolRouteEntity records in a start-to-end time range, emitted as
 * an Observable.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolRouteEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IGetPatrolRouteService {

    Observable<List<PatrolRouteEntity>> doGetPatrolRouteByDate(String startTime, String endTime);
}
