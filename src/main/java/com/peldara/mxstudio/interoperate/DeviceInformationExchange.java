/*
 * Holds the address, login and SNMP credentials for one device, and orders devices by the numeric
 * value of their IP address. Integer codes for SNMP versions, authentication types and privacy
 * types are defined as constants at the end of the class.
 */
package com.peldara.mxstudio.interoperate;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DeviceInformationExchange implements Serializable, Comparable<DeviceInformationExchange> {
	
	private static final long serialVersionUID = -4625442362097012945L;

	// orders devices by the numeric value of their IP address
	@Override
	public int compareTo(DeviceInformationExchange obj) {
		// Stays 0 if parsing either address throws, so an unparsable address compares as equal to
		// anything.
		int returnValue = 0;		
		try{
			if(IPv4StringToLong(this.ip) > IPv4StringToLong(obj.ip))
				returnValue = 1;
			else if (IPv4StringToLong(this.ip) < IPv4StringToLong(obj.ip))
				returnValue = -1;
			else
				returnValue = 0;	// representing equal
		}catch(Exception exp){
			exp.printStackTrace();
		}
		return returnValue;
	}
	
	private static long IPv4StringToLong(String str) throws UnknownHostException{
		// A hostname rather than a literal address is resolved through a name lookup, which can be
		// slow or throw UnknownHostException.
		InetAddress address = InetAddress.getByName(str);
		byte[] addressBytes = address.getAddress();
		BigInteger bInt = new BigInteger(1, addressBytes);
		return bInt.longValue();
	}
	
	public String ip;
	public String username;
	public String password;

	public int snmp_port;
	public int snmp_version;

	public String snmp_read_community;
	public String snmp_write_community;

	public String snmp_username;
	public int snmp_authentication_type;
	public String snmp_authentication_password;
	public int snmp_privacy_type;
	public String snmp_privacy_password;
	
	public final static int SNMP_VERSION_1	= 1;
	public final static int SNMP_VERSION_2	= 2;
	public final static int SNMP_VERSION_3	= 3;
	
	public final static int SNMP_AUTHENTICATION_TYPE_NONE 	= 0;
	public final static int SNMP_AUTHENTICATION_TYPE_MD5 	= 1;
	public final static int SNMP_AUTHENTICATION_TYPE_SHA 	= 2;
	
	public final static int SNMP_PRIVACY_TYPE_NONE 	= 0;
	public final static int SNMP_PRIVACY_TYPE_DES 	= 1;
	public final static int SNMP_PRIVACY_TYPE_AES 	= 2;
	
}
