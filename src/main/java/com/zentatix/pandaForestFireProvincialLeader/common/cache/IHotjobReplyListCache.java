/*
 * Contract for an in-memory list of reply strings: set, get, empty.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import java.util.List;

public interface IHotjobReplyListCache {
    void setReplyList(List<String> mDatas);
    List<String> getReplyList();
    void clearnReplyList();
}
