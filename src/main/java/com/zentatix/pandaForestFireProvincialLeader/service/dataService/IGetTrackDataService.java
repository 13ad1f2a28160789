/*
 * Track queries: one user's track lines for a date, keyed by user token, and tag strings of a
 * given type between a start and an end index.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;

import io.reactivex.Observable;

import java.util.List;

public interface IGetTrackDataService {

    Observable<List<TrackLineEntity>> getTrackDataByDateAndUserToken(String userToken, String date);

    Observable<List<String>> getTrackTagData(int startIndex, int endIndex, String tagType);
}
