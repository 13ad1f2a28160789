/*
 * Hotjob operations over RxJava: one page of the last 24 hours' hotjobs, a task's detail by id,
 * sending a new hotjob, and the hotjob count.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.KeyPointViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface IGetHotjobDataService {

    Observable<List<HotjobEntity>> getTwentyfourHotjob(int pageNo);

    Observable<HotjobEntity> getTaskDetail(String taskId);

    /**
     * The hotjob is sent together with its list of key points, and the reply is emitted as a
     * string.
     */
    Observable<String> sendHotjob(HotjobEntity taskEntity, ArrayList<KeyPointViewModel> keyPointViewModels);

    Observable<String> getHotjobCount();
}
