package com.peldara.net.devicepanel.parser;

import java.io.StringReader;

import org.xml.sax.InputSource;

/**
 * Reads the device type from the reply of led/device_type_get, as in
 * "<System><Device_Type>1</Device_Type></System>".
 */
public class system_Parser extends MxXML_Parser {
	private String Device_Type = "";

	/**
	 * A null reply, or one without a Device_Type, leaves the type "".
	 */
	public void parseSystemInformation(String SystemContent) {
		if (SystemContent != null) {
			ParseXMLResult(doParse(new InputSource(new StringReader(SystemContent))));
		}
	}

	public void doParseXmlItem(XMLItem pXmlItem) {
		if (pXmlItem.getTagName().equals("Device_Type") && pXmlItem.getValue() != null) {
			Device_Type = pXmlItem.getValue().trim();
		}
	}

	public String getDevice_Type() {
		return Device_Type;
	}
}
