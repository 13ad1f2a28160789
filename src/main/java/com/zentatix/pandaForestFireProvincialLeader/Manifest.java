package com.zentatix.pandaForestFireProvincialLeader;

/**
 * Permission name strings this app declares; each value is the application id followed by
 * ".permission." and a name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive message
     */
    public static final String RECEIVE_MSG = "com.zentatix.pandaForestFireProvincialLeader.permission.RECEIVE_MSG";
    /**
     * Permission to handle incoming call
     */
    public static final String INCOMING_CALL = "com.zentatix.pandaForestFireProvincialLeader.permission.INCOMING_CALL";
  }
}
