/*
 * Holds one published task: id, title and body text, publish time, publisher name, associated
 * points, associated rangers by name and by id, a reply flag and the replies. It only stores and
 * returns values, so nothing here keeps the name and id lists the same length or in the same
 * order.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.List;

public class HotjobEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title; // 工作标题
	private String content; // 工作内容
	private List<TaskPointsInfo> taskPoints; // 工作关联点
	private String publishTime; // 工作发布时间
	/**
	 * The explicit null matches the default of the other lists. Each list field stays null until a
	 * setter assigns one, and each setter keeps the caller's list reference.
	 */
	private List<String> rangerNames = null; // 关联人名字
	private String publisherName; // 工作发起人名称
	/**
	 * Starts false. The accessors are isReply() and setReply, so under JavaBeans naming the
	 * property is called reply.
	 */
	private boolean isReply = false; //是否回复
	private List<String> rangerIdList;//关联人id
	private List<TaskRepliesEntity> taskReplies;//回复


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public List<TaskPointsInfo> getTaskPoints() {
		return taskPoints;
	}

	public void setTaskPoints(List<TaskPointsInfo> taskPoints) {
		this.taskPoints = taskPoints;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public boolean isReply() {
		return isReply;
	}
	public void setReply(boolean isReply) {
		this.isReply = isReply;
	}

	public List<TaskRepliesEntity> getTaskReplies() {
		return taskReplies;
	}

	public void setTaskReplies(List<TaskRepliesEntity> taskReplies) {
		this.taskReplies = taskReplies;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getRangerNames() {
		return rangerNames;
	}

	public void setRangerNames(List<String> rangerNames) {
		this.rangerNames = rangerNames;
	}

	public List<String> getRangerIdList() {
		return rangerIdList;
	}

	public void setRangerIdList(List<String> rangerIdList) {
		this.rangerIdList = rangerIdList;
	}

	@Override
	public String toString() {
		// One-line dump of all fields. Strings are wrapped in single quotes and the lists print
		// through their own toString.
		return "HotjobEntity{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", taskPoints=" + taskPoints +
				", publishTime='" + publishTime + '\'' +
				", rangerNames=" + rangerNames +
				", publisherName='" + publisherName + '\'' +
				", isReply=" + isReply +
				", rangerIdList=" + rangerIdList +
				", taskReplies=" + taskReplies +
				'}';
	}
}
