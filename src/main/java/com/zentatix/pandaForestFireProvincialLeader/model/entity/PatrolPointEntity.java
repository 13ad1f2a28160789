package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A point of a patrol area (patrolPointList). The app keeps the list on PatrolRouteEntity but
 * reads nothing from the points.
 */
public class PatrolPointEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
