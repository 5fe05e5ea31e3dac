/*
 * Holds one panel indicator: a name, a numeric status, a screen position, an image size and an
 * ordered list of LEDValue mappings. The two lookup methods pick a mapping by port text or by
 * numeric value, and fall back to a default entry when nothing matches, so they return null only
 * when the list is empty.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.datadefine.LEDValue;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class LED  {
	/**
	 * Order matters here: index 0 is the general fallback and index 2 is the fallback for
	 * port-text lookups.
	 */
	private Vector<LEDValue> Value = new Vector<LEDValue>();
	private String Name = "";
	private int Status = 0;
	private Point Location	= new Point();
	
	private int iwidth=0;	 // original image width
	private int iheight=0;	 // original image height

	private Dimension size=new Dimension();		 // reused holder returned by getSize()
	
	public LED(){
		
	}
	
	public LED(String ledName){
		Name=ledName;
		Status = -1;
	}
	
	public void addLEDValue(String mapName){
	    Value.add(new LEDValue(mapName));
	}
	
	public LEDValue getPortMappingType(String strPort){
	    for(int i = 0; i < Value.size(); i++){
	    	// The first match in list order wins, and the test is containment, so the port text
	    	// only has to include the value name somewhere.
	    	if(strPort.contains(Value.get(i).getValueName())){
	    		return Value.get(i);
	    	}
	    }
	    
	    if (Value.isEmpty()) {
			return null;
		} else {
			if(Value.size() >= 3) {		// check if supports 3 state
				return Value.get(2);
			}
			else {
				return Value.get(0);
			}
		}
	}
	
	public LEDValue getMappingValue(int iValue){
	    for(int i = 0; i < Value.size(); i++){
	    	if(Value.get(i).getValue() == iValue){
	    		return Value.get(i);
	    	}
	    }
	    if (Value.isEmpty()) {
			return null;
		} else
			return Value.get(0);
	}
	
	public int getLEDValueListSize() {
		return Value.size();
	}
	
	public LEDValue getLastItem() {
		// Throws NoSuchElementException when no value has been added.
		return Value.lastElement();
	}

	public void setLocationX(int locationX) {
		Location.x=locationX;
	}

	public void setLocationY(int locationY) {
		Location.y=locationY;
	}
	
	public Point getLocation(){
	    // Returns the live Point, so later setLocationX or setLocationY calls change what earlier
	    // callers hold.
	    return Location;
	}
	
	public int getStatus(){
	    return Status;
	}
	
	public void updateStatus(int istatus){
	    Status=istatus;
	}
	
	public String getName (){
	    return Name;
	}
	
	public void setName(String pName){
		Name = pName;
	}
	
	public int getwidth() {
		return iwidth;
	}

	public void setWidth(int width) {
		this.iwidth = width;
	}

	public int getHeight() {
		return iheight;
	}

	public void setHeight(int height) {
		this.iheight = height;
	}

	public Dimension getSize() {
		size.width=this.iwidth;
		size.height=this.iheight;
		return size;
	}

}
