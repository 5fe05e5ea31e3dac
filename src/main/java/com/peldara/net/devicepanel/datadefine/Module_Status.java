/*
 * One status entry: value name, integer value, color text and hint.
 */
package com.peldara.net.devicepanel.datadefine;

public class Module_Status {
	public String ValueName = "";
	public int value = 0;
	public String Color = "";
	public String Hint = "";
}
