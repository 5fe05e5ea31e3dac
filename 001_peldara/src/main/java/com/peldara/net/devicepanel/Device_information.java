/*
 * Holds the descriptive fields of one device panel and two LED registries: a list of device LEDs
 * and a list of interface modules, each carrying port LEDs. Lookups scan these lists in order by
 * name. The getLast accessors return the most recently appended entries, so callers add a module
 * or LED before filling its values. getDeviceType and refreshDevice send CGI requests built from
 * the shared Device_Panel configuration. whichModuleInserted derives each module's inserted status
 * from its port types, which clearAll_InterfaceType resets to empty.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.dataDefine.LEDValue;

import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class Device_information {

    //Device type....
    
    static final int MOXA_Device = 1;
    static final int SNMP_Device = 2;
    static final int UNKNOWN_Device = 3;
    static final int ICMP_Device = 0;

    public int PortX = 0;
    public int PortY = 0;
    public boolean bGenericDevice = false;
    private String ModuleName;
    private String Location;
    private String ImagePath;
    private String Mac_address;
    private String Alias;
    private String Device_Contact;
    private String Firmware_Version;
    private int iModuleQuantity = 0;
    private int iMaxPort = 0;
    /**
     * Starts as MOXA_Device (1); setType stores any int without checking it against the constants.
     */
    private int iDevice_Type = MOXA_Device;
    private Vector<LED> LEDList = new Vector();                        //mapping to the device LED in System LED Get command.
    private Vector<interfaceLED> interfaceLEDList = new Vector();      //mapping to the LED in Interface LED Get command.
    /**
     * Taken from the Device_Panel singleton when the object is created; both CGI requests read its
     * panel config for the connection and the device IP.
     */
    public Device_Panel iDevicePanel = Device_Panel.getInstance();

    public void setType(int iType) {

        iDevice_Type = iType;
    }

    public int getType() {

        return iDevice_Type;
    }

    /**
     * The Point overload leaves Location unchanged; only the String overload stores it.
     */
    public void setLocation(Point loc) {
    }

    public String getLocation() {

        return Location;
    }

    public void setLocation(String sLocation) {
        Location = sLocation;
    }

    public void setModuleQuantity(int Quantity) {

        iModuleQuantity = Quantity;
    }

    public int getModuleQuantity() {

        return iModuleQuantity;
    }

    public void setMaxPort(int maxPort) {
        iMaxPort = maxPort;
    }

    public int getMaxPort() {
        return iMaxPort;
    }

    public String getImagePath() {

        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        int slashIndex = imagePath.lastIndexOf('/');
        String NewFileName = null;
        if (slashIndex != -1) {
            try {
                NewFileName = URLEncoder.encode(imagePath.substring(slashIndex + 1), "UTF-8");
            } catch (UnsupportedEncodingException UE) {
                NewFileName = imagePath.substring(slashIndex + 1);
            }
            imagePath = imagePath.subSequence(0, slashIndex + 1) + NewFileName;
        }

        ImagePath = imagePath;
    }

    public String getModuleName() {

        return ModuleName;
    }

    public void setModuleName(String sModuleName) {

        ModuleName = sModuleName;
    }

    public String getMac_Address() {
        return Mac_address;
    }

    public void setMac_Address(String Mac) {
        Mac_address = Mac;
    }

    public String getAlias() {

        return Alias;
    }

    public void setAlias(String strAlias) {
        Alias = strAlias;
    }

    public void setContact(String strContact) {

        Device_Contact = strContact;
    }

    public String getContact() {

        return Device_Contact;
    }

    public String getFirmwareVersion() {

        return Firmware_Version;
    }

    public void setFirmwareVersion(String version) {

        Firmware_Version = version;
    }

    public String getDeviceType() {
        // Sends the led/device_type_get request for the panel's device IP with a 5000 timeout, and
        // returns the response content as a string.
        GETConnection getDeviceTypeConnection = new GETConnection(iDevicePanel.getPanelConfig());
        CGIVars iCGIVars = new CGIVars();
        iCGIVars.setCGIType("led");
        iCGIVars.setCGIaction("device_type_get");
        iCGIVars.setTimeout(5000);
        iCGIVars.addCGIvars("ip", iDevicePanel.getPanelConfig().getDeviceIP());
        return getDeviceTypeConnection.getContentResponse(iCGIVars);
    }

    public void refreshDevice() {
        // Sends the device/refresh request for the same IP; the result of getSuccessResponse is
        // discarded.
        GETConnection refreshDeviceConnection = new GETConnection(iDevicePanel.getPanelConfig());
        CGIVars iRefreshCGIVars = new CGIVars();
        iRefreshCGIVars.setCGIType("device");
        iRefreshCGIVars.setCGIaction("refresh");
        iRefreshCGIVars.setTimeout(5000);
        iRefreshCGIVars.addCGIvars("ip", iDevicePanel.getPanelConfig().getDeviceIP());
        refreshDeviceConnection.getSuccessResponse(iRefreshCGIVars);
    }

    /**
     * Returns the first module whose name equals interfaceName, or null if none does.
     */
    public interfaceLED getModuleLED(String interfaceName) {

        for (int i = 0; i < interfaceLEDList.size(); i++) {
            if (interfaceLEDList.get(i).getModuleName().equals(interfaceName)) {

                return interfaceLEDList.get(i);
            }
        }

        return null;
    }

    /**
     * In each module with the given name, ports are checked in order. The first port whose name
     * matches, or whose index equals the number after the last '_' of a "TrunkPort_" name, is
     * returned. For example "TrunkPort_3" yields the port at index 3 unless an earlier port
     * matches by name. A non-numeric suffix throws NumberFormatException.
     */
    public PortLED getPortLED(String ModuleName, String interfaceName) {

        for (int i = 0; i < interfaceLEDList.size(); i++) {
            if (interfaceLEDList.get(i).getModuleName().equals(ModuleName)) {

                for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {

                    PortLED whichPort = interfaceLEDList.get(i).getInterfaceList().get(j);
                    if (whichPort.getName().equals(interfaceName)) {
                        return whichPort;
                    } else if (interfaceName.contains("TrunkPort_")) {
                        String TrunkPortNumber = interfaceName.substring(interfaceName.lastIndexOf("_") + 1);
                        if (j == Integer.parseInt(TrunkPortNumber)) {
                            return interfaceLEDList.get(i).getInterfaceList().get(j);
                        }
                    }
                }
            }
        }

        return null;
    }

    public void addInterfaceLED(String ModuleName) {
        interfaceLEDList.add(new interfaceLED(ModuleName));
    }

    public void addLED(String LEDName) {
        LEDList.add(new LED(LEDName));
    }

    public LED getLED(String LEDName) {

        for (int i = 0; i < LEDList.size(); i++) {
            if (LEDList.get(i).getName().equals(LEDName)) {
                return LEDList.get(i);
            }
        }

        return null;
    }

    /**
     * Sets every port type to "". A later whichModuleInserted then marks every module that has
     * ports as not inserted until the types are filled again.
     */
    public void clearAll_InterfaceType() {

        for (int i = 0; i < interfaceLEDList.size(); i++) {
            for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {
                Vector<PortLED> modulePortlist = interfaceLEDList.get(i).getInterfaceList();
                modulePortlist.get(j).setPortType("");
            }
        }
    }

    public void whichModuleInserted() {

        for (int i = 0; i < interfaceLEDList.size(); i++) {
            boolean bModuleInserted = true; //A module counts as inserted as soon as one of its ports reports an interface type.
            for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {
                // Any port type that is non-empty and not "No Interface Module Installed" marks
                // the module inserted. A module with no ports keeps the initial true and gets
                // status 1.
                if (!interfaceLEDList.get(i).getInterfaceList().get(j).getPortType().isEmpty() && !interfaceLEDList.get(i).getInterfaceList().get(j).getPortType().equals("No Interface Module Installed")) {
                    bModuleInserted = true;
                    break;
                }
                // Reached only after a non-qualifying port, so the flag ends false only when no
                // port qualifies. For example, port types "" and "No Interface Module Installed"
                // give status 0.
                bModuleInserted = false;
            }

            if (bModuleInserted) {
                interfaceLEDList.get(i).setInsertedStatus(1);
            } else {
                interfaceLEDList.get(i).setInsertedStatus(0);
            }
        }

    }

    /**
     * 0 returns the module list; 1 and any other value return the device LED list. The live field
     * is returned, so changes by the caller affect this object.
     */
    public Vector getLEDList(int LEDType) {

        switch (LEDType) {
            case 0: {
                //interface module
                return interfaceLEDList;
            }
            case 1: {
                //Device LED
                return LEDList;
            }
            default: {
                return LEDList;
            }
        }
    }

    /**
     * Builds a comma-joined list of UTF-8-encoded device LED names in list order. For example
     * "Power 1" and "Fault" give "Power+1,Fault", and an empty list gives "". If encoding fails,
     * the name is skipped after its comma has been appended.
     */
    public String getDeviceLEDGetInfoParameter() {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < LEDList.size(); i++) {
            try {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(URLEncoder.encode(LEDList.elementAt(i).getName(), "UTF-8"));
            } catch (UnsupportedEncodingException UEE) {
                System.out.println(UEE.toString());
            }
        }
        return sb.toString();
    }

    /**
     * lastElement throws NoSuchElementException when no device LED has been added.
     */
    public LED getLastDeviceLED() {

        return LEDList.lastElement();
    }

    public LEDValue getLastDeviceLEDValue() {

        return LEDList.lastElement().getLastItem();
    }

    public PortLED getLastPortLED() {

        return interfaceLEDList.lastElement().getInterfaceList().lastElement();
    }

    /**
     * Returns null when there are no modules, when the last module's port list is null, or when
     * the last port has no values.
     */
    public LEDValue getLastPortLEDValue() {

        if (interfaceLEDList.size() <= 0) {
            return null;
        } else if (interfaceLEDList.lastElement().getInterfaceList() == null) {
            return null;
        }

        PortLED tempLED = interfaceLEDList.lastElement().getInterfaceList().lastElement();
        if (tempLED.getLEDValueListSize() > 0) {
            return tempLED.getLastItem();
        }

        return null;
    }
}
