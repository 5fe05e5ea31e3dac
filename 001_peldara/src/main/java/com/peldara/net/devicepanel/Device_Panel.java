/*
 * A Swing applet that draws a device's front panel and keeps its LEDs, port images and device
 * details current. init builds a Configuration from the codebase URL and applet parameters and
 * loads a string table from English.txt. start then calls init_DevicePanel, which reads the device
 * type, fetches the description XML and registers this panel as listener on the description and
 * LED parsers; addLed and updateInformation fill the shared CDeviceDescription from parsed
 * properties. init_DevicePanel then builds the DisplayFrame and starts http_DataCommunication. The
 * status callbacks (updateLedStatus, updateInterfaceStatus, setDevice_Status) redraw on
 * displayPanel, so init must run before start and the display must exist before data arrives.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.communication.http_DataCommunication;
import com.peldara.net.devicepanel.dataDefine.LEDValue;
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

public  class Device_Panel extends JApplet
implements updateDeviceInformation_interface
{
	//TCP port 4001
    final static int SEND_PORT = 4001;
    /**
     * Mode value that selects device-level LEDs in addLed, and records the current module name in
     * updateInterfaceStatus.
     */
    final static int ModuleLED=1;
    /**
     * Mode value that selects port LEDs in addLed and per-port updates in updateInterfaceStatus.
     */
    final static int PortLED=0;
	/**
	 * Passed to Color.decode for SNMP port fills when the reported link value is 1.
	 */
	final static String linkUPColor="0x00FF00";
	/**
	 * Passed to Color.decode for SNMP port fills when the reported link value is 2.
	 */
	final static String linkDownColor="0x000000";
	
	/**
	 * Created in init, so it is null until init has run; every parser callback writes into it.
	 */
	public Device_information CDeviceDescription;
	private Configuration Panel_Configuration;
	
	public String strCodebase="";
	
	public boolean bDeviceisDown=false;
	
	/**
	 * Set only for the duration of one setDevice_Status call to decide whether a repaint is
	 * needed.
	 */
	public boolean bDeviceStatusChanged=false;
	/**
	 * Rows are blank-line separated blocks of English.txt and columns are lines within a block;
	 * more than 100 blocks or 50 lines per block would overflow the array.
	 */
	public String[][] StringTable = new String[100][50]; 
	
	/**
	 * Set by init, or by getInstance when no instance exists yet.
	 */
	private static Device_Panel _DevicePanelInstance = null;
	/**
	 * Holds the description file with its lines joined and no line separators; it is cleared at
	 * the start of each read.
	 */
	private StringBuffer sbFileContent=new StringBuffer();
	
	/**
	 * Module most recently reported in ModuleLED mode; later port-mode updates look up ports under
	 * this module.
	 */
	private String ModuleName="";
	
	/**
	 * Full URL of the description file; it stays empty for a generic device or after a failed
	 * read.
	 */
	private String strDescriptionfile="";
	
	public DisplayFrame displayPanel;
	
    /**
     * Maps each InformationPropertyArray name to its index; the case numbers in updateInformation
     * depend on this order.
     */
    private HashMap<String, Integer> PropertyName_elementsMap;
    /**
     * Maps each LEDPropertyArray name to its index, which selects the case in addLed, so
     * reordering the array changes which setter runs.
     */
    private HashMap<String,Integer> LEDProperty_elementsMap;
    
    private LED_Parser iLEDParser;
    
    private boolean _debug=false;
    /**
     * Reused for every multi-module LED draw instead of allocating a new Point.
     */
    private Point ledLocation;
    /**
     * Counter that spaces out SNMP port images; it starts at 1 and rises by one per port placed.
     */
    private int increaseI=1;
    
    /**
     * Indices 0 to 4 are handled when updateType is 1 and indices 5 to 10 when updateType is 0.
     */
    private String[] InformationPropertyArray={"Name",
									    		"Location",
									    		"image",
									    		"ModuleQuantity",
									    		"MaxPort",
									    		"Device_Alias",
									    		"Device_ModelName",
									    		"Device_Location",
									    		"Device_Mac",
									    		"Device_Contact",
									    		"Firmware_Version"};
    /**
     * Indices 0 to 20 match the cases of addLed one to one.
     */
    private String[] LEDPropertyArray={
    		"name",
    		"LocationX",
    		"LocationY",
    		"Width",
    		"Height",
    		"mapname",
    		"value",
    		"color",
    		"hint",
    		"Label",
    		"Type",
			"imagePath",
    		"ModuleimagePath",
    		"POELocationX",
    		"POELocationY",
    		"ledWidth",
    		"ledHeight",
    		"fill_X",
    		"fill_Y",
    		"fill_Width",
    		"fill_Height"
    	};

    /**
     * Filled by start from Frame.getFrames().
     */
    public Frame[] frames;
    
    
    
	/**
	 * Sets only ledLocation; the configuration, description and display are created later in init
	 * and init_DevicePanel.
	 */
	public Device_Panel() {
		ledLocation = new Point(0,0);
	}

        /**
         * Runs init_DevicePanel on every start call, after init has created the configuration and
         * the description object.
         */
        @Override
	public void start()
	{
        frames = Frame.getFrames();
        init_DevicePanel();
	}
	

	/**
	 * Stores the singleton, works out the port, builds strCodebase, then fills the configuration
	 * either from fixed debug values or from applet parameters.
	 */
	@Override
	public void init() 
	{
		_DevicePanelInstance = this;
		Panel_Configuration = new Configuration();
		
        // getPort returns -1 when the codebase URL has no explicit port, so the protocol default
        // is used; a protocol other than http or https leaves the port unset.
        if(getCodeBase().getPort()==-1)
        {
	        if(getCodeBase().getProtocol().equals("http")){
	        	Panel_Configuration.setPort("80");	        	
	        }else if(getCodeBase().getProtocol().equals("https")){	        
	        	Panel_Configuration.setPort("443");
	        }	
        }
        else
        {
        	Panel_Configuration.setPort(getCodeBase().getPort()+"");
        }	
        
        
		strCodebase=getCodeBase().getProtocol()+"://"+getCodeBase().getHost()+":"+Panel_Configuration.getPort();
        
		System.out.println("strCodebase=" + strCodebase);
		
		// Only when _debug is true does this log in with fixed values and a fixed description file
		// instead of using applet parameters.
		if(_debug)
		{
			Panel_Configuration = new Configuration();
			Panel_Configuration.setProtocol("http");
			Panel_Configuration.setServerIpAddr("localhost");
			Panel_Configuration.setDeviceIP("192.168.127.39");
			Panel_Configuration.setPort("8080");
			GETConnection LoginConnection = new GETConnection(Panel_Configuration);
			CGIVars CGIVars = new CGIVars();
			CGIVars.setCGIType("account");
			CGIVars.setCGIaction("login");
			CGIVars.setTimeout(5000);
			CGIVars.addCGIvars("uid", "admin");
			CGIVars.addCGIvars("pwd", "");
			
			String ResponseStr=LoginConnection.getContentResponse(CGIVars);
			// Drops the first seven characters of the login response, then scans the ';'-separated
			// tokens; a token "Hash=abc" yields "abc", because substring(5) skips "Hash" and the
			// character after it.
			StringTokenizer st = new StringTokenizer(ResponseStr.substring(7), ";");
			while(st.hasMoreTokens()){
				String str = st.nextToken();
				if(str.startsWith("Hash")){
					 Panel_Configuration.setHashcode(str.substring(5));
					 break;
				}	
			}   
			
			CDeviceDescription=new Device_information();
			
			strCodebase=Panel_Configuration.getProtocol()+"://"+Panel_Configuration.getServerIpAddr()+":"+Panel_Configuration.getPort();
			Panel_Configuration.setDescriptionFile("/dev_description/ModuleXML_IKS-6726-2GTXSFP-T.xml");
			
		}else
		{
			Panel_Configuration.setProtocol(getCodeBase().getProtocol());
			// The HashCode, Device_IP and Description applet parameters supply the session hash,
			// the device address and the relative description path.
			Panel_Configuration.setHashcode(getParameter("HashCode"));
			Panel_Configuration.setDeviceIP(getParameter("Device_IP"));
			Panel_Configuration.setServerIpAddr(getCodeBase().getHost());
			Panel_Configuration.setDescriptionFile(getParameter("Description"));
			CDeviceDescription=new Device_information();
		
		
		
			InputStream in = null;
			
			try
			{   
				in = getClass ().getResourceAsStream ( "English.txt"); 
			}
			catch(Exception fe)
			{
				fe.printStackTrace();
			}
			//read content of text to String table.
			String line;
			try {
								
				BufferedReader reader = new BufferedReader(new InputStreamReader( in, "UTF-8"));
				// j is the row (block) index and i is the line index within the current block.
				int j = 0, i = 0, skipline =0;
				
				while(true)
				{
					line = reader.readLine();
					
					// The first three lines are read and discarded whatever they contain.
					if (  skipline < 3 ) //skip 1st three line
					{
						skipline++;
						continue;
					}
					
					// An empty or null line moves to the next row and resets the column; the loop
					// ends only when a line equal to "text over", in any case, is read.
					if ( line == null || line.length() ==0 )
					{		
						j++;
						i=0;
						
						continue;
					}
						
					// readLine already strips line terminators, so values[0] is always the whole
					// line.
					String[] values = line.split("\n");
					if ( values[0].equalsIgnoreCase("text over") )
					{
						break;
					}
					// Drops the first eight characters of each line; for example, "ABCDEFGHtext"
					// stores "text". A line shorter than eight characters throws
					// StringIndexOutOfBoundsException.
					StringTable[j][i] = values[0].substring(8, values[0].length());
					
					i++;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
	}
	

    /**
     * Returns false when no device type can be parsed; otherwise it loads the description, builds
     * the display and starts data communication, then returns true.
     */
    public boolean init_DevicePanel()
    {

		String Content=CDeviceDescription.getDeviceType();
		
		system_Parser sysParser=new system_Parser();
		
		sysParser.parseSystemInformation(Content);
		
		if(sysParser.getDevice_Type().isEmpty())
		{
			System.out.println("get device type error!");
			return false;
		}
		
		// Only type 1 gets a description URL; any other type leaves strDescriptionfile empty and
		// is shown as a generic device.
		CDeviceDescription.setType(Integer.parseInt(sysParser.getDevice_Type()));
		
		if(CDeviceDescription.getType()==1)
		{
			strDescriptionfile=strCodebase+Panel_Configuration.getDescriptionFile();
		}	
		
		// The full path is recorded only when a description file name was configured.
		if(!Panel_Configuration.getDescriptionFile().isEmpty())
		{
			Panel_Configuration.setDescriptionFilePath(strDescriptionfile);
		}
		
        // The name-to-index maps are built once and reused on later calls.
        if (PropertyName_elementsMap == null) {
        	PropertyName_elementsMap = new HashMap<String, Integer>();            
            for (int i=0; i<InformationPropertyArray.length; i++)
            {            	
            	PropertyName_elementsMap.put(InformationPropertyArray[i], new Integer(i));            	
            }
        }
        
        if (LEDProperty_elementsMap == null)
        {
        	LEDProperty_elementsMap = new HashMap<String, Integer>();
        	
            for (int i=0; i<LEDPropertyArray.length; i++)
            {            	
            	LEDProperty_elementsMap.put(LEDPropertyArray[i], new Integer(i));
            }
        }
        
        // A new LED parser is created on each call, with this panel registered as its listener.
        iLEDParser = new LED_Parser();
        iLEDParser.addInformationChangeListener(this);

        
		// Default image; an "image" property parsed from the description replaces it through
		// updateInformation.
		CDeviceDescription.setImagePath(strCodebase+"/dev_description/Snmp_Device.jpg");

		if(!strDescriptionfile.isEmpty() )
		{
			// A failed read clears the URL and falls back to the generic device view.
			boolean bfileisFound=readDescription_fromfile(Panel_Configuration.getDescriptionfilePath());
			
			if(bfileisFound)
			{
				setDescriptionContentToParser();
			}
			else
			{
				strDescriptionfile="";
				CDeviceDescription.bGenericDevice = true;	
			}	
		}
		else
		{
			CDeviceDescription.bGenericDevice = true;
		}
		int AppletWidth,AppletHeight;
		
		System.out.println("Applet_width=" + getParameter("Applet_width"));
		System.out.println("Applet_height=" + getParameter("Applet_height"));
		
		// Applet_width and Applet_height must be present and numeric, or Integer.parseInt throws
		// NumberFormatException.
		AppletWidth = Integer.parseInt(getParameter("Applet_width"));	
		AppletHeight = Integer.parseInt(getParameter("Applet_height"));	
		
		
		// Built after parsing, so the frame sees the LEDs and the image path that the description
		// set.
		displayPanel=new DisplayFrame(getDevice_information(),AppletWidth,AppletHeight);
		
		displayPanel.setVisible(true);
		
		getContentPane().add(displayPanel);
		
		// The status callbacks draw on displayPanel, so the panel is created before the device is
		// refreshed and communication starts.
		this.CDeviceDescription.refreshDevice();
		http_DataCommunication hDC=http_DataCommunication.getInstance();
		System.out.println("CDeviceDescription.getDeviceLEDGetInfoParameter():"+CDeviceDescription.getDeviceLEDGetInfoParameter());
		hDC.init_DataCommunication(CDeviceDescription.getDeviceLEDGetInfoParameter());
		return true;
    }
    
	/**
	 * Returns the instance stored by init; if none exists, it creates a bare instance on which
	 * init has not run.
	 */
	public static Device_Panel getInstance()
	{
		if(_DevicePanelInstance==null) {
			_DevicePanelInstance= new Device_Panel();
	    	}
	    return _DevicePanelInstance;			   	
	}
	
	/**
	 * Reads the whole URL into sbFileContent; returns true on success and false on any exception,
	 * in which case the buffer may hold a partial read.
	 */
	public boolean readDescription_fromfile(String FilePath)
	{
		sbFileContent.setLength(0);
		BufferedReader br = null;

		try {
			URL DescriptionUrl = new URL(FilePath);

			br = new BufferedReader(new InputStreamReader(DescriptionUrl.openStream()));

			String line;

			while ((line = br.readLine()) != null) {
				sbFileContent.append(line);
			}
			return true;
		} catch (Exception ex) {
			System.out.println("Description file is not found" + ex.toString());
			return false;
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException closeException) {
				// the content is already read
			}
		}
	
	}
   
	/**
	 * Parses the buffered description with this panel as listener; ParseXMLResult runs only when
	 * parsing returns a non-null result.
	 */
	public void setDescriptionContentToParser()
	{
		DeviceDescription_Parser DeviceDsc = new DeviceDescription_Parser();
		DeviceDsc.addInformationChangeListener(this);
		Vector<XMLItem> xmlResult=DeviceDsc.parseModuleDescription(sbFileContent);
		
		if(xmlResult!=null)
		{
			DeviceDsc.ParseXMLResult(xmlResult);	
		}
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
	
	/**
	 * updateType 1 carries description-file properties (indices 0 to 4); updateType 0 carries live
	 * device details (indices 5 to 10), which are also pushed to the display with a field code.
	 * For example, ("Device_Mac", v, 0) maps to index 8, calls setMac_Address and sends display
	 * code 1. Names not in the map are ignored.
	 */
	public void updateInformation(String PropertyName, String Value,int updateType)
	{
		
		if ( updateType == 1 )
		{
			if ( PropertyName_elementsMap.containsKey(PropertyName) )
			{
				switch ( PropertyName_elementsMap.get(PropertyName) )
				{				
		
					case 0:
					{		
						// Setting the model name also clears every recorded interface type.
						CDeviceDescription.setModuleName(Value);
						
						CDeviceDescription.clearAll_InterfaceType();						

						break;
					}	
					case 1:
					{		
						CDeviceDescription.setLocation(Value);

						break;
					}	
					case 2:
					{
						// The value is relative; "/img/a.png" becomes strCodebase followed by
						// "/img/a.png".
						CDeviceDescription.setImagePath(strCodebase+Value);

						break;
					}	
					case 3:
					{	
						// A non-numeric value throws NumberFormatException.
						CDeviceDescription.setModuleQuantity(Integer.parseInt(Value));

						break;
					}
					case 4:
					{	
						CDeviceDescription.setMaxPort(Integer.parseInt(Value));

						break;
					}
					default:
					{
						System.out.println("PropertyName="+PropertyName);
					}
				
				}
			}
		}
		else if ( updateType == 0 )
		{
			if ( PropertyName_elementsMap.containsKey(PropertyName) )
			{
				switch ( PropertyName_elementsMap.get(PropertyName) )
				{				
		
					case 5:
					{	
						CDeviceDescription.setAlias(Value);

						displayPanel.update_DeviceInformation(Value,3);//3 for Alias

						break;
					}	
					case 6:
					{
						CDeviceDescription.setModuleName(Value);
						
						CDeviceDescription.clearAll_InterfaceType();
	
						displayPanel.update_DeviceInformation(Value,0);//0 for ModelName

						break;
					}
					case 7:
					{	
						CDeviceDescription.setLocation(Value);

						displayPanel.update_DeviceInformation(Value,2);//2 for Location

						break;
					}
					case 8:
					{		
						CDeviceDescription.setMac_Address(Value);

						displayPanel.update_DeviceInformation(Value,1);//1 for Mac

						break;
					}
					case 9:
					{	
						CDeviceDescription.setContact(Value);

						displayPanel.update_DeviceInformation(Value,4);//4 for Contact

						break;
					}	
					case 10:
					{		
						CDeviceDescription.setFirmwareVersion(Value);

						displayPanel.update_DeviceInformation(Value,5);//5 for Firmware Version

						break;
					}

					default:
					{
						System.out.println("PropertyName="+PropertyName);
					}				
				}
				
			}
		}
	}		
	
	/**
	 * Redraws only when the status differs from the stored one; an unknown LED name is ignored.
	 */
	public void updateLedStatus(String LEDName, int istatus)
	{
		LED deviceLED=CDeviceDescription.getLED(LEDName);
		
		if(deviceLED!=null )
		{
			if(deviceLED.getStatus()!=istatus)
			{
				deviceLED.updateStatus(istatus);
				
				// Looks up the color and name that the description mapped to this status value.
				LEDValue v=deviceLED.getMappingValue(istatus);
				displayPanel.DrawLED_Status(LEDName,deviceLED.getLocation(),deviceLED.getSize(),v.getColor(), 1,v.getValueName());		
			}
		}
		
	}
	
	/**
	 * interfacemode ModuleLED only records the module name; PortLED dispatches on DataType: 1 is
	 * link status, 3 is speed, 4 is port type and image, 5 is POE, 6 is port index. Other DataType
	 * values do nothing.
	 */
	public void updateInterfaceStatus(String interfaceName,String sValue,int interfacemode, int DataType)
	{
		if (interfacemode==ModuleLED)
		{
			ModuleName=interfaceName;
			
		}
		else if(interfacemode==PortLED)
		{
			PortLED displayPortLED;
			
			// Uses ModuleName from the last ModuleLED call, so the module call must come before
			// that module's port calls.
			displayPortLED=CDeviceDescription.getPortLED(ModuleName,interfaceName);
			
			switch(DataType)
			{
				case 1:
				{	
					if( displayPortLED!=null )
					{
						displayPortLED.updateStatus(Integer.parseInt(sValue));
						
						// With several modules, a port is drawn only when its module is inserted.
						// The position is the module port location plus the fill offset of the
						// type mapping; for example, (100,40) plus (3,2) draws at (103,42).
						if(CDeviceDescription.getModuleQuantity()>1 && CDeviceDescription.getModuleLED(ModuleName).getInsertedStatus() )
						{
							String PortType = displayPortLED.getPortType();
							int offsetX = 0, offsetY = 0;
							
							if( displayPortLED.getPortMappingType(PortType) != null )
							{
								offsetX = displayPortLED.getPortMappingType(PortType).get_fillLocation().x;
								offsetY = displayPortLED.getPortMappingType(PortType).get_fillLocation().y;
							}
							
							ledLocation.x = displayPortLED.getModulePortLocation().x + offsetX;							
							ledLocation.y = displayPortLED.getModulePortLocation().y + offsetY ;
							
							Color drawingColor=displayPortLED.getMappingValue(Integer.parseInt(sValue)).getColor();
							
						    String value_mappingName=displayPortLED.getMappingValue(Integer.parseInt(sValue)).getValueName();

							// Ports whose type contains "No Interface Module" are not drawn; the
							// method returns before drawing.
							if(displayPortLED.getPortType().contains("No Interface Module"))
								return;
							
							Dimension LEDSize;	
							// get location from GUI when not get from xml, or when the type has no mapping.
							if ( displayPortLED.getPortMappingType(PortType) != null && displayPortLED.getPortMappingType(PortType).getPort_Location().x != -1)
								LEDSize = displayPortLED.getPortMappingType(PortType).getfill_LEDSize();							
							else
								LEDSize = displayPortLED.getSize();
							
							displayPanel.DrawLED_Status(interfaceName, ledLocation ,LEDSize, drawingColor, 
									0, value_mappingName);		
							
							
							// POE values 1 and 2 draw a separate LED named "POE_" plus the port
							// name, colored by the POE value's mapping.
							int POEStatus=displayPortLED.getPOEStatus();
							if( POEStatus== 1 || POEStatus== 2)
							{
								int ledWidth=displayPortLED.getledWidth();
								int ledHeight=displayPortLED.getledHeight();
								displayPanel.DrawLED_Status("POE_"+interfaceName, displayPortLED.getPOELocation(),
										new Dimension(ledWidth,ledHeight),
										displayPortLED.getMappingValue(POEStatus).getColor(), 1,value_mappingName);
							}
							
						}
						else if(CDeviceDescription.getModuleQuantity()==1)
						{							

							Color drawingColor=displayPortLED.getMappingValue(Integer.parseInt(sValue)).getColor();
							
							Point drawingLocation;
							String PortType = displayPortLED.getPortType();
							String value_mappingName=displayPortLED.getMappingValue(Integer.parseInt(sValue)).getValueName();
							Dimension drawingLEDSize;
							
							// get location from GUI when not get from xml .
							if ( displayPortLED.getPortMappingType(PortType) != null )
							{
								drawingLocation = displayPortLED.getPortMappingType(PortType).get_fillLocation();
								drawingLEDSize = displayPortLED.getPortMappingType(PortType).getfill_LEDSize();
							}
							else
							{
								drawingLocation = displayPortLED.getLocation();
								drawingLEDSize = displayPortLED.getSize();
							}
								
							displayPanel.DrawLED_Status(interfaceName, drawingLocation, drawingLEDSize, drawingColor, 
									0, value_mappingName);		
						
							// POE status 1 and 2 are drawn the same way, each in the color its own
							// value maps to.
							if(displayPortLED.getPOEStatus() == 1 ){
								int ledWidth=displayPortLED.getledWidth();
								int ledHeight=displayPortLED.getledHeight();
								displayPanel.DrawLED_Status("POE_"+interfaceName, displayPortLED.getPOELocation(),
										new Dimension(ledWidth,ledHeight),
										displayPortLED.getMappingValue(displayPortLED.getPOEStatus()).getColor(), 1,
										value_mappingName);
							}
							
							else if(displayPortLED.getPOEStatus() == 2){
								int ledWidth=displayPortLED.getledWidth();
								int ledHeight=displayPortLED.getledHeight();
								displayPanel.DrawLED_Status("POE_"+interfaceName, displayPortLED.getPOELocation(),
										new Dimension(ledWidth,ledHeight),
										displayPortLED.getMappingValue(
												displayPortLED.getPOEStatus()).getColor(), 1,value_mappingName);
							}
							
						}
					}
					else if(CDeviceDescription.getModuleQuantity()==0)//SNMP device port led
					{

						int X=0,Y=0;
						Point PortLocation=displayPanel.getSnmpPortLocation(interfaceName);
						if(PortLocation!=null)
						{
							X=PortLocation.x+5;
							Y=PortLocation.y+3;
						}	
						Point SnmpPortLocation=new Point(X,Y);
						
						
						// Only values 1 and 2 draw a fill, at a fixed 12x21 size; other values
						// leave the port unchanged.
						if(Integer.parseInt(sValue)==1)
						{
								displayPanel.DrawLED_Status(interfaceName, SnmpPortLocation, 
										new Dimension(12,21), Color.decode(linkUPColor), 0,"");								
						}
						else if(Integer.parseInt(sValue)==2)
						{
								displayPanel.DrawLED_Status(interfaceName, SnmpPortLocation, 
										new Dimension(12,21), Color.decode(linkDownColor), 0,"");	
						}
						

					}
					
					break;
				}	
				case 3:
				{	
					if( displayPortLED!=null )
					{
						// Speed is only stored; nothing is redrawn.
						displayPortLED.setPortSpeed(sValue);
					}
					break;
				}	
				case 4:
				{									
					if( displayPortLED!=null )
					{
						// With several modules, the type is stored and module insertion is
						// re-evaluated, and the module image is drawn only when the module is
						// inserted and its insert status has changed.
						if(CDeviceDescription.getModuleQuantity()>1)
						{

							displayPortLED.setPortType(sValue);

							CDeviceDescription.whichModuleInserted();
							
							interfaceLED whichModule=CDeviceDescription.getModuleLED(ModuleName);
							
							if(whichModule!=null && whichModule.getInsertedStatus() && displayPortLED.moduleInsertStatusChanged )
							{
								// should set location between device led and interface led.
								//set Interface location 
								if( displayPortLED!=null && displayPortLED.getPortMappingType(sValue)!=null ){

									int x = 0;
									int y = 0;
									
	
									String PortType = displayPortLED.getPortType();
	
									// get location from GUI when not get from xml .
									if ( displayPortLED.getPortMappingType(PortType).getPort_Location().x != -1)
									{
										x = displayPortLED.getPortMappingType(PortType).getPort_Location().x 
										+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().x ;
										
										y = displayPortLED.getPortMappingType(PortType).getPort_Location().y
										+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().y ;
									}
									else
									{

										x = displayPortLED.getLocation().x
											+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().x ;
									
										y = displayPortLED.getLocation().y 
										+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().y ;
										

									}
											displayPortLED.setModulePortLocation(x, y);

									Image modulePortImage = 
										DisplayFrame.createImageIcon(
											displayPortLED.getPortMappingType(sValue).getPortImagePath(), "").getImage();				
				

									displayPanel.DrawModuleImage(interfaceName,displayPortLED.getName(),
											displayPortLED.getPortType(),displayPortLED.getModulePortLocation(),modulePortImage);
								}
								
								int POEStatus=displayPortLED.getPOEStatus();
								if( POEStatus== 1 || POEStatus== 2 )
								{
									int x=0,y=0;

									x=displayPortLED.getPOELocation().x
										+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().x;
									y=displayPortLED.getPOELocation().y
										+ ((PortLED)whichModule.getInterfaceList().get(0)).getLocation().y;					
								}
								
								//Reset so the image of module interface not draw repeatly											
								displayPortLED.moduleInsertStatusChanged=false;
								
							}
							
						}
						else
						{
							// Redraws only when the type changes. ledLocation stays at the port's own
							// location when the type has no mapping or no fill location (x is -1).
							if (!displayPortLED.getPortType().equals(sValue))
							{
								// ledLocation here is a local copy of the port location, so
								// neither the shared field nor the port's own location changes.
								displayPortLED.setPortType(sValue);
								String PortType = displayPortLED.getPortType();
								
								Point ledLocation=new Point(displayPortLED.getLocation());
					
								if ( displayPortLED.getPortMappingType(PortType) != null && displayPortLED.getPortMappingType(PortType).get_fillLocation().x != -1)
								{
									ledLocation.x = displayPortLED.getPortMappingType(PortType).get_fillLocation().x;
									ledLocation.y = displayPortLED.getPortMappingType(PortType).get_fillLocation().y;
								}
							
								displayPanel.DrawModuleImage(interfaceName, displayPortLED.getName(), PortType,
										ledLocation, null);
							}
							
						}
						
					}
					else if (CDeviceDescription.getModuleQuantity() == 0) //SNMP device module,then not exist LED and show Port Image
					{
						// Each SNMP interface gets its port image once; later calls for the same
						// name are skipped.
						if(!displayPanel.hasInterface(interfaceName))
						{
							Image iPanelImage=displayPanel.getPanelImage();
							Image PortImage = DisplayFrame.createImageIcon(strCodebase+"/dev_description/RJ45_small.png", "").getImage();				
							int X=0,Y=0;
							if(iPanelImage!=null)
							{
								// With increaseI at 1 and a port image 20 wide, X is 5+20+20=45
								// and Y is 25. Every 30 ports, integer division moves Y down by
								// one third of the spare panel height.
								X=increaseI%30;
								if(X==0)
									X=1;
								X=X*PortImage.getWidth(this);
								Y=(iPanelImage.getHeight(displayPanel)-PortImage.getHeight(displayPanel))/3*(increaseI/30)+25;
								X=5+X+increaseI*20;
								// The counter advances only when a panel image exists; otherwise
								// the port is placed at (0,0).
								increaseI++;
							}
							
							Point SnmpPortLocation=new Point(X,Y);

							displayPanel.DrawModuleImage(interfaceName, interfaceName, sValue,
									SnmpPortLocation, PortImage);
						}

					}
					break;
				}	
				case 5:
				{	
					if( displayPortLED!=null )
					{
						// POE is only stored here; the next link-status update draws it.
						displayPortLED.setPOEStatus(Integer.parseInt(sValue));
					}	
					break;
				}
				case 6:
				{	
					if( displayPanel!=null )
					{
						// Only runs once the display exists, because a port-index update can
						// arrive before init_DevicePanel has built it.
						displayPanel.setPortIndex(interfaceName,Integer.parseInt(sValue));
					}	
					break;
				}
			}
			
		}
	}	
	
	/**
	 * Parser callback that builds LEDs one property at a time, always applying to the last LED or
	 * last value added. "name" must come before an LED's other properties, and "mapname" must come
	 * before its value, color and hint. Names not in the map are ignored.
	 */
	public void addLed(String PropertyName, String Value,int LEDType)
	{
			if ( LEDProperty_elementsMap.containsKey(PropertyName) )
			{
				switch ( LEDProperty_elementsMap.get(PropertyName) )
				{				
		
					// Creates the LED object that the following properties fill in.
					case 0:
					{		
						if ( LEDType == ModuleLED  ){							
						//construct new LED and put into ArrayList
							CDeviceDescription.addLED(Value);
						}
						else if ( LEDType == PortLED )
						{
							//construct new LED and put into ArrayList
							CDeviceDescription.addInterfaceLED(Value);
						}
						break;
					}	
					case 1:
					{	
						if ( LEDType == ModuleLED ){							
							CDeviceDescription.getLastDeviceLED().setLocationX(Integer.parseInt(Value));
						}
						else if ( LEDType == PortLED )
						{
							// After a "mapname", the location applies to that value rather than to
							// the port LED itself.
							if(CDeviceDescription.getLastPortLEDValue()!=null)
							{
								CDeviceDescription.getLastPortLEDValue().setLocationX(Integer.parseInt(Value));
							}		
							else
							{
								CDeviceDescription.getLastPortLED().setLocationX(Integer.parseInt(Value));
							}
						}							

						break;
					}	
					case 2:
					{
						if ( LEDType == ModuleLED  ){							
							CDeviceDescription.getLastDeviceLED().setLocationY(Integer.parseInt(Value));
						}
						else if ( LEDType == PortLED )
						{
							if(CDeviceDescription.getLastPortLEDValue()!=null)
							{
								CDeviceDescription.getLastPortLEDValue().setLocationY(Integer.parseInt(Value));	
							}	
							else
							{
								CDeviceDescription.getLastPortLED().setLocationY(Integer.parseInt(Value));	
							}	
						}								

						break;
					}	
					case 3:
					{	
						if ( LEDType == ModuleLED  ){							
							CDeviceDescription.getLastDeviceLED().setWidth(Integer.parseInt(Value));
						}
						else if ( LEDType == PortLED )
						{
							CDeviceDescription.getLastPortLED().setWidth(Integer.parseInt(Value));
						}								

						break;
					}
					case 4:
					{	
						if ( LEDType == ModuleLED  ){							
							CDeviceDescription.getLastDeviceLED().setHeight(Integer.parseInt(Value));
						}
						else if ( LEDType == PortLED )
						{
							CDeviceDescription.getLastPortLED().setHeight(Integer.parseInt(Value));	
						}								

						break;
					}
					
					case 5:
					{	
						if ( LEDType == ModuleLED  ){							
							// Adds a new value mapping that the following value, color and hint
							// properties fill in.
							CDeviceDescription.getLastDeviceLED().addLEDValue(Value);			
						}
						else if ( LEDType == PortLED )
						{
							CDeviceDescription.getLastPortLED().addLEDValue(Value);	
						}								

						break;
					}
					case 6:
					{			
						if ( LEDType == ModuleLED )
						{							
							CDeviceDescription.getLastDeviceLEDValue().setValue(Integer.parseInt(Value));			
						}
						else if ( LEDType == PortLED )
						{
							CDeviceDescription.getLastPortLEDValue().setValue(Integer.parseInt(Value));	
						}

						break;
					}
					case 7:
					{	
						if ( LEDType == ModuleLED ){							
							CDeviceDescription.getLastDeviceLEDValue().setColor(Value);			
						}
						else if ( LEDType == PortLED )
						{
							CDeviceDescription.getLastPortLEDValue().setColor(Value);
						}								

						break;
					}
					case 8:
					{	
						if ( LEDType == ModuleLED ){							
							CDeviceDescription.getLastDeviceLEDValue().setHint(Value);			
						}
						else 					
						{
							CDeviceDescription.getLastPortLEDValue().setHint(Value);			
						}								
						
						break;
					}
					case 9:
					{	
						((interfaceLED)CDeviceDescription.getLEDList(LEDType).lastElement()).addLED(Value);
						
						break;
					}
					case 10:
					{									
						// Applies to the last port LED whatever LEDType is given.
						CDeviceDescription.getLastPortLED().setPortType(Value);
					
						break;
					}
					case 11:
					{									
						if ( LEDType == PortLED ){							
							// Prefixes strCodebase so the stored port image path is an absolute
							// URL.
							CDeviceDescription.getLastPortLEDValue().setPortImagePath(strCodebase+Value);
						}
						
						break;
					}
					case 12:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLED().setModuleimagePath(Value);
						}
						
						break;
					}
					case 13:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLED().setPoeLocationX(Integer.parseInt(Value));
						}
						
						break;
					}
					case 14:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLED().setPoeLocationY(Integer.parseInt(Value));
						}
						
						break;
					}
					case 15:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLED().setledWidth(Integer.parseInt(Value));
						}
						
						break;
					}
					case 16:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLED().setledHeight(Integer.parseInt(Value));
						}
						
						break;
					}
					case 17:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLEDValue().setfill_X(Integer.parseInt(Value));
						}
						
						break;
					}
					case 18:
					{									
						if( LEDType == PortLED ){							
							CDeviceDescription.getLastPortLEDValue().setfill_Y(Integer.parseInt(Value));
						}
						
						break;
					}
					case 19:
					{									
						// Ignored when no port LED value exists yet.
						if( LEDType == PortLED && CDeviceDescription.getLastPortLEDValue()!=null ){							
							CDeviceDescription.getLastPortLEDValue().setfill_LEDWidth(Integer.parseInt(Value));
						}
						
						break;
					}
					case 20:
					{									
						if( LEDType == PortLED && CDeviceDescription.getLastPortLEDValue()!=null ){							
							CDeviceDescription.getLastPortLEDValue().setfill_LEDHeight(Integer.parseInt(Value));
						}
						break;
					}
				}
		}
		

	}
	
	
	/**
	 * Repaints only on a transition; false then true repaints, while true then true does not. The
	 * change flag is cleared right after the repaint.
	 */
	@Override
    public void setDevice_Status(boolean isDown)
	{
		if(bDeviceisDown!=isDown)
		{
			bDeviceStatusChanged=true;
		}	

		bDeviceisDown=isDown;
		
		if (bDeviceStatusChanged)
		{
			displayPanel.getDisplayPanel().repaint();
			bDeviceStatusChanged=false;
		}
	}
	

	/**
	 * Returns true when a TCP connection to the device IP on SEND_PORT succeeds and false on any
	 * IOException, including an unknown host. setSoTimeout limits reads only, so the connect
	 * attempt uses the default blocking connect, and the socket is closed before returning.
	 */
	public boolean isDeviceCanConnect() {
	Socket client = null;
		try 
		{
			client=new Socket(getPanelConfig().getDeviceIP(),SEND_PORT);
			client.setSoTimeout(1000);
			//return true when input and output stream can be used
			client.getInputStream();
			client.getOutputStream();
		
			return true;
		} 
		catch (IOException ioe)
		{
			System.out.println(" io exception");
			  
			  return false;
		} 
		finally
		{
			// the probe result is already known, so the connection is released
			try
			{
				if (client != null)
					client.close();
			}
			catch (IOException closeException)
			{
			}
		}
	}
	

}
