/*
 * Port LED data holding a list of drawing positions and a list of status entries.
 */
package com.peldara.net.devicepanel.datadefine;

import java.util.Vector;

public class Module_PortLED {
	public Vector<Drawing_Position> Port_POS = new Vector<Drawing_Position>();	
	public Vector<Module_Status> Port_Status = new Vector<Module_Status>();	
}
