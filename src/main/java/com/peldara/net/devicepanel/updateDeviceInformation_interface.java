/*
 * Callbacks through which a device data source pushes property values, LED and interface states,
 * added LEDs, module info, the device down state and a version to the panel.
 */
package com.peldara.net.devicepanel;

public interface updateDeviceInformation_interface {
	public void updateInformation(String PropertyName, String Value,int updateType);

	public void updateLedStatus(String LedName, int Status);

	public void updateInterfaceStatus(String interfaceName, String sValue,int interfacemode,int DataType);

	public void addLed(String PropertyName,String Value,int LEDType);

	public void setDevice_Status(boolean isDown);
	
	public void addModuleInfo(String PropertyName, String Value);

	public void setVersion(String version);

}
