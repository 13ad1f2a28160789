/*
 * Describes one tile with an image, title, integer flag and url. Its setters return the instance
 * so calls chain, as in new DeviceEntity().setTitle(t).setFlag(1).
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

public class DeviceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String title;
	/**
	 * A boxed Integer, so getFlag returns null until set. Unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer flag;
	private String url;
	public String getUrl() {
		return url;
	}
	public DeviceEntity setUrl(String url) {
		this.url = url;
		return this;
	}
	

	public Integer getFlag() {
		return flag;
	}
	public DeviceEntity setFlag(Integer flag) {
		this.flag = flag;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public DeviceEntity setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getImage() {
		return image;
	}
	public DeviceEntity setImage(String image) {
		this.image = image;
		return this;
	}
	
	/**
	 * A static accessor for the serialization constant, which is always 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
