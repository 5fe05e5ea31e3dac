/*
 * Groups the PortLEDs of one plug-in module and tracks whether its image is drawn.
 * setInsertedStatus compares the reported status with bInserted and either removes each port image
 * from the shared Device_Panel display or draws the module image. In both cases it looks the
 * module up again by name in the panel's device description.
 */
package com.peldara.net.devicepanel;

import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

public class interfaceLED {
	private String ModuleName;
	
	public boolean bInserted=false;

	private Vector<PortLED> lLEDList;
	private Device_Panel g_Device_Panel;
	
	public interfaceLED(String sModuleName){
		ModuleName = sModuleName;
		lLEDList = new Vector<PortLED>();
		// The first entry is built from the module name itself; setInsertedStatus reads the module
		// image path and location from entry 0.
		addLED(sModuleName);
		g_Device_Panel = Device_Panel.getInstance();
	}
	
	public void addLED(String sLEDName){
		lLEDList.add(new PortLED(sLEDName));
	}
	
	public void setModuleName( String sModuleName){
		ModuleName= sModuleName;
	}
	
	public boolean getInsertedStatus(){
		return bInserted;
	}
	
	public void setInsertedStatus(int istatus){
		// Only a change acts: 0 while inserted or 1 while not inserted; a repeated status or any
		// other value does nothing.
		if( bInserted && (istatus==0) ){
			   for(int i=0;i<g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName).getInterfaceList().size();i++){
	            	String removeInterfaceName = g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName).getInterfaceList().get(i).getName();
	            	g_Device_Panel.displayPanel.removeImage(removeInterfaceName);
	            	g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName).getInterfaceList().get(i).setPortType("");
	            }
            bInserted = false;
		}else if(!bInserted && (istatus==1)){
			//insert the module img
			String ModulePath = g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName).getInterfaceList().get(0).getModuleimagePath();
			
	        // With an empty path nothing is drawn and bInserted stays false, so a later status 1
	        // tries again.
	        if(ModulePath.length()>0)
	        {
	           String moduleImagePath = g_Device_Panel.strCodebase + ModulePath;

	           Image DrawingModuleImage = DisplayFrame.createImageIcon(moduleImagePath,"").getImage();

	           Point DrawingModuleLocation = g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName).getInterfaceList().get(0).getLocation();

	           // An x of -1 skips drawing, yet the module still counts as inserted below.
	           if(DrawingModuleLocation.x != -1)
	        	   g_Device_Panel.displayPanel.DrawModuleImage(ModuleName,ModuleName, "", DrawingModuleLocation, DrawingModuleImage);
	           
	           bInserted = true;
	           
	           interfaceLED whichModule = g_Device_Panel.CDeviceDescription.getModuleLED(ModuleName);
	           for(int i=0; i<whichModule.getInterfaceList().size();i++){
	        	   whichModule.getInterfaceList().get(i).moduleInsertStatusChanged = true;
			   }
	        }
		}
	}
	
	public Vector<PortLED> getInterfaceList(){
		return lLEDList;
	}
		
	public String getModuleName() {
		return ModuleName;
	}
}
