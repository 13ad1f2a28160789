package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A point linked to a task (taskPoints). The app keeps the list on HotjobEntity but reads nothing
 * from the points.
 */
public class TaskPointsInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
