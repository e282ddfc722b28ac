/*
 * Gson-mapped holder that pairs a numeric id with a registration id string, read from the JSON
 * keys "id" and "registrationId".
 */
package com.CylaRen;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Registration {

	@SerializedName("id")
	private int mId;

	@SerializedName("registrationId")
	private String mRegistrationId;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getRegistrationId() {
		return mRegistrationId;
	}

	public void setRegistrationId(String registrationId) {
		mRegistrationId = registrationId;
	}
}
