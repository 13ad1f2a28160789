/*
 * Represents one user with department, phone, status and update time, plus a list of per-area
 * contacts, and builds lists of these from JSON. fromJson walks a JSON array and makes one HLYUser
 * per element. When an element has a non-empty contactsOfLevels array, it also makes one
 * ContactsOfLevelEntity per entry. Missing string keys arrive as empty strings and missing flags
 * as false, so the parser leaves nulls only in the outer result and in an absent contact list.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HLYUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rangerId;
	private String address;
	private String departmentId;
	private String departmentName;
	private String phone_num;//瞭望员手机号
	private String userName;//瞭望员名字
	private String updateTime;
	private List<ContactsOfLevelEntity> contactsOfLevels;//瞭望员管辖责任人信息
	/**
	 * Both flags default to false. fromJson also leaves them false when the keys are missing,
	 * because optBoolean falls back to false.
	 */
	private boolean isDeleted;
	private boolean isLocked;

	public String getRangerId() {
		return rangerId;
	}

	public void setRangerId(String rangerId) {
		this.rangerId = rangerId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * These accessors drop the "is" from the field names, so under JavaBeans naming the properties
	 * are deleted and locked.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public List<ContactsOfLevelEntity> getContactsOfLevels() {
		return contactsOfLevels;
	}

	public void setContactsOfLevels(List<ContactsOfLevelEntity> contactsOfLevels) {
		this.contactsOfLevels = contactsOfLevels;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns null, not an empty list, when the array is null or has no elements, so callers must
	 * null-check before iterating. A 3-element array yields exactly 3 users, in array order.
	 */
	public static List<HLYUser> fromJson(JSONArray jsonValues) throws JSONException {
		List<HLYUser> users = null;
		if (jsonValues != null && jsonValues.length() > 0) {
			users = new ArrayList<HLYUser>();
			for (int i = 0; i < jsonValues.length(); i++) {
				JSONObject entry = jsonValues.optJSONObject(i);
				HLYUser user = new HLYUser();
				// optString yields "" for a missing key, so absent text fields become empty
				// strings rather than null.
				user.setRangerId(entry.optString("rangerId"));
				user.setAddress(entry.optString("address"));
				user.setDepartmentId(entry.optString("departmentId"));
				user.setDepartmentName(entry.optString("departmentName"));
				user.setPhone_num(entry.optString("phone_num"));
				user.setUserName(entry.optString("userName"));
				user.setDeleted(entry.optBoolean("isDeleted"));
				user.setLocked(entry.optBoolean("isLocked"));
				user.setUpdateTime(entry.optString("updateTime"));
				// The contact list is set only when this array exists and has at least one
				// element. Otherwise the user's contactsOfLevels stays null, never an empty list.
				JSONArray contactsOfLevelsArray = entry.optJSONArray("contactsOfLevels");
				if (contactsOfLevelsArray != null && contactsOfLevelsArray.length() > 0) {
					List<ContactsOfLevelEntity> contactsOfLevels = new ArrayList<ContactsOfLevelEntity>();
					for (int j = 0; j < contactsOfLevelsArray.length(); j++) {
						// Unlike the opt calls above, getJSONObject throws JSONException when an
						// entry is not an object. That ends the whole parse and propagates out of
						// fromJson.
						JSONObject contact = contactsOfLevelsArray.getJSONObject(j);
						ContactsOfLevelEntity contactEntity = new ContactsOfLevelEntity();
						contactEntity.setPatrolAreaId(contact.optString("patrolAreaId"));
						contactEntity.setSdutyphone(contact.optString("sdutyphone"));
						contactEntity.setSname(contact.optString("sname"));
						contactEntity.setTowncontact(contact.optString("towncontact"));
						contactEntity.setTowncontactphone(contact.optString("towncontactphone"));
						contactEntity.setVillagecontact(contact.optString("villagecontact"));
						contactEntity.setVillagecontactphone(contact.optString("villagecontactphone"));
						contactEntity.setXdutyphone(contact.optString("xdutyphone"));
						contactEntity.setXname(contact.optString("xname"));
						contactsOfLevels.add(contactEntity);
					}
					user.setContactsOfLevels(contactsOfLevels);
				}
				users.add(user);
			}
		}
		return users;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of every field. The contact list prints through List.toString, so
		// each contact shows Object's default form, since ContactsOfLevelEntity does not override
		// toString.
		return "HLYUser{" + "rangerId='" + rangerId + '\'' + ", address='" + address + '\'' + ", departmentId='"
				+ departmentId + '\'' + ", departmentName='" + departmentName + '\'' + ", phone_num='" + phone_num
				+ '\'' + ", userName='" + userName + '\'' + ", isDeleted=" + isDeleted + ", isLocked=" + isLocked
				+ ", contactsOfLevels=" + contactsOfLevels + ", updateTime='" + updateTime + '\'' + '}';
	}

}
