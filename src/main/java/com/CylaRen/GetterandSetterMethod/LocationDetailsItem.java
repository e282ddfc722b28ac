/*
 * Plain holder for one branch row: the branches value, a combined coordinate string, five address
 * lines and an id. All fields are strings and start as null.
 */
package com.CylaRen.GetterandSetterMethod;

/**
 * One branch as stored in the locationdetails table. latLong is "lat,lng" in one string.
 */
public class LocationDetailsItem {

	private String branches,latLong,address1,address2,address3,address4,address5,branchId;

	public String getBranches() {
		return branches;
	}
	public void setBranches(String branches) {
		this.branches = branches;
	}
	public String getLatLong() {
		return latLong;
	}
	/**
	 * Nothing here checks the format. For example, "12.5,77.6" split at the comma gives latitude
	 * 12.5 and longitude 77.6, while a value without a comma does not split into two.
	 */
	public void setLatLong(String latLong) {
		this.latLong = latLong;
	}
	/**
	 * address1 to address5 are separate fields, so a caller joins them itself, and any of them may
	 * be null.
	 */
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public String getAddress3() {
		return address3;
	}
	public void setAddress3(String address3) {
		this.address3 = address3;
	}
	public String getAddress4() {
		return address4;
	}
	public void setAddress4(String address4) {
		this.address4 = address4;
	}
	public String getAddress5() {
		return address5;
	}
	public void setAddress5(String address5) {
		this.address5 = address5;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
}
