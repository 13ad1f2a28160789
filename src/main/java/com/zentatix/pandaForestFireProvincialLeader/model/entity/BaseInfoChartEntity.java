/*
 * Holds one department's figures for a chart: a department name and three double-valued totals,
 * stored and returned unchanged.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

public class BaseInfoChartEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These values are doubles, so a count such as 12 comes back as 12.0. All three read 0.0 until
	 * set.
	 */
	private double hlyCount;
	private String departmentName;
	private double patrolAreaCount;
	private double patrolAreaSum;

	public double getHlyCount() {
		return hlyCount;
	}

	public void setHlyCount(double hlyCount) {
		this.hlyCount = hlyCount;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public double getPatrolAreaCount() {
		return patrolAreaCount;
	}

	public void setPatrolAreaCount(double patrolAreaCount) {
		this.patrolAreaCount = patrolAreaCount;
	}

	public double getPatrolAreaSum() {
		return patrolAreaSum;
	}

	public void setPatrolAreaSum(double patrolAreaSum) {
		this.patrolAreaSum = patrolAreaSum;
	}

}
