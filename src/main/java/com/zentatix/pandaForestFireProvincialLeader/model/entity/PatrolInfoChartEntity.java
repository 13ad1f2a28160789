/*
 * Serializable pair of a department name and a double patrolAreaPerRanger, with accessors and a
 * toString that prints both.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc     : 各部门人均巡护面积图表数据
 * </pre>
 */
public class PatrolInfoChartEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String departmentName;
    /**
     * Stored as given and never computed here; it reads 0.0 until set.
     */
    private double patrolAreaPerRanger;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public double getPatrolAreaPerRanger() {
        return patrolAreaPerRanger;
    }

    public void setPatrolAreaPerRanger(double patrolAreaPerRanger) {
        this.patrolAreaPerRanger = patrolAreaPerRanger;
    }

    @Override
    public String toString() {
        return "PatrolInfoChartEntity{" +
                "departmentName='" + departmentName + '\'' +
                ", patrolAreaPerRanger=" + patrolAreaPerRanger +
                '}';
    }
}
