/*
 * Models one device: its text properties, module positions and module info, device LEDs, and
 * per-module interface LEDs that own port LEDs. A parser-style caller builds this up in steps.
 * Each add method appends an empty or named entry, then the matching getLast method returns it for
 * filling. An add must therefore come before its getLast. Lookups scan the vectors in order and
 * return the first match or null. getDeviceType and refreshDevice send GET requests through the
 * shared Device_Panel's configuration, using its device IP.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.datadefine.Drawing_Position;
import com.peldara.net.devicepanel.datadefine.LEDValue;
import com.peldara.net.devicepanel.datadefine.ModuleInfo;
import com.peldara.net.devicepanel.parser.DeviceDescription_Parser;

import java.awt.Point;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class Device_information {

    /**
     * Device type codes. setType stores any int unchecked, and a new object starts with the code
     * 1.
     */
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
    /**
     * Set only through setModuleQuantity. It is not derived from the Module_Information size.
     */
    private int iModuleQuantity = 0;
    /**
     * Ports per module, used as the divisor in getModuleInfoByPortIndex. It starts at 0, so it
     * must be set before that method is called.
     */
    private int iMaxPort = 0;
    private int iDevice_Type = MOXA_Device;
    /**
     * LEDList holds device-level LEDs. interfaceLEDList holds one interfaceLED per module, each
     * with its own PortLED vector.
     */
    private Vector<LED> LEDList;
    private Vector<interfaceLED> interfaceLEDList;
    public Device_Panel iDevicePanel;
    private Vector<Drawing_Position> Module_Pos;
    private Vector<ModuleInfo> Module_Information;
    /**
     * whichModuleInserted acts only while this is not DeviceDescription_Parser.versionTwo.
     */
    private String XMLVersion = DeviceDescription_Parser.versionOne;
    public int data_type = LEDValue.Module;

    public Device_information() {
        LEDList = new Vector<LED>();
        interfaceLEDList = new Vector<interfaceLED>();
        // The panel is captured once, here. Both request methods read its configuration at call
        // time.
        iDevicePanel = Device_Panel.getInstance();
        Module_Pos = new Vector<Drawing_Position>();
        Module_Information = new Vector<ModuleInfo>();
    }

    public void addModule_Pos() {
        Module_Pos.add(new Drawing_Position());
    }

    public void addModule_Info() {
        Module_Information.add(new ModuleInfo());
    }

    /**
     * Returns null when empty. getLastModulePos instead throws NoSuchElementException from
     * lastElement.
     */
    public ModuleInfo getLastModuleInfo() {
        if (Module_Information.size() > 0) {
            return Module_Information.lastElement();
        } else {
            return null;
        }

    }

    public ModuleInfo getModuleInfoByName(String ModuleName) {
        for (int i = 0; i < Module_Information.size(); i++) {
            if (Module_Information.get(i).ModuleName.equals(ModuleName)) {
                return Module_Information.get(i);
            }
        }
        return null;
    }

    /**
     * The index is 1-based. Index 1 returns element 0, and index 0 or any value past the size
     * returns null.
     */
    public Drawing_Position getModulePosByIndex(int index) {
        for (int i = 0; i < Module_Pos.size(); i++) {
            if (i + 1 == index) {
                return Module_Pos.get(i);
            }

        }
        return null;
    }

    public Drawing_Position  getLastModulePos() {
        return Module_Pos.lastElement();
    }

    public void setXMLVersion(String version) {
        this.XMLVersion = version;
    }

    public void setType(int iType) {
        this.iDevice_Type = iType;
    }

    public int getType() {
        return iDevice_Type;
    }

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

    /**
     * Module numbers are found by ceiling division. With iMaxPort 8, port 8 gives 8/8 = 1 with no
     * remainder, so module 1. Port 9 gives 1 with remainder 1, so module 2. An iMaxPort of 0
     * throws ArithmeticException.
     */
    public ModuleInfo getModuleInfoByPortIndex(int portindex) {
        int module_index = portindex / iMaxPort;

        if (portindex % iMaxPort != 0) {
            module_index++;
        }
        for (int i = 0; i < Module_Information.size(); i++) {
            if (Module_Information.get(i).Module_index == module_index) {
                return Module_Information.get(i);
            }
        }
        return null;
    }

    public String getImagePath() {
        return ImagePath;
    }

    /**
     * Encodes only the name after the last slash, as Configuration.setDescriptionFile does. "img/a
     * b.png" becomes "img/a+b.png". A path with no slash is kept as given.
     */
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

    /**
     * Builds a "led" CGI request with action "device_type_get", a timeout of 5000 and the device
     * IP. Each call opens a new GETConnection and returns its content response.
     */
    public String getDeviceType() {
        GETConnection getDeviceTypeConnection = new GETConnection(iDevicePanel.getPanelConfig());
        CGIVars iCGIVars = new CGIVars();
        iCGIVars.setCGIType("led");
        iCGIVars.setCGIaction("device_type_get");
        iCGIVars.setTimeout(5000);
        iCGIVars.addCGIvars("ip", iDevicePanel.getPanelConfig().getDeviceIP());
        return getDeviceTypeConnection.getContentResponse(iCGIVars);
    }

    /**
     * Sends a "device" "refresh" request for the configured device IP. The result of
     * getSuccessResponse is discarded.
     */
    public void refreshDevice() {
        GETConnection refreshDeviceConnection = new GETConnection(iDevicePanel.getPanelConfig());
        CGIVars iRefreshCGIVars = new CGIVars();
        iRefreshCGIVars.setCGIType("device");
        iRefreshCGIVars.setCGIaction("refresh");
        iRefreshCGIVars.setTimeout(5000);
        iRefreshCGIVars.addCGIvars("ip", iDevicePanel.getPanelConfig().getDeviceIP());
        refreshDeviceConnection.getSuccessResponse(iRefreshCGIVars);
    }


    public interfaceLED getModuleLED(String interfaceName) {
        for (int i = 0; i < interfaceLEDList.size(); i++) {
            if (interfaceLEDList.get(i).getModuleName().equals(interfaceName)) {
                return interfaceLEDList.get(i);
            }
        }
        return null;
    }
    /**
     * Finds the module by name, then checks each port in turn. A port matches by exact name.
     * Otherwise, when interfaceName contains TRUNKPORT_TAG, the text after its last "_" is parsed
     * and compared with the port index. For example, a name ending "_3" matches the port whose
     * index is 3. A non-numeric suffix throws NumberFormatException.
     */
    public PortLED getPortLED(String ModuleName,String interfaceName) {
        for (int i = 0; i < interfaceLEDList.size(); i++) {
            if (interfaceLEDList.get(i).getModuleName().equals(ModuleName)) {
                for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {
                    PortLED whichPort = interfaceLEDList.get(i).getInterfaceList().get(j);
                    if(whichPort.getName().equals(interfaceName)){
                        return whichPort;
                    } else {
                        if(interfaceName.contains(DeviceDescription_Parser.TRUNKPORT_TAG)){
                            String TrunkPortNumber = interfaceName.substring(interfaceName.lastIndexOf("_")+1);
                            if(whichPort.getPortIndex() == Integer.parseInt(TrunkPortNumber)){
                                return interfaceLEDList.get(i).getInterfaceList().get(j);
                            }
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
     * Blanks every port type. After this, a following whichModuleInserted marks every module as
     * not inserted.
     */
    public void clearAll_InterfaceType() {
        for (int i = 0; i < interfaceLEDList.size(); i++) {
            for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {
                Vector<PortLED> modulePortlist = interfaceLEDList.get(i).getInterfaceList();
                modulePortlist.get(j).setPortType("");
            }
        }
    }

    /**
     * A module counts as not inserted when every port type is "" or "No Interface Module Installed".
     */
    public void whichModuleInserted() {
        // For version-two descriptions the inserted status is left as it was.
        if(!XMLVersion.equals(DeviceDescription_Parser.versionTwo)){
            for (int i = 0; i < interfaceLEDList.size(); i++) {
                // Starting at true means a module with no ports is marked inserted (1).
                boolean bModuleInserted = true;
                for (int j = 0; j < interfaceLEDList.get(i).getInterfaceList().size(); j++) {
                    if (interfaceLEDList.get(i).getInterfaceList().get(j).getPortType().isEmpty() ||
                            interfaceLEDList.get(i).getInterfaceList().get(j).getPortType().equals("No Interface Module Installed")) {
                        bModuleInserted = false;
                    } else {
                        bModuleInserted = true;
                        // The first port with a real type settles the module as inserted. Later
                        // ports are not checked.
                        break;
                    }
                }
                if (bModuleInserted) {
                    interfaceLEDList.get(i).setInsertedStatus(1);
                } else {
                    interfaceLEDList.get(i).setInsertedStatus(0);
                }
            }
        }
    }

    /**
     * 0 selects the interface LED list. Every other value, including 1, selects the device LED
     * list.
     */
    public Vector getLEDList(int LEDType) {
        switch (LEDType) {
            case 0: {
                return interfaceLEDList;
            }
            case 1: {
                return LEDList;
            }
            default: {
                return LEDList;
            }
        }
    }

    /**
     * Joins the URL-encoded device LED names with commas. For example, "Power 1" and "Fault" give
     * "Power+1,Fault", and an empty list gives "". The comma is appended before encoding, so a
     * name that fails to encode leaves an empty slot.
     */
    public String getDeviceLEDGetInfoParameter() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LEDList.size(); i++) {
            try {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(java.net.URLEncoder.encode(LEDList.elementAt(i).getName(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException UEE) {
                System.out.println(UEE.toString());
            }
        }
        return sb.toString();
    }

    /**
     * This and the next two methods throw NoSuchElementException when the relevant vector is
     * empty.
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
     * the last port has no LED values. Otherwise it returns that port's last value.
     */
    public LEDValue getLastPortLEDValue() {
        PortLED tempLED;
        if (interfaceLEDList.size() <= 0) {
            return null;
        } else if (interfaceLEDList.lastElement().getInterfaceList() == null) {
            return null;
        } else {
            tempLED = interfaceLEDList.lastElement().getInterfaceList().lastElement();
        }
        if (tempLED.getLEDValueListSize() > 0) {
            return tempLED.getLastItem();
        } else {
            return null;
        }
    }
}
