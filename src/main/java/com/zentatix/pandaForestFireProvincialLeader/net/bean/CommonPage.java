package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import java.util.List;

/**
 * One page of a paged list. totalPage is the number of pages and reads 0 when absent.
 */
public class CommonPage<T> {
    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

}
