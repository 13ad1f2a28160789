/*
 * Describes one department: id, short and full names, a code, a parent id and an integer level,
 * kept exactly as set.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

public class DepartmentViewModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Name;
	private String FullName;
	private String Code;
	private String ParentId;
	/**
	 * Level is a primitive int and reads 0 until set. That cannot be told apart from an explicit
	 * level of 0.
	 */
	private int Level;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

}
