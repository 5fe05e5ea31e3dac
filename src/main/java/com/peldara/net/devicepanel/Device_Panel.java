/*
 * Shows a network device's front panel, as an applet or inside an application, and keeps its LEDs,
 * port images and device details in step with data from the device. init builds the server base
 * URL and a Configuration, either from applet parameters or from values given earlier to
 * setApplicationMode, and loads a text table. start then runs init_DevicePanel once, which reads
 * the device type, fetches and parses the XML description, builds the DisplayFrame and initialises
 * the shared http_DataCommunication instance. Parsers registered with this object call back into
 * its listener methods: addLed, addModuleInfo and updateInformation build the model in
 * CDeviceDescription, while updateLedStatus and updateInterfaceStatus redraw it as values arrive.
 * These callbacks share state on this object (the current module context, the description buffer
 * and the XML version), so the order of calls matters.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.communication.http_DataCommunication;
import com.peldara.net.devicepanel.datadefine.Drawing_Position;
import com.peldara.net.devicepanel.datadefine.LEDValue;
import com.peldara.net.devicepanel.datadefine.ModuleInfo;
import com.peldara.net.devicepanel.datadefine.Module_Status;
import com.peldara.net.devicepanel.parser.DeviceDescription_Parser;
import com.peldara.net.devicepanel.parser.LED_Parser;
import com.peldara.net.devicepanel.parser.XMLItem;
import com.peldara.net.devicepanel.parser.system_Parser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

/**
 * Each applet instance is one panel. init stores it as the static instance that getInstance hands
 * out.
 */
public class Device_Panel extends JApplet implements updateDeviceInformation_interface {

	/**
	 * TCP port that isDeviceCanConnect opens on the device to test whether it can be reached.
	 */
	static final int SEND_PORT = 4001;
	/**
	 * LED kind codes passed as LEDType, and as interfacemode to updateInterfaceStatus: 1 is a device
	 * LED or a module, 0 is a port LED.
	 */
	static final int ModuleLED = 1;
	static final int PortLED = 0;
	/**
	 * Hex colours read by Color.decode for generic-port LEDs in updateInterfaceStatus. An update
	 * value of 1 picks the link-up colour and 2 the link-down colour.
	 */
	static final String linkUPColor = "0x00FF00";
	static final String linkDownColor = "0x000000";

	/**
	 * Model of the device, filled by the parser callbacks and handed to DisplayFrame. init creates
	 * it, so init must run before init_DevicePanel or any callback.
	 */
	public Device_information CDeviceDescription;
	private Configuration Panel_Configuration;

	public String strCodebase = "";
	public boolean bDeviceisDown = false;
	/**
	 * True only while setDevice_Status handles a transition; it is false again when that method
	 * returns.
	 */
	public boolean bDeviceStatusChanged = false;
	/**
	 * Text table from English.txt. The first index is the block, where blocks are separated by
	 * empty lines, and the second is the line within the block. More than 100 blocks or more than
	 * 50 lines in a block throws ArrayIndexOutOfBoundsException.
	 */
	public String[][] StringTable = new String[100][50];

	private static Device_Panel _DevicePanelInstance;

	/**
	 * Shared buffer that readDescription_fromfile clears and refills. Any reader must use it, or
	 * copy it, before the next read starts.
	 */
	private StringBuffer sbFileContent = new StringBuffer();
	/**
	 * Current module context. Mode 1 of updateInterfaceStatus sets it and every later mode 0 call
	 * reads it; the trunk-port path of mode 0 also rewrites ModuleName.
	 */
	private String ModuleName = "";
	private int ModuleIndex = 0;
	/**
	 * Full URL of the device description. It stays empty unless the device type equals the one
	 * type that init_DevicePanel compares, and it is cleared again if the file cannot be read.
	 */
	private String strDescriptionfile = "";

	public DisplayFrame displayPanel;
	/**
	 * Maps from property name to position, built from the three arrays below. The switch cases in
	 * updateInformation, addLed and addModuleInfo use these positions, so reordering an array
	 * changes which case handles a name.
	 */
	private HashMap<String, Integer> PropertyName_elementsMap;
	private HashMap<String, Integer> LEDProperty_elementsMap;
	private HashMap<String, Integer> ModuleProperty_elementsMap;
	private LED_Parser iLEDParser;
	private boolean _debug = false;
	/**
	 * Point reused for multi-module port LEDs in updateInterfaceStatus. Each call overwrites the
	 * same object that it passes to DrawLED_Status.
	 */
	private Point ledLocation;
	/**
	 * Count of generic port images placed so far. It starts at 1 and feeds the X and Y arithmetic
	 * of the generic layout in updateInterfaceStatus.
	 */
	private int increaseI = 1;
	/**
	 * Selects the branch in updateInterfaceStatus. versionTwo uses per-module description records
	 * and anything else uses the per-port LED records. setVersion changes it.
	 */
	private String XMLVersion = DeviceDescription_Parser.versionOne;

	/**
	 * Description-level property names. In updateInformation, positions 0 to 4 are handled for
	 * updateType 1 and positions 5 to 10 for updateType 0.
	 */
	private String[] InformationPropertyArray =
			{"Name", "Location", "image", "ModuleQuantity", "MaxPort", "Device_Alias", "Device_ModelName", "Device_Location", "Device_Mac", "Device_Contact", "Firmware_Version"};

	/**
	 * The position of a name in this array is its case label in addLed; for example "color" is 7
	 * and "fill_Height" is 20.
	 */
	private String[] LEDPropertyArray =
			{"name", "LocationX", "LocationY", "Width", "Height", "mapname", "value", "color", "hint", "Label", "Type", "imagePath", "ModuleimagePath", "POELocationX", "POELocationY", "ledWidth", "ledHeight","fill_X","fill_Y","fill_Width","fill_Height"};

	/**
	 * The position of a name in this array is its case label in addModuleInfo. Position, Module,
	 * Type and Port_Status open a new record or switch the record kind, and the other names fill
	 * the current record.
	 */
	private String[] ModulePropertyArray =
			{"Position", "Index", "Pos_X", "Pos_Y", "Module", "name", "ModuleimagePath", "Type", "LEDName", "mapname", "value", "color", "hint", "Port_Status", "fill_Width", "fill_Height"};

	public Frame[] frames;

	private boolean isApplicationMode;
	private String app_serverIP, app_serverPort, app_serverProtocol, app_HashCode, app_TargetDeviceIp, app_Description, app_deviceid ;
	private int app_width,app_height;
	/**
	 * Module name that marks an empty slot. Mode 1 loads no module file for it, and DataType 4
	 * draws no module image for it.
	 */
	private final String NA = "na";
	private final String POE="POE";
	/**
	 * Port number within a module at which the module image is drawn, and the only trunk port that
	 * copies the module's name into ModuleName.
	 */
	private final int PORT_ONE=1;
	/**
	 * A multi-module port LED whose type text contains this string is not drawn.
	 */
	private final String NO_INSERT_MODULE ="No Interface Module";
	public Device_Panel(){
		// ledLocation must exist before updateInterfaceStatus changes its x and y.
		ledLocation = new Point(0, 0);
	}
	public boolean isApplicationMode() {
		return isApplicationMode;
	}

