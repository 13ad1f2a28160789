/*
 * Holds one attendance row as strings: name, phone, date, state, and the day's duration and
 * distance. patrolDate, duration and distance have only getters, so their values come from the
 * JSON, while name, phone and state can also be set.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A ranger's patrol attendance for one day. state is "1" patrolled, "2" on leave, "3" not
 * patrolled; duration and distance are numbers as text.
 */
public class PatrolEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rangerName;
    private String phoneNumber;
    private String patrolDate;
    private String state;
    /**
     * Text, so a caller doing arithmetic must parse it and handle an empty or non-numeric value.
     */
    private String duration;
    private String distance;

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDuration() {
        return duration;
    }

    public String getDistance() {
        return distance;
    }

}
