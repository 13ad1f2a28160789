/*
 * Single asynchronous query for JournalEntity records in a start-to-end time range, emitted as an
 * Observable.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IGetJournalService {

    Observable<List<JournalEntity>> doGetJournalDatasByDate(String startTime, String endTime);
}
