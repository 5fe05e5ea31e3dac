/*
 * Extends an LED with port data: a port index taken from the name at construction, plus type,
 * speed, mode, PoE status, a module image path and extra positions for module and PoE drawing.
 * getLEDType turns the port type text into a shape code by substring tests.
 */
package com.peldara.net.devicepanel;

import java.awt.Point;

public class PortLED extends LED {
	private int PortIndex = 1;	// 1-based
	private String PortType = "";
	
	private String PortSpeed = "";
	private String PortMode = "";
	
	private String ModuleimagePath = "";	// used for module insert
	private int POEStatus = -1;
	
	private Point ModulePortLocation = new Point();
	private Point POELocation = new Point(0,0);
	
	/**
	 * Public flag for other code to read and reset; interfaceLED sets it back to true on every
	 * port of a module when it inserts the module image.
	 */
	public boolean moduleInsertStatusChanged = true;

	private int ledWidth=0;	 // original LED image width
	private int ledHeight=0;	 // original LED image height
		
	private final String SMODULE = "Module";
	private final String PORTA = "Port A";
	private final String PORTB = "Port B";
	private final String PORTINTERLINK = "Interlink";
	private final String PORTINTERCONSOLE = "EthConsole";

	public PortLED(String LEDName) {
		super(LEDName);
		// The name must have at least two characters, or substring throws. Example: "Port 12"
		// parses "12" as 12, while "Port 3" gives " 3", which parseInt rejects, so the catch
		// branch later reads just "3".
		String parsing_str = LEDName.substring(LEDName.length()-2,LEDName.length());
		int port_index;

		if(LEDName.contains(SMODULE)){
			port_index = 0;
		} else
			try{
				port_index = Integer.parseInt(parsing_str);
		} catch (Exception ex){
			// Fixed labels map to 1 through 4 before the one-digit fallback; a name whose last
			// character is not a digit makes parseInt throw out of the constructor.
			if (LEDName.contains(PORTA))
				port_index = 1;
			else if (LEDName.contains(PORTB))
				port_index = 2;
			else if (LEDName.contains(PORTINTERLINK))
				port_index = 3;
			else if (LEDName.contains(PORTINTERCONSOLE))
				port_index = 4;
			else {
				parsing_str = LEDName.substring(LEDName.length()-1,LEDName.length());
				port_index = Integer.parseInt(parsing_str);
			}
		}
		PortIndex = port_index;
	}


	public void setledWidth(int iWidth) {
		System.out.println("set led name="+super.getName());
		this.ledWidth=iWidth;
	}
	
	
	public int getledWidth() {
		System.out.println("get led name="+super.getName());
		return this.ledWidth;
	}
	
	public void setledHeight(int iHeight) {
		this.ledHeight=iHeight;
	}
	
	
	public int getledHeight() {
		return this.ledHeight;
	}
	
	public void setPortIndex(int iIndex) {
		PortIndex = iIndex;
	}
	
	public int getPortIndex(){
		return PortIndex;
	}

	public String getModuleimagePath(){
		return ModuleimagePath;
	}
	
	public void setModuleimagePath(String strimagePath){
		ModuleimagePath = strimagePath;
	}

	public int getPOEStatus(){
		return POEStatus;
	}

	public void setPOEStatus(int sStatus){
		POEStatus = sStatus;
	}
	
	public String getPortSpeed(){
		return PortSpeed;
	}

	public void setPortSpeed(String sSpeed){
		PortSpeed = sSpeed;
	}
	
	public String getPortMode(){
		return PortMode;
	}

	public void setPortMode(String sMode){
		PortMode = sMode;
	}

	public String getPortType(){
		return PortType;
	}
	
	public void setPortType(String Type){
		PortType = Type;
	}
	

	// 2 = M12 shape, 0 = RJ45-like shape, 1 = normal shape
	public int getLEDType() {
		
		// M12 is tested first, so a type containing both M12 and Port yields 2; a type containing
		// none of the listed substrings yields 1.
		if(PortType.contains("M12"))
			return 2;
		else if(PortType.contains("VDSL2") || PortType.contains("RJ45")   ||
				 PortType.contains("SC") || PortType.contains("Trunk")   ||
				 PortType.contains("SFP") || PortType.contains("Port")   || PortType.contains("mini")
				 || PortType.contains("10G"))
			return 0;
		else 
			return 1;
	}
	

	public void  setModulePortLocation(int x, int y){
		ModulePortLocation.x = x;
		ModulePortLocation.y = y;
	}

	public void setPoeLocationX(int iX){

		POELocation.x = iX;
	}

	public void setPoeLocationY(int iY){

		POELocation.y = iY;
	}
	
	public Point getPOELocation(){
		return POELocation;
	}

	public Point getModulePortLocation(){
		return ModulePortLocation;
	}
}
