/*
 * Groups a module's name, image path and index (-1 until set) with its list of module LEDs and one
 * port LED set. The list starts empty.
 */
package com.peldara.net.devicepanel.datadefine;

import java.util.Vector;

public class ModuleInfo {
	public String ModuleName = "";	
	public String ModuleImagePath = "";
	public Vector<ModuleLED> Module_LED;
	public Module_PortLED Port_LED;
	public int Module_index = -1;
	
	public ModuleInfo() {
		Module_LED = new Vector<ModuleLED>();
		Port_LED = new Module_PortLED();
	}
	
	public void addModule_LED() {
		Module_LED.add(new ModuleLED());
	}
	/**
	 * lastElement throws NoSuchElementException on an empty list, so addModule_LED must run first.
	 */
	public ModuleLED getLastModule_LED() {
		return Module_LED.lastElement();
	}
	
	public Module_PortLED getPort_LED() {
		return Port_LED;
	}
}
