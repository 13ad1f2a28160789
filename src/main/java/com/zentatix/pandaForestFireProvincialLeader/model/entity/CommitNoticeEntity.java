/*
 * Gathers what a notice needs before it is sent: a title, content, an attachment string and two
 * recipient lists. Departments are held as full DepartmentViewModel objects and rangers as id
 * strings.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.List;

public class CommitNoticeEntity implements Serializable,Comparable<CommitNoticeEntity>{

	 
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String content;
	/**
	 * Holds whole DepartmentViewModel objects, not bare codes. The setter stores the caller's list
	 * reference, so later changes to that list show through this getter.
	 */
	private List<DepartmentViewModel> departmentCodeList;
	private List<String> rangerIdList;
	private String noticeAttachment;
	
	
	 
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<DepartmentViewModel> getDepartmentCodeList() {
		return departmentCodeList;
	}
	public void setDepartmentCodeList(List<DepartmentViewModel>  departmentCodeList) {
		this.departmentCodeList = departmentCodeList;
	}
	public List<String> getRangerIdList() {
		return rangerIdList;
	}
	public void setRangerIdList(List<String> rangerIdList) {
		this.rangerIdList = rangerIdList;
	}
	public String getNoticeAttachment() {
		return noticeAttachment;
	}
	public void setNoticeAttachment(String noticeAttachment) {
		this.noticeAttachment = noticeAttachment;
	}
	@Override
	public int compareTo(CommitNoticeEntity another) {
		return 0;
	}
	
	
}
