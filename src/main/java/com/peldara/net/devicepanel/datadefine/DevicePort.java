/*
 * Holds enable flags and port numbers for Telnet, SSH, HTTP and HTTPS. All flags start disabled,
 * and the ports start at 23, 22, 80 and 443.
 */
package com.peldara.net.devicepanel.datadefine;

public class DevicePort {
	public boolean TelnetPortEnable = false;
	public boolean SshPortEnable = false;
	public boolean HttpPortEnable = false;
	public boolean HttpsPortEnable = false;
	
	public int TelnetPort = 23;
	public int SshPort = 22;
	public int HttpPort = 80;
	public int HttpsPort = 443;
}
