package com.zentatix.pandaForestFireProvincialLeader.observer;

/**
 * Data-change callback. Senders and receivers pass these constant strings as dataName and dataId,
 * so both sides must use exactly the same values.
 */
public interface IObserver {

    /** 监听本地数据新增或跟新 */
    String DATA_NAME_DAO = "DATA_NAME_DAO";
    /** 其他监听 */
    String DATA_NAME_OTHER = "DATA_NAME_OTHER";

    /** 审核通过或拒绝后 user变化 */
    String DATA_ID_CHECK_ADD_USERIDS_CHANGE = "DATA_ID_CHECK_ADD_USERIDS_CHANGE";
    String DATA_ID_CHECK_REMOVE_USERIDS_CHANGE = "DATA_ID_CHECK_REMOVE_USERIDS_CHANGE";

    /** 地图长按缩放到原尺寸 */
    String DATA_ID_MAP_LONG_CLICK_ZOOM_TO_DETAIL = "DATA_ID_MAP_LONG_CLICK_ZOOM_TO_DETAIL";

    /**
     * dao 更新时，通知
     * @param dataId
     * @param dataName
     * @param data
     */
    void dateUpdate(String dataId, String dataName, Object data);
}
