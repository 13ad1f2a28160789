/*
 * Stores contact names and phone numbers tied to one patrol area as plain strings, with no checks.
 * HLYUser.fromJson builds one of these from each object in a user's contactsOfLevels array.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

public class ContactsOfLevelEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names match the JSON keys read in HLYUser.fromJson exactly, including lowercase
	 * spellings such as towncontactphone. When built there, a key absent from the payload leaves
	 * its field as an empty string, because optString falls back to "", so these fields are not
	 * null in that case.
	 */
	private String patrolAreaId;
	private String sdutyphone;
	private String sname;
	private String towncontact;
	private String towncontactphone;
	private String villagecontact;
	private String villagecontactphone;
	private String xdutyphone;
	private String xname;

	public String getPatrolAreaId() {
		return patrolAreaId;
	}

	public void setPatrolAreaId(String patrolAreaId) {
		this.patrolAreaId = patrolAreaId;
	}

	/**
	 * Each name and phone field is set on its own. Nothing here requires one to be filled when
	 * another is, so any subset may be empty.
	 */
	public String getSdutyphone() {
		return sdutyphone;
	}

	public void setSdutyphone(String sdutyphone) {
		this.sdutyphone = sdutyphone;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getTowncontact() {
		return towncontact;
	}

	public void setTowncontact(String towncontact) {
		this.towncontact = towncontact;
	}

	public String getTowncontactphone() {
		return towncontactphone;
	}

	public void setTowncontactphone(String towncontactphone) {
		this.towncontactphone = towncontactphone;
	}

	public String getVillagecontact() {
		return villagecontact;
	}

	public void setVillagecontact(String villagecontact) {
		this.villagecontact = villagecontact;
	}

	public String getVillagecontactphone() {
		return villagecontactphone;
	}

	public void setVillagecontactphone(String villagecontactphone) {
		this.villagecontactphone = villagecontactphone;
	}

	public String getXdutyphone() {
		return xdutyphone;
	}

	public void setXdutyphone(String xdutyphone) {
		this.xdutyphone = xdutyphone;
	}

	public String getXname() {
		return xname;
	}

	public void setXname(String xname) {
		this.xname = xname;
	}

}
