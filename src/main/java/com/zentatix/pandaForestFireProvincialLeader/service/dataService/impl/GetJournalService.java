/*
 * Loads the journal entries for one department and date from the journal web API, turning each
 * array element into a JournalEntity with Gson. The request goes through OkhttpServiceImpl and is
 * subscribed on the io scheduler, and parsing happens in an RxJava map step. Any status or parse
 * failure ends as an empty list instead of an error.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.JournalEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IGetJournalService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetJournalService implements IGetJournalService {

    private static GetJournalService instance;

    /**
     * Creates the shared instance on first use. It checks again inside the lock so that two
     * threads that both saw null produce only one instance.
     */
    public static GetJournalService getInstance() {
        if (instance == null) {
            synchronized (ClearCacheService.class) {
                if (instance == null) {
                    instance = new GetJournalService();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<List<JournalEntity>> doGetJournalDatasByDate(String departmentCode, String date) {
        String url = ConfigSettings.getUrl() + "/Journal/GetJournal";
        Map<String, Object> paramesMap = new HashMap<>();
        paramesMap.put("departmentCode", departmentCode);
        paramesMap.put("date", date);
        // Both values are sent as given. subscribeOn moves the request and this parsing onto the
        // io scheduler.
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap(url, paramesMap, true).subscribeOn(Schedulers.io()).map(new Function<String, List<JournalEntity>>() {
            @Override
            public List<JournalEntity> apply(@NonNull String s) throws Exception {
                try {
                    JSONObject obj = new JSONObject(s);
                    // A non-"1000" status or a parse failure yields an empty list. A "1000" response with
                    // no array yields an empty list.
                    if (obj.optString("statusCode").equals("1000")) {
                        List<JournalEntity> journalList = new ArrayList<JournalEntity>();
                        JSONArray dataArr = obj.optJSONArray("data");
                        if (dataArr != null && dataArr.length() > 0) {
                            for (int i = 0; i < dataArr.length(); i++) {
                                // Each element is handed to Gson as its own JSON text; optString
                                // on an object element yields that object's JSON form.
                                JournalEntity journal = GsonUtil.GsonToBean(dataArr.optString(i), JournalEntity.class);
                                journalList.add(journal);
                            }
                        }
                        return journalList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return new ArrayList<JournalEntity>();
                }
                return new ArrayList<JournalEntity>();
            }
        });
    }
}
