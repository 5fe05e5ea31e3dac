package com.peldara.net.devicepanel.parser;

/**
 * Takes one raw XML reply of the management server.
 */
public interface ParseRawXML_interface {
	public void ParseRawXML_Data(String RawXMLData);
}
