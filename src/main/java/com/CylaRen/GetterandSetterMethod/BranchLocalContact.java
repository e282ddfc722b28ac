/*
 * Plain holder for one contact row. MapAdapter reads the name, designation, email and phone
 * getters to fill a list row. Every field stays null until its setter is called.
 */
package com.CylaRen.GetterandSetterMethod;

/**
 * One contact of a branch; b_BranchId is the branch it belongs to.
 */
public class BranchLocalContact {

	/**
	 * All values are kept as strings, phone included, so they are shown exactly as given.
	 */
	private String contactName,designation,email,phone,b_BranchId;

	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setB_BranchId(String b_BranchId) {
		this.b_BranchId = b_BranchId;
	}
}
