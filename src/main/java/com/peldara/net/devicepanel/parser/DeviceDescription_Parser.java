/*
 * Parses device description XML text with the inherited doParse and forwards the data of each item
 * to a listener. The constructor maps each name in TagNameList to its position, and doParseXmlItem
 * switches on that position. A Device item's version attribute is stored in XMLVersion. That value
 * decides how later Module, Port and value items and unrecognized tags are reported: under "2.0"
 * as addModuleInfo pairs, under "1.0" (the default) through addLed. XMLVersion persists across
 * items and calls on one instance, so the Device item must come before the items it governs. Every
 * case calls the listener with no null check, so addInformationChangeListener must be called
 * before parsing.
 */
package com.peldara.net.devicepanel.parser;

import com.peldara.net.devicepanel.updateDeviceInformation_interface;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Vector;

import org.xml.sax.InputSource;

public class DeviceDescription_Parser  extends MxXML_Parser {
	
	
	public DeviceDescription_Parser() {
		Information_elementsMap = new HashMap<String, Integer>();
		for (int i= 0; i< TagNameList.length; i++) {
			Information_elementsMap.put(TagNameList[i],	i);
		}
	}
	
	/**
	 * Returns the doParse result and also keeps it in XML_ParseResult. A null buffer returns null
	 * without parsing.
	 */
	public Vector<XMLItem> parseModuleDescription(StringBuffer XMLContent) {
		if (XMLContent != null) {
			StringReader sr = new StringReader(XMLContent.toString());
			InputSource instream = new InputSource(sr);		
			XML_ParseResult = this.doParse(instream);		
			return XML_ParseResult;
		}	
		else {
			return null;
		}
	}
	
  public void doParseXmlItem(XMLItem pXmlItem) {
	  if (Information_elementsMap.containsKey(pXmlItem.getTagName())) {			 
		  // case values are indexes into TagNameList
		  switch (Information_elementsMap.get(pXmlItem.getTagName()).intValue()) {
		  case 0: // Device
			  // Only the first version attribute is used, and the method returns straight after
			  // it. With no version attribute, XMLVersion keeps its previous value.
			  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
				  if (pXmlItem.getProperties().get(IndexProperty).propertyName.equals("version")) {
					  this.XMLVersion = pXmlItem.getProperties().get(IndexProperty).propertyValue;
					  iDevicePanelChangedListener.setVersion(this.XMLVersion);
					  return;
				  }
			  }
			  break;
		  case 1: // Information
			  // Each Information attribute is forwarded as a name/value pair with type 1.
			  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
				  iDevicePanelChangedListener.updateInformation(pXmlItem.getProperties().get(IndexProperty).propertyName, pXmlItem.getProperties().get(IndexProperty).propertyValue, 1);
			  }
			  break;	
		  case 2: // LED
		  case 3: // map
			  // LED and map attributes go to addLed with type 1. Under 1.0, Port, value and Module
			  // attributes go to addLed with type 0 instead.
			  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
				  iDevicePanelChangedListener.addLed(pXmlItem.getProperties().get(IndexProperty).propertyName, 
					  		pXmlItem.getProperties().get(IndexProperty).propertyValue, 1);
				  }
			  break;
			  
		  case 4: // Module
			  // Under 2.0 the tag name and element text are reported before the attributes, each
			  // once. Under 1.0 a Module falls through and is handled like a Port.
			  if (this.XMLVersion.equals(versionTwo)) {		  
				  iDevicePanelChangedListener.addModuleInfo(pXmlItem.getTagName(), pXmlItem.getValue());				  
				  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {					  
					  iDevicePanelChangedListener.addModuleInfo(pXmlItem.getProperties().get(IndexProperty).propertyName, pXmlItem.getProperties().get(IndexProperty).propertyValue);	  
				  }
				  break;
			  }
		  case 5: // Port
		  case 6: // value
			  // Under 2.0 only the attributes are reported, not the tag name. Under 1.0 a Port
			  // with name="P1" gives addLed("name", "P1", 0).
			  if (this.XMLVersion.equals(versionTwo)) {
				  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
					  iDevicePanelChangedListener.addModuleInfo(pXmlItem.getProperties().get(IndexProperty).propertyName, pXmlItem.getProperties().get(IndexProperty).propertyValue);	  
				  }
			  }
			  else {
				  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {
					  iDevicePanelChangedListener.addLed(pXmlItem.getProperties().get(IndexProperty).propertyName, 
					  		pXmlItem.getProperties().get(IndexProperty).propertyValue, 0);
				  }
			  }
			  break;
		  }
	  }		  
	  else if (this.XMLVersion.equals(versionTwo)) {
		  iDevicePanelChangedListener.addModuleInfo(pXmlItem.getTagName(), pXmlItem.getValue());				  
		  for (int IndexProperty=0;IndexProperty < pXmlItem.getProperties().size(); IndexProperty++) {					  
			  iDevicePanelChangedListener.addModuleInfo(pXmlItem.getProperties().get(IndexProperty).propertyName, pXmlItem.getProperties().get(IndexProperty).propertyValue);	  
		  }
	  }
  }  
	  
	
	public void addInformationChangeListener(updateDeviceInformation_interface DevicePanelChangeListener) {
		iDevicePanelChangedListener = DevicePanelChangeListener;
	}
	private HashMap<String, Integer> Information_elementsMap;
	private updateDeviceInformation_interface iDevicePanelChangedListener;
	/**
	 * The positions in this array are the case numbers in doParseXmlItem, so reordering it changes
	 * which case handles each tag.
	 */
	String TagNameList[] = {"Device", "Information", "LED", "map", "Module", "Port", "value"};
	String XMLVersion = versionOne;
	public static final String TRUNKPORT_TAG = "TrunkPort_";
	public static final String versionOne = "1.0";
	public static final String versionTwo = "2.0";
}
