/*
 * Single asynchronous query for PatrolEntity records in a start-to-end time range, emitted as an
 * Observable.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IGetPatrolDataService {

    Observable<List<PatrolEntity>> doGetPatrolDatasByDate(String startTime, String endTime);
}
