/*
 * Sends a NoticeEntity and emits the resulting entity, and pages through notices already sent, one
 * page per pageNo.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;

import io.reactivex.Observable;

import java.util.List;

public interface INoticeActionService {

    Observable<NoticeEntity> sendNoticeAction(NoticeEntity weatherNoticeEntity);

    Observable<List<NoticeEntity>> getNoticeDatasSended(int pageNo);
}
