package com.peldara.net.devicepanel.parser;

import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML text into one XMLItem per element, in document order, and hands the items one by
 * one to doParseXmlItem, which the subclasses override.
 */
public class MxXML_Parser {
	protected Vector<XMLItem> XML_ParseResult;

	/**
	 * Never returns null: a text that does not parse gives the items read before the fault.
	 */
	public Vector<XMLItem> doParse(InputSource XMLSource) {
		final Vector<XMLItem> ParseResult = new Vector<XMLItem>();
		// the open elements with the text read so far for each
		final Vector<XMLItem> OpenItems = new Vector<XMLItem>();
		final Vector<StringBuilder> OpenTexts = new Vector<StringBuilder>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(XMLSource, new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					XMLItem item = new XMLItem(qName);
					for (int i = 0; i < attributes.getLength(); i++) {
						item.getProperties().add(new XMLItem.XMLProperty(attributes.getQName(i), attributes.getValue(i)));
					}
					ParseResult.add(item);
					OpenItems.add(item);
					OpenTexts.add(new StringBuilder());
				}

				public void characters(char[] ch, int start, int length) {
					if (!OpenTexts.isEmpty()) {
						OpenTexts.lastElement().append(ch, start, length);
					}
				}

				public void endElement(String uri, String localName, String qName) {
					String text = OpenTexts.remove(OpenTexts.size() - 1).toString();
					XMLItem item = OpenItems.remove(OpenItems.size() - 1);
					if (!text.trim().isEmpty()) {
						item.setValue(text);
					}
				}
			});
		} catch (Exception ex) {
			System.out.println("XML parse error: " + ex.toString());
		}
		return ParseResult;
	}

	public void ParseXMLResult(Vector<XMLItem> XMLResult) {
		for (int i = 0; i < XMLResult.size(); i++) {
			doParseXmlItem(XMLResult.get(i));
		}
	}

	public void doParseXmlItem(XMLItem pXmlItem) {
	}
}
