/*
 * Groups fire statistics at four scopes: totals for today and for the current month as
 * StatisticsDTO, per-month counts for the current year as a FireCountByDateDTO list, and
 * per-district counts as a DistrictStatisticsDTO list. Each field is null until set, and setters
 * return this for chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

import java.util.List;

public class IndexStatisticsDTO {
    private StatisticsDTO currentMonth;
    /**
     * One entry per month, each labelled by its month string; the order is whatever list was
     * passed in.
     */
    private List<FireCountByDateDTO> currentYear;
    private List<DistrictStatisticsDTO> districtStatistics;
    private StatisticsDTO today;

    public StatisticsDTO getToday() {
        return today;
    }

    public IndexStatisticsDTO setToday(StatisticsDTO today) {
        this.today = today;
        return this;
    }

    public StatisticsDTO getCurrentMonth() {
        return currentMonth;
    }

    public IndexStatisticsDTO setCurrentMonth(StatisticsDTO currentMonth) {
        this.currentMonth = currentMonth;
        return this;
    }

    public List<FireCountByDateDTO> getCurrentYear() {
        return currentYear;
    }

    public IndexStatisticsDTO setCurrentYear(List<FireCountByDateDTO> currentYear) {
        this.currentYear = currentYear;
        return this;
    }

    public List<DistrictStatisticsDTO> getDistrictStatistics() {
        return districtStatistics;
    }

    public IndexStatisticsDTO setDistrictStatistics(List<DistrictStatisticsDTO> districtStatistics) {
        this.districtStatistics = districtStatistics;
        return this;
    }
}