	@Override
	public void start()
	{
		// Captures all frames of this application each time start runs, including restarts.
		frames = Frame.getFrames();
		// A restarted applet keeps the panel and the polling it already has.
		if (displayPanel == null)
			init_DevicePanel();
	}

	/**
	 * Stores the server, session and description settings used outside a browser. It must be
	 * called before init, which reads these fields to build strCodebase and the Configuration.
	 * width and height take the place of the Applet_width and Applet_height parameters.
	 */
	public void setApplicationMode(boolean appMode, String serverIP, String serverPort, String
			serverProtocol, String HashCode, String DeviceIp, String Description, String deviceid, int width, int height)
	{
		isApplicationMode = appMode;
		app_serverIP = serverIP;
		app_serverPort = serverPort;
		app_serverProtocol = serverProtocol;
		app_HashCode = HashCode;
		app_TargetDeviceIp = DeviceIp;
		app_Description = Description;
		app_width = width;
		app_height = height;
		app_deviceid = deviceid;
		this.setBackground(Color.WHITE);
	}


	@Override
	public void init()
	{
		// From here on, getInstance returns this object.
		_DevicePanelInstance = this;
		Panel_Configuration = new Configuration();
		if (!isApplicationMode()) {
			// When the code base URL has no explicit port, http gets 80 and https gets 443. Any
			// other protocol with no port sets nothing here.
			if (getCodeBase().getPort() == -1) {
				if (getCodeBase().getProtocol().equals("http")) {
					Panel_Configuration.setPort("80");
				} else
				if (getCodeBase().getProtocol().equals("https")) {
					Panel_Configuration.setPort("443");
				}
			} else {
				Panel_Configuration.setPort(getCodeBase().getPort() + "");
			}

			strCodebase = getCodeBase().getProtocol() + "://" + getCodeBase().getHost() + ":" + Panel_Configuration.getPort();
			System.out.println("strCodebase=" + strCodebase);
		}else{
			strCodebase = app_serverProtocol + "://" + app_serverIP + ":" + app_serverPort;
			System.out.println("strCodebase=" + strCodebase);
		}
		// Debug path: fixed server and device settings, then a login request whose response
		// supplies the hash, then a return before the text table is read. The first seven
		// characters of the response are skipped, the rest is split at semicolons, and the first
		// token starting with Hash gives the text after its fifth character.
		if (_debug) {
			Panel_Configuration = new Configuration();
			Panel_Configuration.setProtocol("http");
			Panel_Configuration.setServerIpAddr("127.0.0.1");
			Panel_Configuration.setDeviceIP("192.168.127.18");
			Panel_Configuration.setPort("8080");
			Panel_Configuration.setDeviceid("95");
			GETConnection LoginConnection = new GETConnection(Panel_Configuration);
			CGIVars LoginCGIVars = new CGIVars();
			LoginCGIVars.setCGIType("account");
			LoginCGIVars.setCGIaction("login");
			LoginCGIVars.setTimeout(5 * 1000);
			LoginCGIVars.addCGIvars("uid", "admin");
			LoginCGIVars.addCGIvars("pwd", "<password>");
			String ResponseStr = LoginConnection.getContentResponse(LoginCGIVars);
			StringTokenizer st = new StringTokenizer(ResponseStr.substring(7), ";");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				if (str.startsWith("Hash"))
				{
					Panel_Configuration.setHashcode(str.substring(5));
					break;
				}
			}
			CDeviceDescription = new Device_information();
			CDeviceDescription.setMac_Address(null);
			strCodebase = Panel_Configuration.getProtocol() + "://" + Panel_Configuration.getServerIpAddr() + ":" + Panel_Configuration.getPort();
			Panel_Configuration.setDescriptionFile("/dev_description/ModuleXML_EDS-G516E.xml");
			isApplicationMode = true;
			return;
		}

		// Session values come either from setApplicationMode or from the HashCode, Device_IP,
		// Description and Deviceid applet parameters. In applet mode the port was already set from
		// the code base above.
		if (isApplicationMode()) {
			Panel_Configuration.setProtocol(app_serverProtocol);
			Panel_Configuration.setHashcode(app_HashCode);
			Panel_Configuration.setDeviceIP(app_TargetDeviceIp);
			Panel_Configuration.setServerIpAddr(app_serverIP);
			Panel_Configuration.setPort(app_serverPort);
			Panel_Configuration.setDescriptionFile(app_Description);
			Panel_Configuration.setDeviceid(app_deviceid);
		}else{
			Panel_Configuration.setProtocol(getCodeBase().getProtocol());
			Panel_Configuration.setHashcode(getParameter("HashCode"));
			Panel_Configuration.setDeviceIP(getParameter("Device_IP"));
			Panel_Configuration.setServerIpAddr(getCodeBase().getHost());
			Panel_Configuration.setDescriptionFile(getParameter("Description"));
			Panel_Configuration.setDeviceid(getParameter("Deviceid"));
		}
		CDeviceDescription = new Device_information();

