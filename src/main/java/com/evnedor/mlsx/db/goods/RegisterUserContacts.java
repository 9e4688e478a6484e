/*
 * Maps one delivery address to an ORMLite table keyed by an ID the caller supplies, and is
 * Serializable so one address can be both cached and handed on. Every non-key column is created
 * with a single-space default, and the default-address flag is stored as text, not as a boolean
 * column.
 */
package com.evnedor.mlsx.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户的收货地址。
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "RegisterUserContacts")
public class RegisterUserContacts implements Serializable {

	/**
	 * Two addresses with the same ID map to one row, so each address needs its own ID.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**收货人*/
	@DatabaseField(defaultValue=" ")
	private String ContactsName;
	/**电话*/
	@DatabaseField(defaultValue=" ")
	private String ContactsPhone;
	/**所在地区*/
	@DatabaseField(defaultValue=" ")
	private String ContactsArea;
	/**详细地址*/
	@DatabaseField(defaultValue=" ")
	private String ContactsAddress;
	/**邮编*/
	@DatabaseField(defaultValue=" ")
	private String ContactsZippost;
	/**默认地址 "True"/"False"*/
	@DatabaseField(defaultValue=" ")
	private String IsDefault;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getContactsName() {
		return ContactsName;
	}

	public void setContactsName(String contactsName) {
		ContactsName = contactsName;
	}

	public String getContactsPhone() {
		return ContactsPhone;
	}

	public void setContactsPhone(String contactsPhone) {
		ContactsPhone = contactsPhone;
	}

	public String getContactsArea() {
		return ContactsArea;
	}

	public void setContactsArea(String contactsArea) {
		ContactsArea = contactsArea;
	}

	public String getContactsAddress() {
		return ContactsAddress;
	}

	public void setContactsAddress(String contactsAddress) {
		ContactsAddress = contactsAddress;
	}

	public String getContactsZippost() {
		return ContactsZippost;
	}

	public void setContactsZippost(String contactsZippost) {
		ContactsZippost = contactsZippost;
	}

	/**
	 * Boolean.parseBoolean ignores case, so "True" gives true, while "False", the single-space
	 * default or null all give false.
	 */
	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
}
