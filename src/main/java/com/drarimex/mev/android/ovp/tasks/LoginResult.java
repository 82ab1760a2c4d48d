/*
 * Holds the fields parsed from a login, session or status response, filled through its setters by
 * the XML handlers. group starts as freemium, venue as the empty string, and every other field as
 * null. setGroup, setCompanyCode and setVenue each replace a blank value with a default. Error
 * text accumulates across calls instead of being overwritten.
 */
package com.drarimex.mev.android.ovp.tasks;

import com.drarimex.mev.android.ovp.utils.AppUtils;

public class LoginResult {

	private String status;
	private String errorMsg;
	private String sessionToken;
	private String accessKey;
	private String group = "freemium";
	private String companyCode;
	private String profile;
	private String venue = "";
	private String pwdResetUrl;
	private String keepaliveUrl;

	public LoginResult() {

	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	/**
	 * SAX may deliver one element's text in several characters calls, so the pieces are
	 * concatenated. For example, "Bad " followed by "key" gives "Bad key".
	 */
	public void appendErrorMsg(String errorMsg) {
		if (this.errorMsg != null) {
			this.errorMsg += errorMsg;
		} else {
			this.errorMsg = errorMsg;
		}
	}

	public String getGroup() {
		return this.group;
	}

	/**
	 * Blank input, as judged by AppUtils.isBlank, falls back to freemium, which is also the
	 * field's initial value.
	 */
	public void setGroup(String group) {
		this.group = group;

		if (AppUtils.isBlank(this.group)) {
			this.group = "freemium";
		}
	}

	public String getKeepaliveUrl() {
		return keepaliveUrl;
	}

	public void setKeepaliveUrl(String keepaliveUrl) {
		this.keepaliveUrl = keepaliveUrl;
	}

	public String getPwdResetUrl() {
		return pwdResetUrl;
	}

	public void setPwdResetUrl(String pwdResetUrl) {
		this.pwdResetUrl = pwdResetUrl;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String token) {
		this.sessionToken = token;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String key) {
		this.accessKey = key;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * A blank company code becomes OBS. Until this is called, the field is null.
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;

		if (AppUtils.isBlank(this.companyCode)) {
			this.companyCode = "OBS";
		}
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;

		if (AppUtils.isBlank(this.profile)) {
		}
	}

	public String getVenue() {
		return venue;
	}

	/**
	 * A blank venue is normalised to the empty string.
	 */
	public void setVenue(String venue) {
		this.venue = venue;

		if (AppUtils.isBlank(this.venue)) {
			this.venue = "";
		}
	}

}