		InputStream in = null;
		try{
			in = getClass().getResourceAsStream("English.txt");
		}catch(Exception fe){
			fe.printStackTrace();
		}
		try{
			// Skip the three header lines; an empty line starts the next table row,
			// each text line drops its 8-character prefix, "text over" ends the table.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			// j counts blocks and i counts lines within the current block.
			int j = 0;
			int i = 0;
			int skipline = 0;
			while(true){
				String line = reader.readLine();
				if(skipline <3 ){
					skipline++;
					continue;
				}
				if(line == null || line.length() == 0){
					j++;
					i = 0;
					continue;
				}
				// readLine strips line endings, so values[0] is always the whole line.
				String[] values = line.split("\n");
				if(values[0].equalsIgnoreCase("text over")){
					break;
				}
				// Each text line must be at least eight characters long, or substring throws. For
				// example, a 13-character line whose last five characters are Hello stores Hello.
				StringTable[j][i]= values[0].substring(8, values[0].length());
				i++;

			}
			reader.close();

		}catch(IOException e){
			e.printStackTrace();
		}

	}

	public void stop_communication(){
		// Stops the shared communication instance that init_DevicePanel initialised.
		http_DataCommunication hDC = http_DataCommunication.getInstance();
		hDC.stopQuerier();
	}

	/**
	 * Builds the model and the view after init. It returns false, with nothing built, when
	 * system_Parser finds no device type in getDeviceType(). Otherwise it stores the type, sets
	 * the description URL only for the one type compared here, and parses a readable description
	 * through the listener callbacks. A missing or unreadable description marks the device
	 * generic. In every successful case it adds the DisplayFrame and initialises data
	 * communication.
	 */
	public boolean init_DevicePanel()
	{
		String Content = CDeviceDescription.getDeviceType();
		system_Parser sysParser = new system_Parser();
		sysParser.parseSystemInformation(Content);

		if (sysParser.getDevice_Type().isEmpty())  {
			System.out.println("get device type error!");
			return false;
		} else {
			// A non-numeric type string makes parseInt throw NumberFormatException.
			CDeviceDescription.setType(Integer.parseInt(sysParser.getDevice_Type()));
			if (CDeviceDescription.getType() == Device_information.MOXA_Device) {
				strDescriptionfile = strCodebase + Panel_Configuration.getDescriptionFile();
			}
		}

		if (!Panel_Configuration.getDescriptionFile().isEmpty()) {
			// For any other device type, strDescriptionfile is still empty here, so the path is
			// set to the empty string.
			Panel_Configuration.setDescriptionFilePath(strDescriptionfile);
		}

		// Each map is built only once; a second call keeps the existing maps.
		if (PropertyName_elementsMap == null) {
			PropertyName_elementsMap = new HashMap<String, Integer>();
			for (int i = 0; i < InformationPropertyArray.length; i++) {
				PropertyName_elementsMap.put(InformationPropertyArray[i], i);
			}
		}

		if (LEDProperty_elementsMap == null) {
			LEDProperty_elementsMap = new HashMap<String, Integer>();
			for (int i = 0; i < LEDPropertyArray.length; i++) {
				LEDProperty_elementsMap.put(LEDPropertyArray[i], i);
			}
		}

		if (ModuleProperty_elementsMap == null) {
			ModuleProperty_elementsMap = new HashMap<String, Integer>();
			for (int i = 0; i < ModulePropertyArray.length; i++) {
				ModuleProperty_elementsMap.put(ModulePropertyArray[i], i);
			}
		}

		// Each call creates a new LED_Parser with this object as its listener; getLEDParser
		// returns the latest one.
		iLEDParser = new LED_Parser();
		iLEDParser.addInformationChangeListener(this);

		// Default panel image. A description's image property later overwrites it through
		// updateInformation.
		CDeviceDescription.setImagePath(strCodebase + "/dev_description/Snmp_Device.jpg");

		if (!strDescriptionfile.isEmpty()) {
			boolean bfileisFound = readDescription_fromfile(Panel_Configuration.getDescriptionfilePath());
			if (bfileisFound) {
				setDescriptionContentToParser();
			} else {
				strDescriptionfile = "";
				CDeviceDescription.bGenericDevice = true;
			}
		} else {
			CDeviceDescription.bGenericDevice = true;
		}

		int AppletWidth = 0;
		int AppletHeight = 0;
		if (_debug)
		{
			AppletWidth = 200;
			AppletHeight = 353;
		} else
		{
			if (isApplicationMode())
			{
				AppletWidth = app_width;
				AppletHeight = app_height;
			} else
			{
				// In applet mode, Applet_width and Applet_height must be numeric parameters, or
				// parseInt throws before the view is built.
				AppletWidth = Integer.parseInt(getParameter("Applet_width"));
				AppletHeight = Integer.parseInt(getParameter("Applet_height"));
			}
		}
		// The view is built after parsing, so it receives the parsed model. displayPanel is set
		// before data communication is initialised, and the drawing listener methods dereference
		// it.
		displayPanel = new DisplayFrame(getDevice_information(), getPanelConfig(),AppletWidth, AppletHeight);
		displayPanel.setApplicationMode(isApplicationMode);
		displayPanel.setVisible(true);
		getContentPane().add(displayPanel);
		CDeviceDescription.refreshDevice();

		http_DataCommunication hDC = http_DataCommunication.getInstance();
		System.out.println("CDeviceDescription.getDeviceLEDGetInfoParameter():" + CDeviceDescription.getDeviceLEDGetInfoParameter());
		hDC.init_DataCommunication(CDeviceDescription.getDeviceLEDGetInfoParameter());
		return true;
	}

	public static Device_Panel getInstance()
	{
		if (_DevicePanelInstance == null)
		{
			_DevicePanelInstance = new Device_Panel();
		}
		return _DevicePanelInstance;
	}

	public boolean readDescription_fromfile(String FilePath)
	{
		sbFileContent.setLength(0);
		BufferedReader br = null;
		try
		{
			URL DescriptionUrl = new URL(FilePath);
			br = new BufferedReader(new InputStreamReader(DescriptionUrl.openStream()));
			String line;
			while ((line = br.readLine()) != null)
			{
				sbFileContent.append(line);
			}
		}
		catch (Exception ex)
		{
			System.out.println("Description file is not found" + ex.toString());
			return false;
		}
		finally
		{
			if (br != null) {
				try {
					br.close();
				} catch (IOException closeException) {
					// the content is already read
				}
			}
		}
		return true;
	}


	public void setDescriptionContentToParser()
	{
		DeviceDescription_Parser DeviceDsc = new DeviceDescription_Parser();
		DeviceDsc.addInformationChangeListener(this);
		Vector<XMLItem> xmlResult = DeviceDsc.parseModuleDescription(sbFileContent);
		if (xmlResult != null)
			DeviceDsc.ParseXMLResult(xmlResult);
	}

	public Device_information getDevice_information()
	{
		return CDeviceDescription;
	}

	public Configuration getPanelConfig()
	{
		return Panel_Configuration;
	}

	public LED_Parser getLEDParser()
	{
		return iLEDParser;
	}

	@Override
	public void updateInformation(String PropertyName, String Value, int updateType)
	{
		if (updateType == 1)
		{
			if (PropertyName_elementsMap.containsKey(PropertyName)) {
				switch (PropertyName_elementsMap.get(PropertyName)) {
					case 0:
						CDeviceDescription.setModuleName(Value);
						CDeviceDescription.clearAll_InterfaceType();
						break;
					case 1:
						CDeviceDescription.setLocation(Value);
						break;
					case 2:
						// Image paths in the description are relative to strCodebase.
						CDeviceDescription.setImagePath(strCodebase + Value);
						break;
					case 3:
						// A non-numeric module quantity or port count makes parseInt throw.
						CDeviceDescription.setModuleQuantity(Integer.parseInt(Value));
						break;
					case 4:
						CDeviceDescription.setMaxPort(Integer.parseInt(Value));
						break;
					default:
						System.out.println("PropertyName=" + PropertyName);
				}
			}
		} else if (updateType == 0)
		{
			if (PropertyName_elementsMap.containsKey(PropertyName))
			{
				switch (PropertyName_elementsMap.get(PropertyName))
				{
					case 5:
					{	CDeviceDescription.setAlias(Value);
						displayPanel.update_DeviceInformation(Value, 3);
					}break;
					case 6:
					{
						CDeviceDescription.setModuleName(Value);
						CDeviceDescription.clearAll_InterfaceType();
						displayPanel.update_DeviceInformation(Value, 0);
					}break;
					case 7:
					{
						CDeviceDescription.setLocation(Value);
						displayPanel.update_DeviceInformation(Value, 2);
					}break;
					case 8:
					{
						CDeviceDescription.setMac_Address(Value);
						displayPanel.update_DeviceInformation(Value, 1);
					}break;
					case 9:
					{
						CDeviceDescription.setContact(Value);
						displayPanel.update_DeviceInformation(Value, 4);
					}break;
					case 10:
					{
						CDeviceDescription.setFirmwareVersion(Value);
						displayPanel.update_DeviceInformation(Value, 5);
					}break;
					default:
						System.out.println("PropertyName=" + PropertyName);
				}

			}
		}

	}

	@Override
	public void updateLedStatus(String LEDName, int istatus)
	{
		LED deviceLED = CDeviceDescription.getLED(LEDName);
		if (deviceLED != null)
		{
			if (deviceLED.getStatus() != istatus)
			{
				deviceLED.updateStatus(istatus);
				LEDValue v = deviceLED.getMappingValue(istatus);
				if (v != null)
				{
					displayPanel.DrawLED_Status(LEDName, deviceLED.getLocation(), deviceLED.getSize(), v.getColor(),
							ModuleLED, v.getValueName());
				}
			}
		}

	}
	
	/**
	 * Finds the port entry whose Index equals whichPort and returns the module position plus the
	 * port offset plus the fill size. For example, a module at (100,20), a port offset of (10,5)
	 * and a fill of 8 by 6 give (118,31). It returns null when no entry matches or module_pos is
	 * null.
	 */
	private Point returnPort_Pos(ModuleInfo displayModule_info ,Drawing_Position module_pos,int whichPort){
		for (int j = 0; j < displayModule_info.Port_LED.Port_POS.size(); j++) {
			if (displayModule_info.Port_LED.Port_POS.get(j).Index == whichPort) {
				if (module_pos != null) {
					int X = module_pos.Pos_X + displayModule_info.Port_LED.Port_POS.get(j).Pos_X+displayModule_info.Port_LED.Port_POS.get(j).fill_Width;
					int Y = module_pos.Pos_Y + displayModule_info.Port_LED.Port_POS.get(j).Pos_Y+displayModule_info.Port_LED.Port_POS.get(j).fill_Height;
					return new Point(X,Y);
				}
				break;
			}
		}
		return null;
	}

	@Override
	public void updateInterfaceStatus(String interfaceName, String sValue, int interfacemode, int DataType)
	{

		if (interfacemode == ModuleLED)
		{
			// Mode 1 records the current module name and index. Every later mode 0 call is read
			// against this module, so a module's mode 1 call must arrive before the calls for its
			// ports. An inserted attribute (DataType 2) only names the module; the index comes
			// with DataType 7.
			ModuleName = interfaceName;
			if (DataType == 2)
				return;
			// sValue must be numeric here, or parseInt throws.
			ModuleIndex = Integer.parseInt(sValue);
			if (XMLVersion.equals(DeviceDescription_Parser.versionTwo)) {
				ModuleInfo displayModule_info = CDeviceDescription.getModuleInfoByName(ModuleName);
				if (displayModule_info == null) {
					// The first time a module name appears, this fetches /dev_description/
					// followed by that name and .xml from the server and parses a copy of the
					// buffer. It then stamps the newly added ModuleInfo with the index just
					// received; later calls find the module by name and skip this step.
					if (!ModuleName.equals(NA)) {
						// Load the module's own description file on first sight of the module
						String ModuleFilePath = Panel_Configuration.getProtocol() + "://" + Panel_Configuration.getServerIpAddr() + ":" + Panel_Configuration.getPort() + "/dev_description/" + ModuleName + ".xml";
						readDescription_fromfile(ModuleFilePath);
						StringBuffer sbModuleFile = new StringBuffer(sbFileContent);
						DeviceDescription_Parser DeviceDsc = new DeviceDescription_Parser();
						DeviceDsc.addInformationChangeListener(this);
						Vector<XMLItem> xmlResult = DeviceDsc.parseModuleDescription(sbModuleFile);
						if (xmlResult != null) {
							DeviceDsc.ParseXMLResult(xmlResult);
							CDeviceDescription.getLastModuleInfo().Module_index = ModuleIndex;
						}
					}
				}
			}

		} else if (interfacemode == PortLED)
		{
			// This lookup runs before the trunk-port handling can rewrite ModuleName, so it uses
			// the module context from the last mode 1 call. It returns null when no matching port
			// LED exists.
			PortLED displayPortLED = CDeviceDescription.getPortLED(ModuleName, interfaceName);
			Drawing_Position module_pos = null;
			if (XMLVersion.equals(DeviceDescription_Parser.versionTwo)) {
				ModuleInfo displayModule_info = CDeviceDescription.getModuleInfoByName(ModuleName);
				// A name shorter than four characters throws StringIndexOutOfBoundsException here.
				String lastFourString = interfaceName.substring(interfaceName.length() - 4, interfaceName.length());
				String whichModule = "";
				int whichPort = 0;
				if (lastFourString.contains("-")) {
					// Interface names end in "<module>-<port>"
					try {
						// Worked examples: for Port 1-3 the last four characters are space, 1,
						// dash, 3, giving whichPort 3 and whichModule space plus 1, which is
						// trimmed to 1 below. For Port 1-12 the last four are 1-12, giving port 12
						// of module 1.
						whichPort = Integer.parseInt(lastFourString.substring(lastFourString.indexOf("-") + 1, lastFourString.length()));
						whichModule = lastFourString.substring(0, lastFourString.indexOf("-"));
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}
					int blankIndex = whichModule.indexOf(" ");
					if (blankIndex != -1) {
						whichModule = whichModule.substring(blankIndex + 1, whichModule.length());
					}
				} else {
					// A trunk port carries a running port number after the first underscore. That
					// number is split into a module and a port using MaxPort.
					if (interfaceName.contains(DeviceDescription_Parser.TRUNKPORT_TAG)) {
						try {
							whichPort = Integer.parseInt(interfaceName.substring(interfaceName.indexOf("_") + 1, interfaceName.length()));
						} catch (Exception ex) {
							ex.printStackTrace();
							return;
						}
						int trunkport_index = whichPort;
						// With MaxPort 8, trunk port 10 gives port 2 of module 2. Trunk port 8
						// leaves remainder 0, so it becomes port 8 of module 1. A MaxPort of 0
						// throws ArithmeticException.
						int port_index_in_module = trunkport_index % CDeviceDescription.getMaxPort();
						if (port_index_in_module == 0) {
							port_index_in_module = CDeviceDescription.getMaxPort();
							whichModule = Integer.toString(trunkport_index / CDeviceDescription.getMaxPort());
						} else {
							whichModule = Integer.toString((trunkport_index / CDeviceDescription.getMaxPort()) + 1);
						}
						displayModule_info = CDeviceDescription.getModuleInfoByPortIndex(trunkport_index);
						whichPort = port_index_in_module;
						// Only port 1 copies the module's name into the shared ModuleName. Other
						// trunk ports clear it, and later mode 0 calls see the cleared name until
						// the next mode 1 call.
						if (whichPort == PORT_ONE) {
							if (displayModule_info != null) {
								ModuleName = displayModule_info.ModuleName;
							} else {
								ModuleName = "";
							}
						} else {
							ModuleName = "";
						}
					} else {
						// A name with neither a dash in its last four characters nor the trunk tag
						// is ignored.
						return;
					}
				}

				// whichModule must parse as an int. If no position is found, each drawing case
				// below skips placement.
				module_pos = CDeviceDescription.getModulePosByIndex(Integer.parseInt(whichModule));
				switch (DataType) {
					case 1:
					{
						Color drawingColor = null;
						Point drawingLocation = null;
						Dimension drawingLEDSize = null;
						String value_mappingName = "";
						if (displayModule_info != null) {
							for (int i = 0; i < displayModule_info.Port_LED.Port_Status.size(); i++) {
								if (displayModule_info.Port_LED.Port_Status.get(i).value == Integer.parseInt(sValue)) {
									drawingColor = Color.decode(displayModule_info.Port_LED.Port_Status.get(i).Color);
									value_mappingName = displayModule_info.Port_LED.Port_Status.get(i).ValueName;
									break;
								}
							}
							for (int j = 0; j < displayModule_info.Port_LED.Port_POS.size(); j++) {
								if (displayModule_info.Port_LED.Port_POS.get(j).Index == whichPort) {
									if (module_pos != null) {
										int X = module_pos.Pos_X + displayModule_info.Port_LED.Port_POS.get(j).Pos_X;

										int Y = module_pos.Pos_Y + displayModule_info.Port_LED.Port_POS.get(j).Pos_Y;
										drawingLocation = new Point(X, Y);
										drawingLEDSize = new Dimension(displayModule_info.Port_LED.Port_POS.get(j).fill_Width, displayModule_info.Port_LED.Port_POS.get(j).fill_Height);
									}
									break;
								}
							}
						}
						if (drawingColor != null && drawingLocation != null && drawingLEDSize != null) {
							displayPanel.DrawLED_Status(interfaceName, drawingLocation, drawingLEDSize, drawingColor,
									PortLED, value_mappingName);
						}
					}
					break;
					case 4:
					{
						if (displayModule_info != null) {
							if (!ModuleName.equals(NA) && whichPort == PORT_ONE) {
								if (displayModule_info.ModuleImagePath.length() > 0) {
									Image modulePortImage = DisplayFrame.createImageIcon(strCodebase + displayModule_info.ModuleImagePath, "").getImage();
									if (displayPortLED == null) {
										if (module_pos != null) {
											Point modulepos = new Point(module_pos.Pos_X, module_pos.Pos_Y);
											String tmpModuleName = "Module" + whichModule + "_" + ModuleName;
											displayPanel.DrawModuleImage(tmpModuleName, interfaceName, sValue, modulepos, modulePortImage);
											Point port_location = returnPort_Pos(displayModule_info,module_pos,whichPort);
											if (port_location!=null){
												displayPanel.DrawModuleImage(interfaceName, interfaceName, sValue, port_location, null);
											}

										}
									}
								}

							} else {
								Point port_location = returnPort_Pos(displayModule_info,module_pos,whichPort);
								if(port_location !=null){
									displayPanel.DrawModuleImage(interfaceName, interfaceName, sValue, port_location, null);
								}
							}
						}


					}
					break;
					case 5:
					{
						if (displayModule_info != null) {
							Color StatusColor = null;
							Point POELocation = null;
							Dimension POELedSize = null;
							String value_mappingName = "";
							for (int i = 0; i < displayModule_info.Module_LED.size(); i++) {
								if (displayModule_info.Module_LED.get(i).Name.equals(POE)) {
									for (int k = 0; k < displayModule_info.Module_LED.get(i).LED_POS.size(); k++) {
										if (displayModule_info.Module_LED.get(i).LED_POS.get(k).Index == whichPort) {
											if (module_pos != null) {
												int X = module_pos.Pos_X + displayModule_info.Module_LED.get(i).LED_POS.get(k).Pos_X;
												int Y = module_pos.Pos_Y + displayModule_info.Module_LED.get(i).LED_POS.get(k).Pos_Y;
												POELocation = new Point(X, Y);
												POELedSize = new Dimension(displayModule_info.Module_LED.get(i).LED_POS.get(k).fill_Width,displayModule_info.Module_LED.get(i).LED_POS.get(k).fill_Height);
											}
											break;
										}
									}
									for (int j = 0; j < displayModule_info.Module_LED.get(i).LED_Status.size(); j++) {
										if (displayModule_info.Module_LED.get(i).LED_Status.get(j).value == Integer.parseInt(sValue)) {
											StatusColor = Color.decode(displayModule_info.Module_LED.get(i).LED_Status.get(j).Color);
											value_mappingName = displayModule_info.Module_LED.get(i).LED_Status.get(j).ValueName;
											break;
										}
									}
									if (StatusColor != null && POELocation != null && POELedSize != null) {
										displayPanel.DrawLED_Status(POE + "_" + interfaceName, POELocation, POELedSize, StatusColor,
												PortLED, value_mappingName);
									}
								}

							}
						}
						if (displayPortLED != null) {
							displayPortLED.setPOEStatus(Integer.parseInt(sValue));
						}
					}
					break;
					case 6:
					{
						if (displayPanel != null) {
							displayPanel.setPortIndex(interfaceName, Integer.parseInt(sValue));
						}
					}
					break;
					default:

				}
			} else {
				switch (DataType) {
					case 1:
					{
						if (displayPortLED != null) {
							displayPortLED.updateStatus(Integer.parseInt(sValue));
							String PortType = displayPortLED.getPortType();
							LEDValue port_type_mapping = displayPortLED.getPortMappingType(PortType);
							LEDValue port_value = displayPortLED.getMappingValue(Integer.parseInt(sValue));

							// With more than one module, getModuleLED(ModuleName) must find the
							// current module. A null result throws here.
							if (CDeviceDescription.getModuleQuantity() > 1 && CDeviceDescription.getModuleLED(ModuleName).getInsertedStatus()) {
								// The location is the module port location stored by the
								// multi-module DataType 4 branch plus the fill offset of the type
								// mapping; for example (200,40) plus (3,2) gives (203,42). A type
								// mapping whose port location x is -1 has no fill size, so the
								// port's own size is used instead.
								int offsetX = 0;
								int offsetY = 0;

								 if (port_type_mapping != null && port_value !=null) {
									 offsetX =port_type_mapping.get_fillLocation().x;
									 offsetY= port_type_mapping.get_fillLocation().y;
									this.ledLocation.x = displayPortLED.getModulePortLocation().x + offsetX;
									this.ledLocation.y = displayPortLED.getModulePortLocation().y + offsetY;
									Color drawingColor= port_value.getColor();
									String value_mappingName = port_value.getValueName();
									if (PortType.contains(NO_INSERT_MODULE)){
										return;
									}
									Dimension LEDSize;
									if (port_type_mapping.getPort_Location().x != -1) {
										LEDSize = port_type_mapping.getfill_LEDSize();
									}else{
										LEDSize = displayPortLED.getSize();
									}
									displayPanel.DrawLED_Status(interfaceName, this.ledLocation, LEDSize , drawingColor, PortLED,value_mappingName);
									int POEStatus = displayPortLED.getPOEStatus();
									// The PoE lamp is drawn only for the ON or OFF states, in the
									// colour that the port maps to the PoE status.
									if (POEStatus == LEDValue.POEON || POEStatus == LEDValue.POEOFF) {
										int ledWidth = displayPortLED.getledWidth();
										int ledHeight = displayPortLED.getledHeight();
										displayPanel.DrawLED_Status(POE+"_"+interfaceName, displayPortLED.getPOELocation(),
												new Dimension(ledWidth, ledHeight), displayPortLED.getMappingValue(POEStatus).getColor(), ModuleLED,value_mappingName);
									}
								}

							} else if (CDeviceDescription.getModuleQuantity() == 1) {

								// Single module: the type mapping's fill location and fill size
								// are used as they are, with no module offset added. The PoE lamp
								// is drawn for ON or OFF.
								if (port_type_mapping != null && port_value !=null) {
									Color drawingColor= port_value.getColor();
									String value_mappingName = port_value.getValueName();
									Point drawingLocation;
									Dimension drawingLEDSize;										
									if(displayPortLED.getPortMappingType(PortType) != null){
										drawingLocation = port_type_mapping.get_fillLocation();
										drawingLEDSize = port_type_mapping.getfill_LEDSize();
									}else{
										drawingLocation =displayPortLED.getLocation();
										drawingLEDSize = displayPortLED.getSize();
									}
									displayPanel.DrawLED_Status(interfaceName, drawingLocation,
												drawingLEDSize, drawingColor, PortLED,value_mappingName);
									if (displayPortLED.getPOEStatus() == LEDValue.POEON) {
										int ledWidth = displayPortLED.getledWidth();
										int ledHeight = displayPortLED.getledHeight();
										displayPanel.DrawLED_Status(POE+"_"+interfaceName, displayPortLED.getPOELocation(),
												new Dimension(ledWidth, ledHeight), displayPortLED.getMappingValue(displayPortLED.getPOEStatus()).getColor(), ModuleLED,value_mappingName);
									} else if (displayPortLED.getPOEStatus() == LEDValue.POEOFF) {
										int ledWidth = displayPortLED.getledWidth();
										int ledHeight = displayPortLED.getledHeight();
										displayPanel.DrawLED_Status(POE+"_"+interfaceName, displayPortLED.getPOELocation(),
												new Dimension(ledWidth, ledHeight), displayPortLED.getMappingValue(displayPortLED.getPOEStatus()).getColor(), ModuleLED,value_mappingName);
									}
								}
							}
						} else {
							// No port LED and no modules: the LED sits 5 pixels right of and 3
							// below the generic port image's spot, at a fixed 12 by 21; for
							// example (40,25) gives (45,28). A port with no spot is drawn at (5,3)
							// is not the case here: it is drawn at (0,0). Values other than 1 or 2
							// draw nothing.
							if (CDeviceDescription.getModuleQuantity() == 0) {
								int X = 0;
								int Y = 0;
								Point PortLocation = displayPanel.getSnmpPortLocation(interfaceName);
								if (PortLocation != null) {
									X = PortLocation.x + 5;
									Y = PortLocation.y + 3;
								}
								Point SnmpPortLocation = new Point(X, Y);

								if (Integer.parseInt(sValue) == 1) {
									displayPanel.DrawLED_Status(interfaceName, SnmpPortLocation, new Dimension(12, 21),
											Color.decode(linkUPColor), PortLED, "");
								} else if (Integer.parseInt(sValue) == 2) {
									displayPanel.DrawLED_Status(interfaceName, SnmpPortLocation, new Dimension(12, 21),
											Color.decode(linkDownColor), PortLED, "");
								}
							}

						}
					}
					break;
				case 3:
					{
						if (displayPortLED !=null){
							// Speed is only stored; nothing is redrawn.
							displayPortLED.setPortSpeed(sValue);
						}
					}
					break;
				case 4:
					{

						if (displayPortLED != null) {
							// Multi-module: stores the type, lets the model re-evaluate which
							// modules are inserted, and then redraws the port image once for each
							// change in insertion state. moduleInsertStatusChanged is cleared at
							// the end, so later calls with the flag false draw nothing.
							if (CDeviceDescription.getModuleQuantity() > 1) {
								displayPortLED.setPortType(sValue);
								CDeviceDescription.whichModuleInserted();
								interfaceLED whichModule = CDeviceDescription.getModuleLED(ModuleName);
								String PortType = displayPortLED.getPortType();
								LEDValue port_type_mapping = displayPortLED.getPortMappingType(PortType);
								if (whichModule != null && whichModule.getInsertedStatus() && displayPortLED.moduleInsertStatusChanged) {
									LEDValue port_type_mapping_value = displayPortLED.getPortMappingType(sValue);
									if (port_type_mapping_value != null) {
										int x = 0;
										int y = 0;

										if (port_type_mapping != null) {
											// The port position is the type's port location, or
											// the port's own location when that x is -1, offset by
											// the location of the module's first interface. For
											// example, (10,4) plus (300,50) gives (310,54). An
											// empty interface list throws here. The stored
											// position is used by later DataType 1 calls.
											if (port_type_mapping.getPort_Location().x != -1) {
												x = port_type_mapping.getPort_Location().x + whichModule.getInterfaceList().get(0).getLocation().x;
												y = port_type_mapping.getPort_Location().y + whichModule.getInterfaceList().get(0).getLocation().y;
											} else {
												x = displayPortLED.getLocation().x + whichModule.getInterfaceList().get(0).getLocation().x;
												y = displayPortLED.getLocation().y + whichModule.getInterfaceList().get(0).getLocation().y;
											}
											displayPortLED.setModulePortLocation(x, y);

											Image modulePortImage = DisplayFrame.createImageIcon(displayPortLED.getPortMappingType(sValue).getPortImagePath(), "").getImage();
											displayPanel.DrawModuleImage(interfaceName, displayPortLED.getName(), displayPortLED.getPortType(), displayPortLED.getModulePortLocation(), modulePortImage);
										}
									}

									int POEStatus = displayPortLED.getPOEStatus();
									if (POEStatus == LEDValue.POEON || POEStatus == LEDValue.POEOFF) {
										int x = 0;
										int y = 0;
										x = displayPortLED.getPOELocation().x + whichModule.getInterfaceList().get(0).getLocation().x;
										y = displayPortLED.getPOELocation().y + whichModule.getInterfaceList().get(0).getLocation().y;
									}
									displayPortLED.moduleInsertStatusChanged = false;
								}

							} else {

								// Single module or none: redraws only when the type text changes,
								// so repeating the same value draws nothing.
								if (!displayPortLED.getPortType().equals(sValue)) {
									displayPortLED.setPortType(sValue);
									String PortType = displayPortLED.getPortType();
									LEDValue port_type_mapping = displayPortLED.getPortMappingType(PortType);
									// Without a fill location of its own, the port stays at its own location.
									Point ledLocation = new Point(displayPortLED.getLocation());
									if (displayPortLED.getPortMappingType(PortType) != null) {
										if (port_type_mapping.get_fillLocation().x != -1) {
											ledLocation.x = port_type_mapping.get_fillLocation().x;
											ledLocation.y = port_type_mapping.get_fillLocation().y;
										}
										displayPanel.DrawModuleImage(interfaceName, displayPortLED.getName(), PortType, ledLocation, null);
									}
								}
							}
						} else {

							if (CDeviceDescription.getModuleQuantity() == 0 && !displayPanel.hasInterface(interfaceName)) {
								// Generic device: lay out port images in rows of 30 over the panel image
								Image iPanelImage = displayPanel.getPanelImage();
								Image PortImage = DisplayFrame.createImageIcon(strCodebase + "/dev_description/RJ45_small.png", "").getImage();
								int X = 0;
								int Y = 0;
								if (iPanelImage != null) {
									// With a 20-pixel-wide port image, increaseI 1 gives X = 5 +
									// 20 + 20 = 45 and increaseI 2 gives X = 5 + 40 + 40 = 85,
									// both with Y 25. At increaseI 30 the remainder 0 becomes 1
									// and Y adds one third of the height difference, while X keeps
									// the increaseI times 20 term: 5 + 20 + 600 = 625. Without a
									// panel image the port goes to (0,0) and the counter does not
									// advance.
									X = increaseI % 30;
									if (X == 0)
										X = 1;
									X = 5 + PortImage.getWidth(this) * X;
									Y = 25 + (iPanelImage.getHeight(displayPanel) - PortImage.getHeight(displayPanel)) / 3 * (increaseI / 30);
                                    X += increaseI*20;
									++increaseI;
								}
								Point SnmpPortLocation = new Point(X, Y);
								displayPanel.DrawModuleImage(interfaceName, interfaceName, sValue, SnmpPortLocation, PortImage);
							}

						}
					}
					break;
					case 5:
					{
						if (displayPortLED != null) {
							// Stores the PoE status; the lamp is drawn by the next DataType 1 call
							// for this port.
							displayPortLED.setPOEStatus(Integer.parseInt(sValue));
						}
					}
					break;
					case 6:
					{
						if (displayPanel != null) {
							displayPanel.setPortIndex(interfaceName, Integer.parseInt(sValue));
						}
					}
					break;
					default:

				}
			}

		}
	}

	@Override
	public void setVersion(String xmlVersion)
	{
		this.XMLVersion = xmlVersion;
		CDeviceDescription.setXMLVersion(xmlVersion);
	}

	@Override
	public void addModuleInfo(String PropertyName, String Value)
	{

		if (ModuleProperty_elementsMap.containsKey(PropertyName))
		{
			// data_type: 0 = module position, 1 = module LED, 2 = port LED
			switch (ModuleProperty_elementsMap.get(PropertyName))
			{
				case 0:
				{
					CDeviceDescription.addModule_Pos();
					CDeviceDescription.data_type = LEDValue.Module;
				}
				break;
				case 1:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module:
						{
							CDeviceDescription.getLastModulePos().Index = Integer.parseInt(Value);
							// An index given for a module position also stamps the latest
							// ModuleInfo, when one exists.
							if (CDeviceDescription.getLastModuleInfo() != null)
								CDeviceDescription.getLastModuleInfo().Module_index = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_LED:
						{
							// Index creates the position entry for a module LED or a port, so it
							// must come before that entry's Pos_X, Pos_Y and fill sizes.
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.add(new Drawing_Position());
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.lastElement().Index = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.add(new Drawing_Position());
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.lastElement().Index = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				case 2:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module:
						{
							CDeviceDescription.getLastModulePos().Pos_X = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.lastElement().Pos_X = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.lastElement().Pos_X = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				case 3:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module:
						{
							CDeviceDescription.getLastModulePos().Pos_Y = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.lastElement().Pos_Y = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.lastElement().Pos_Y = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				case 4:
				{
					// Starts a new ModuleInfo. The name, image path and module LEDs that follow
					// attach to it, and getLastModuleInfo must be non-null when they arrive.
					CDeviceDescription.addModule_Info();
				}
				break;
				case 5:
				{
					CDeviceDescription.getLastModuleInfo().ModuleName = Value;
				}
				break;
				case 6:
				{
					CDeviceDescription.getLastModuleInfo().ModuleImagePath = Value;
				}
				break;
				case 7:
				{
					// Type starts a new module LED and switches data_type, so the Index and
					// mapname values that follow apply to that LED.
					CDeviceDescription.getLastModuleInfo().addModule_LED();
					CDeviceDescription.data_type = LEDValue.Module_LED;
				}
				break;
				case 8:
				{
					CDeviceDescription.getLastModuleInfo().getLastModule_LED().Name = Value;
				}
				break;
				case 9:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							// mapname adds a status entry. value, color and hint overwrite fields
							// of the last entry, so they must come after it.
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_Status.add(new Module_Status());
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_Status.lastElement().ValueName = Value;
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_Status.add(new Module_Status());
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_Status.lastElement().ValueName = Value;
						}
						break;
					}
				}
				break;
				case 10:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_Status.lastElement().value = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_Status.lastElement().value = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				case 11:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_Status.lastElement().Color = Value;
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_Status.lastElement().Color = Value;
						}
						break;
					}
				}
				break;
				case 12:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_Status.lastElement().Hint = Value;
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_Status.lastElement().Hint = Value;
						}
						break;
					}
				}
				break;
				case 13:
				{
					// Port_Status switches to port records without creating anything; the next
					// Index adds a port position.
					CDeviceDescription.data_type = LEDValue.Module_Port;
				}
				break;
				case 14:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.lastElement().fill_Width = Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.lastElement().fill_Width = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				case 15:
				{
					switch (CDeviceDescription.data_type)
					{
						case LEDValue.Module_LED:
						{
							CDeviceDescription.getLastModuleInfo().getLastModule_LED().LED_POS.lastElement().fill_Height= Integer.parseInt(Value);
						}
						break;
						case LEDValue.Module_Port:
						{
							CDeviceDescription.getLastModuleInfo().getPort_LED().Port_POS.lastElement().fill_Height = Integer.parseInt(Value);
						}
						break;
					}
				}
				break;
				default:

			}
		}

	}

	@Override
	public void addLed(String PropertyName, String Value, int LEDType)
	{
		if (LEDProperty_elementsMap.containsKey(PropertyName))
		{
			switch (LEDProperty_elementsMap.get(PropertyName))
			{
				case 0:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.addLED(Value);
					} else if (LEDType == PortLED)
					{
						CDeviceDescription.addInterfaceLED(Value);
					}
				}
				break;
				case 1:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLED().setLocationX(Integer.parseInt(Value));
					} else if (LEDType == PortLED)
					{
						// Coordinates go to the last port value record when getLastPortLEDValue
						// returns one; otherwise they go to the port LED itself.
						if (CDeviceDescription.getLastPortLEDValue() != null)
							CDeviceDescription.getLastPortLEDValue().setLocationX(Integer.parseInt(Value));
						else
							CDeviceDescription.getLastPortLED().setLocationX(Integer.parseInt(Value));
					}
				}
				break;
				case 2:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLED().setLocationY(Integer.parseInt(Value));
					} else if (LEDType == PortLED)
					{
						if (CDeviceDescription.getLastPortLEDValue() != null)
							CDeviceDescription.getLastPortLEDValue().setLocationY(Integer.parseInt(Value));
						else
							CDeviceDescription.getLastPortLED().setLocationY(Integer.parseInt(Value));
					}
				}
				break;

				case 3:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLED().setWidth(Integer.parseInt(Value));
					} else if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setWidth(Integer.parseInt(Value));
					}
				}
				break;
				case 4:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLED().setHeight(Integer.parseInt(Value));
					} else if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setHeight(Integer.parseInt(Value));
					}
				}
				break;
				case 5:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLED().addLEDValue(Value);
					} else if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().addLEDValue(Value);
					}
				}
				break;
				case 6:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLEDValue().setValue(Integer.parseInt(Value));
					} else if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLEDValue().setValue(Integer.parseInt(Value));
					}
				}
				break;
				case 7:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLEDValue().setColor(Value);

					} else if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLEDValue().setColor(Value);
					}
				}
				break;
				case 8:
				{
					if (LEDType == ModuleLED)
					{
						CDeviceDescription.getLastDeviceLEDValue().setHint(Value);
					} else
					{
						CDeviceDescription.getLastPortLEDValue().setHint(Value);
					}
				}
				break;
				case 9:
				{

					((interfaceLED) CDeviceDescription.getLEDList(LEDType).lastElement()).addLED(Value);
				}
				break;
				case 10:
				{
					// Type applies to the last port LED whatever LEDType is.
					CDeviceDescription.getLastPortLED().setPortType(Value);
				}
				break;
				case 11:
				{
					if (LEDType == PortLED)
					{
						// Port value images are stored with strCodebase prepended. ModuleimagePath
						// below is stored exactly as given.
						CDeviceDescription.getLastPortLEDValue().setPortImagePath(strCodebase + Value);
					}
				}
				break;
				case 12:
				{
					if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setModuleimagePath(Value);
					}
				}
				break;
				case 13:
				{
					if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setPoeLocationX(Integer.parseInt(Value));
					}
				}
				break;
				case 14:
				{
					if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setPoeLocationY(Integer.parseInt(Value));
					}
				}
				break;
				case 15:
				{
					if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setledWidth(Integer.parseInt(Value));
					}
				}
				break;
				case 16:
				{
					if (LEDType == PortLED)
					{
						CDeviceDescription.getLastPortLED().setledHeight(Integer.parseInt(Value));
					}
				}
				break;
				case 17:
				{
					if (LEDType == PortLED){
						CDeviceDescription.getLastPortLEDValue().setfill_X(Integer.parseInt(Value));
					}
				}
				break;
				case 18:
				{
					if (LEDType == PortLED){
						CDeviceDescription.getLastPortLEDValue().setfill_Y(Integer.parseInt(Value));
					}
				}
				break;
				case 19:
				{
					// Fill sizes are skipped when no value record exists, unlike fill_X and fill_Y
					// above, which require one.
					if (LEDType == PortLED && CDeviceDescription.getLastPortLEDValue()!=null ){
						CDeviceDescription.getLastPortLEDValue().setfill_LEDWidth(Integer.parseInt(Value));
					}
				}
				break;
				case 20:
				{
					if (LEDType == PortLED && CDeviceDescription.getLastPortLEDValue()!=null ){
						CDeviceDescription.getLastPortLEDValue().setfill_LEDHeight(Integer.parseInt(Value));
					}
				}
				break;
				default:

			}
		}
	}

	@Override
	public void setDevice_Status(boolean isDown)
	{
		if (this.bDeviceisDown != isDown)
		{
			bDeviceStatusChanged = true;
		}
		this.bDeviceisDown = isDown;
		if (bDeviceStatusChanged)
		{
			displayPanel.getDisplayPanel().repaint();
			bDeviceStatusChanged = false;
		}
	}

	/**
	 * Returns true when a TCP connection to the device IP on SEND_PORT opens, and false on any
	 * IOException, including an unknown host. setSoTimeout limits reads, not the connect, so an
	 * unreachable host blocks for the system's connect timeout. Nothing is sent or read, and an
	 * opened socket is closed in finally.
	 */
	public boolean isDeviceCanConnect() {
		Socket client = null;
		try {
			client = new Socket(getPanelConfig().getDeviceIP(), SEND_PORT);
			client.setSoTimeout(1000);
			client.getInputStream();
			client.getOutputStream();
		} catch (IOException ioe) {
			System.out.println(" io exception");
			return false;
		} finally {
			if (client != null) {
				try {
					client.close();
				} catch (IOException closeException) {
					// the probe result is already known
				}
			}
		}
		return true;
	}
}
