/*
 * One query emitting the aggregate TotalInfoEntity through an RxJava Observable.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.TotalInfoEntity;

import io.reactivex.Observable;

public interface ITotalInfoService {

    Observable<TotalInfoEntity> getTotalInfoData();
}
