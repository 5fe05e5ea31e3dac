/*
 * Mutable holder for one LED or port's display state. It stores a status name fixed at
 * construction, an integer value, a color parsed from text, a hint and an image path. It also
 * stores a port location and a fill rectangle's location and size. The getters return the internal
 * Point and Dimension objects themselves, so callers that change them change this object. Static
 * constants define the LED kind codes, module part codes and POE on/off codes.
 */
package com.peldara.net.devicepanel.datadefine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class LEDValue {
	private String strStatus;
	private int Value;
	private Color statusColor;
	private String Hint;
	private String PortImagePath;	
	private Dimension fill_LEDSize = new Dimension();
	/**
	 * LED kind codes 0 to 2.
	 */
	final public static int interfaceLED = 0x00;
	final public static int deviceLED = 0x01;
	final public static int M12LED = 0x02;
	/**
	 * Module part codes reuse the values 0 to 2, so the same int means different things in the two
	 * groups.
	 */
	final public static int Module = 0x00;
	final public static int Module_LED = 0x01;
	final public static int Module_Port = 0x02;
	final public static int POEON = 1;
	final public static int POEOFF = 2;
	
	
	private Point Port_Location = new Point();
	
	private Point fillLED_location = new Point();
	/**
	 * The port location starts at (-1, -1), while the fill location starts at (0, 0).
	 */
	public LEDValue(String mapStatus) {
		strStatus = mapStatus;	
		Port_Location.x = -1;
		Port_Location.y = -1;
	}
	public String getValueName() {
		return strStatus;
	}
	
	public void setfill_LEDWidth(int fillWidth) {
		fill_LEDSize.width = fillWidth;
	}
	
	public void setfill_LEDHeight(int fillHeight) {
		fill_LEDSize.height = fillHeight;
	}
	
	/**
	 * Returns the live Dimension, not a copy.
	 */
	public Dimension getfill_LEDSize() {
		return fill_LEDSize;
	}
	
	public void setLocationX(int locationX) {
		Port_Location.x = locationX;
	}
	
	public void setLocationY(int locationY) {
		Port_Location.y = locationY;			 
	}
	
	public Point getPort_Location() {
		return Port_Location;
	}
	
	public void setPortImagePath(String strPath) {
		PortImagePath = strPath;
	}
	
	public String getPortImagePath() {
		return PortImagePath;
	}
	
	public Color getColor() {
		return statusColor;
	}
	
	/**
	 * Color.decode accepts forms such as "#FF0000" or "0xFF0000" (red) and throws
	 * NumberFormatException on text that is not a number.
	 */
	public void setColor(String strColor) {
		statusColor = Color.decode(strColor);
	}
	public String getHint() {		
		return Hint;
	}	
	
	public void setHint(String sHint) {
		Hint = sHint;
	}
	
	public int getValue() {
		return Value;
	}
	
	public void setValue(int iValue) {
		Value = iValue;
	}
	
	public void setfill_X(int fillX) {
		fillLED_location.x = fillX;
	}
	
	public void setfill_Y(int fillY) {				
		fillLED_location.y = fillY;
	}
	public Point get_fillLocation() {
		return fillLED_location;
	}
}
