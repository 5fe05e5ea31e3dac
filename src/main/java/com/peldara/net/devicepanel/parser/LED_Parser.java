/*
 * Parses live status XML and pushes each recognized element to a listener. ParseRawXML_Data wraps
 * the string in an InputSource, runs the inherited doParse and passes the result to
 * ParseXMLResult. The constructor builds two lookup maps. One maps each tag name to its position
 * in TagNameList, which selects the outer case. The other maps each attribute name to its position
 * in PropertyNameList, which selects the inner case and is passed to the listener as a code for
 * Module and Port. Within one item, the name attribute is held in LEDName and applied to the
 * attributes that follow it, so attribute order matters. The listener has no null check and must
 * be registered before parsing.
 */
package com.peldara.net.devicepanel.parser;

import com.peldara.net.devicepanel.updateDeviceInformation_interface;

import java.io.StringReader;
import java.util.HashMap;

import org.xml.sax.InputSource;

public class LED_Parser extends MxXML_Parser implements ParseRawXML_interface  {
	public void doParseXmlItem(XMLItem pXmlItem) {
		// Reset for every item, so a status attribute that comes before name is reported under "".
		String LEDName = "";
		String ModuleIndex = "";
		if (LED_elementsMap.containsKey(pXmlItem.getTagName())) {			
			// tag cases are indexes into TagNameList, attribute cases into PropertyNameList
			switch (LED_elementsMap.get(pXmlItem.getTagName()).intValue()) {
			// These six tags forward their element text, not attributes, with type 0.
			case 0: // Device_Alias
			case 1: // Device_ModelName
			case 2: // Device_Location
			case 3: // Device_Mac
			case 4: // Device_Contact
			case 5: // Firmware_Version
				iDevicePanelChangedListener.updateInformation(pXmlItem.getTagName(), pXmlItem.getValue(),0);
				break;
			case 6: // LED
				for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
					if (LED_propertyNameMap.containsKey((pXmlItem.getProperties().get(IndexProperty).propertyName))) {
						switch (LED_propertyNameMap.get(pXmlItem.getProperties().get(IndexProperty).propertyName).intValue()) {
						case 0: // name
							LEDName = pXmlItem.getProperties().get(IndexProperty).propertyValue;
							break;
						case 1: // status
							// Integer.parseInt throws NumberFormatException on non-numeric status
							// text, and this method does not catch it.
							iDevicePanelChangedListener.updateLedStatus(LEDName, Integer.parseInt(pXmlItem.getProperties().get(IndexProperty).propertyValue));
							break;
						} 
					}
				}
				break;
				
			// Module attributes are reported with type 1, and their code is the attribute's
			// position in PropertyNameList (2 inserted, 7 index), so the two can be told apart.
			case 7: // Module
				for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
					if (LED_propertyNameMap.containsKey(pXmlItem.getProperties().get(IndexProperty).propertyName)) {
						switch (LED_propertyNameMap.get(pXmlItem.getProperties().get(IndexProperty).propertyName).intValue()) {
						case 0: // name
							LEDName = pXmlItem.getProperties().get(IndexProperty).propertyValue;
							break;
						case 2: // inserted
							iDevicePanelChangedListener.updateInterfaceStatus(LEDName, 
									pXmlItem.getProperties().get(IndexProperty).propertyValue, 1, 2);
							break;
						case 7: // index
							iDevicePanelChangedListener.updateInterfaceStatus(LEDName, 
									pXmlItem.getProperties().get(IndexProperty).propertyValue, 1, 7);
							break;
						}
					}
				}
				break;
			case 8: // Port
				for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
					if (LED_propertyNameMap.containsKey(pXmlItem.getProperties().get(IndexProperty).propertyName)) {
						switch (LED_propertyNameMap.get(pXmlItem.getProperties().get(IndexProperty).propertyName).intValue()) {
						case 0: // name
							LEDName = pXmlItem.getProperties().get(IndexProperty).propertyValue;
							break;
						// Each of these is reported with type 0 and its PropertyNameList position
						// as the code, for example speed gives 3 and POE gives 5. On a Port, the
						// "inserted" and "index" attributes are ignored.
						case 1: // status
						case 3: // speed
						case 4: // Description
						case 5: // POE
						case 6: // IfIndex
							iDevicePanelChangedListener.updateInterfaceStatus(LEDName, 
									pXmlItem.getProperties().get(IndexProperty).propertyValue, 0, LED_propertyNameMap.get(pXmlItem.getProperties().get(IndexProperty).propertyName).intValue());
							break;
							
						}
					}
				}
				break;
			// Text "2" sets the device status to true, and any other number leaves it unchanged.
			// Missing text (null) sets it to false, and non-numeric text throws
			// NumberFormatException.
			case 9: // Device_Information
				if (pXmlItem.getValue() != null) {
					if (Integer.parseInt(pXmlItem.getValue())==2) {
						iDevicePanelChangedListener.setDevice_Status(true);
					}
				}
				else {
					iDevicePanelChangedListener.setDevice_Status(false);
				}
				break;
			}
		}
	}
	/**
	 * A null string makes the StringReader constructor throw NullPointerException.
	 */
	public void ParseRawXML_Data(String RawXMLData) {
		StringReader sr = new StringReader(RawXMLData);
		InputSource instream = new InputSource(sr);		
		ParseXMLResult(doParse(instream));
	}
	
	public void addInformationChangeListener(updateDeviceInformation_interface DevicePanelChangeListener) {
		iDevicePanelChangedListener = DevicePanelChangeListener;
	}
	public LED_Parser() {
		// Field initializers run before this body, so both name lists are already filled. The map
		// fields have no initializer, so both checks find null here.
		if (LED_elementsMap == null ) {
			LED_elementsMap = new HashMap<String, Integer>();
			for (int i= 0; i< TagNameList.length; i++) {
				LED_elementsMap.put(TagNameList[i],	i);
			}			
		}
		if (LED_propertyNameMap == null) {
			LED_propertyNameMap = new HashMap<String, Integer>();
			for (int j=0;j < PropertyNameList.length; j++) {
				LED_propertyNameMap.put(PropertyNameList[j], j);
			}
		}
	}
	
	private HashMap<String, Integer> LED_elementsMap;
	private HashMap<String, Integer> LED_propertyNameMap;
	private updateDeviceInformation_interface iDevicePanelChangedListener;
	/**
	 * Module_Info, at position 10, is recognized but has no case, so it produces no listener call.
	 */
	private String TagNameList[] = {"Device_Alias", "Device_ModelName", "Device_Location",
			 						"Device_Mac", "Device_Contact",
			 						"Firmware_Version", "LED", "Module", "Port", "Device_Information",
			 						"Module_Info"};
	/**
	 * The positions are the codes that doParseXmlItem switches on and passes to
	 * updateInterfaceStatus.
	 */
	private String PropertyNameList[] = {"name", "status", "inserted", "speed", "Description", "POE", "IfIndex", "index"};
}
