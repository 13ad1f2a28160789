/*
 * Hotspot data over RxJava: the 24-hour count and list, hotspots between two times, two 24-hour
 * YSspotInfo lists (YJS and YDS), and the feedback entries for one hotspot id.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotFeedBackInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.YSspotInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IGetTwentyfourHostpotDataService {

    Observable<String> getTwentyfourHostpotCount();

    Observable<List<HotspotInfo>> getTwentyfourHostpotCountByTime(String startTime, String endTime);

    Observable<List<HotspotInfo>> getTwentyfourHostpotData();

    Observable<List<YSspotInfo>> getTwentyfourYJSData();

    Observable<List<YSspotInfo>> getTwentyfourYDSData();

    Observable<List<HotspotFeedBackInfo>> getHotspotFeedBack(String hotspotId);
}
