/*
 * Loads pages of sent notices from the server and records a newly sent notice in the local
 * database, both as RxJava Observables. The list call parses a nested data string into
 * NoticeEntity objects through NoticeEntity.fromJson. It shows a toast and emits an empty list
 * when the server reports "9999". No schedulers are applied here, so the caller chooses the
 * threads.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.NoticeSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.INoticeActionService;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeActionService implements INoticeActionService {
    private static volatile NoticeActionService instance;
    private final String TAG = NoticeActionService.class.getSimpleName();

    private NoticeActionService() {
    }

    public static NoticeActionService getInstance() {
        if (instance == null) {
            synchronized (NoticeActionService.class) {
                if (instance == null) {
                    instance = new NoticeActionService();
                }
            }
        }

        return instance;
    }


    /**
     * Requests one page with pageNumber. "1000" parses the records, "9999" shows a toast and emits
     * an empty list, and any other code emits an empty list silently. Parse errors are printed and
     * rethrown, so they reach onError, unlike in the leave list call.
     */
    @Override
    public Observable<List<NoticeEntity>> getNoticeDatasSended(int pageNo) {
        OkhttpServiceImpl okhttpService = OkhttpServiceImpl.getInstance();
        String url = ConfigSettings.getUrl() + "/Notice/GetNoticeList";
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNo);

        return okhttpService.asynGetByURLAndMap(url, params, true)
                .map(new Function<String, List<NoticeEntity>>() {
                    @Override
                    public List<NoticeEntity> apply(@NonNull String s) throws Exception {
                        try {

                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optString("statusCode").equals("1000")) {
                                //解析data
                                String data = jsonObject.optString("data");

                                // getString throws when the inner data key is missing, and the
                                // catch below rethrows that.
                                String data2 = new JSONObject(data).getString("data");
                                return NoticeEntity.fromJson(new JSONArray(data2));
                            } else if (jsonObject.optString("statusCode").equals("9999")) {
                                // Runs inside map, on whatever thread delivers the reply, and
                                // passes the application context rather than an activity.
                                ToastUtils.showToastSafe(Application.getmAppContext(),"获取数据失败，请稍后再试！");
                                return new ArrayList<>();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }

                        return new ArrayList<>();
                    }
                });
    }

    /**
     * Makes no network call: on subscribe it inserts the entity through NoticeSqlManager and
     * echoes the same object back. Because create defers the work, nothing is stored until someone
     * subscribes, and each subscription inserts again.
     */
    @Override
    public Observable<NoticeEntity> sendNoticeAction(NoticeEntity noticeEntity) {
        return Observable.create(new ObservableOnSubscribe<NoticeEntity>() {
            @Override
            public void subscribe(ObservableEmitter<NoticeEntity> e) throws Exception {
                if(e.isDisposed()){
                    return;
                }

                //更新本地数据库
                NoticeSqlManager.insertNotice(noticeEntity);
                e.onNext(noticeEntity);
                e.onComplete();
            }
        });
    }
}
