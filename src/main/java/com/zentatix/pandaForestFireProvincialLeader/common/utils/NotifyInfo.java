/*
 * Serializable holder that pairs a notification type code with a URL.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.io.Serializable;

public class NotifyInfo implements Serializable {
	public int type;

	public String url;
}
