package com.peldara.net.devicepanel.parser;

import java.util.Vector;

/**
 * One XML element: its tag name, its own text (null when it has none) and its attributes in
 * document order.
 */
public class XMLItem {
	/**
	 * One attribute of the element.
	 */
	public static class XMLProperty {
		public String propertyName;
		public String propertyValue;

		XMLProperty(String name, String value) {
			propertyName = name;
			propertyValue = value;
		}
	}

	private String TagName;
	private String Value = null;
	private Vector<XMLProperty> Properties = new Vector<XMLProperty>();

	XMLItem(String tagName) {
		TagName = tagName;
	}

	public String getTagName() {
		return TagName;
	}

	public String getValue() {
		return Value;
	}

	void setValue(String strValue) {
		Value = strValue;
	}

	public Vector<XMLProperty> getProperties() {
		return Properties;
	}
}
