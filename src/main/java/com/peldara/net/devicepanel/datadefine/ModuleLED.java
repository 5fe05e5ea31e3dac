/*
 * Named module LED holding a list of drawing positions and a list of status entries.
 */
package com.peldara.net.devicepanel.datadefine;

import java.util.Vector;

public class ModuleLED {
	public String Name = "";
	public Vector<Drawing_Position> LED_POS = new Vector<Drawing_Position>();
	public Vector<Module_Status> LED_Status = new Vector<Module_Status>();	
}
