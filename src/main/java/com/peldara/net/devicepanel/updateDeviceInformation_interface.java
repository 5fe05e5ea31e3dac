package com.peldara.net.devicepanel;

/**
 * Update callbacks keyed by device, LED or module name. The meaning of the int codes is left to
 * the implementer.
 */
public interface updateDeviceInformation_interface {
	public void updateInformation(String name, String status,int iMultiSlotXindex);

	public void updateLedStatus(String LedName, int Status);

	public void updateInterfaceStatus(String LedName, String PortType,int Speed,int Mode);

	public void addLed(String ModuleName,String LedName,int idx);

	public void setDevice_Status(boolean b);
	
	public void addModuleInfo(String modulename, String moduletype);

	public void setVersion(String version);

}
