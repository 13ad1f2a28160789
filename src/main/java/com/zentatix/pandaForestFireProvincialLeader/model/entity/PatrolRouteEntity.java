package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.util.List;

/**
 * A ranger's patrol area. geometry is the area as WKT; drawQYGeometry is the JSON list of
 * exterior rings ([[[x, y], ...], ...]) built from it for drawing, and lastUpdateTime when that
 * was done.
 */
public class PatrolRouteEntity {

    private String id;
    private String no;
    private String name;
    private String geometry;
    private String drawQYGeometry;
    private String lastUpdateTime;
    private List<PatrolPointEntity> patrolPointList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public String getDrawQYGeometry() {
        return drawQYGeometry;
    }

    public void setDrawQYGeometry(String drawQYGeometry) {
        this.drawQYGeometry = drawQYGeometry;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPatrolPointList(List<PatrolPointEntity> patrolPointList) {
        this.patrolPointList = patrolPointList;
    }
}
