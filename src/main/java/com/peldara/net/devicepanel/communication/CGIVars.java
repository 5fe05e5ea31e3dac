package com.peldara.net.devicepanel.communication;

/**
 * One CGI request: its type, action, read timeout and extra parameters. The parameters are kept
 * in the order added as "&name=value", with each value appended as given, so callers encode
 * their values first.
 */
public class CGIVars {
	private String CGIType = "";
	private String CGIaction = "";
	private int Timeout = 0;
	private StringBuffer CGIvars = new StringBuffer();

	public void setCGIType(String strType) {
		CGIType = strType;
	}

	public String getCGIType() {
		return CGIType;
	}

	public void setCGIaction(String strAction) {
		CGIaction = strAction;
	}

	public String getCGIaction() {
		return CGIaction;
	}

	public void setTimeout(int iTimeout) {
		Timeout = iTimeout;
	}

	public int getTimeout() {
		return Timeout;
	}

	public void addCGIvars(String name, String value) {
		CGIvars.append("&").append(name).append("=").append(value);
	}

	public void addCGIvars(String name, int value) {
		addCGIvars(name, Integer.toString(value));
	}

	public String getCGIvars() {
		return CGIvars.toString();
	}
}
