/*
 * Holds the currently selected organization plus five organization lists, one each for check,
 * patrol chart, detail, base chart and alarm chart, each with its own setter and getter.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;

import java.util.List;

/**
 * 选中组织结构的缓存
 */
public interface ISelectedOrzCache {
    void setSelectedOrz(Organization organization);

    Organization getSelectedOrz();

    void setCheckList(List<Organization> orgs);

    List<Organization> getChecklList();

    void setPatrolChartList(List<Organization> orgs);

    List<Organization> getPatrollList();

    void setDetaiList(List<Organization> orgs);

    List<Organization> getDetailList();

    void setBaseChartList(List<Organization> orgs);

    List<Organization> getBaseChartlList();

    void setAlarmChartList(List<Organization> orgs);

    List<Organization> getAlarmChartList();
}
