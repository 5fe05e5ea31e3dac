/*
 * Draws a device's front-panel picture, scaled by widthRatio and heightRatio, into an offscreen
 * buffer and layers onto it module images, coloured LED rectangles, hover hints and, when the
 * device is down, a red cross. Callers add or update modules through DrawModuleImage and LEDs
 * through DrawRectangle, each keyed by name, and resize sets the scale. mouseMoved hit-tests the
 * scaled rectangles and sets bShowHint flags, which paintComponent reads to draw hints. A click on
 * a module whose hint is showing opens a traffic view: through the parent frame for firmware major
 * 5 or above, otherwise through call_PortTraffic_Applet, which opens a window directly in
 * application mode or calls a page script. The first blinking LED painted starts a timer, and each
 * paint while the device is up flips the blink phase.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.utility.TimerService;
import com.peldara.net.devicepanel.utilization.port4001utilization;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

/**
 * Keeps two name-keyed lists: module pictures with two-line hints, and LED rectangles with
 * one-line hints. Both store unscaled image coordinates and are scaled at paint and hit-test time.
 */
class ImagePanel extends JPanel 
{
	/**
	 * The given size becomes the preferred size, the current size and the starting iImageWidth and
	 * iImageHeight, which paintComponent later overwrites with the scaled picture size. The panel
	 * is non-opaque and has no layout manager.
	 */
	public ImagePanel(DisplayFrame parentFrame,Image img,Dimension pSize,final DeviceInformationDlg jInformationDlg,Device_information iiInformation)
	{
		//atteribute initial
		this.PanelImage = img;
		this.iDeviceInformation = iiInformation;
		this.iParentFrame = parentFrame;
		setPreferredSize(pSize);
		setSize(pSize);
		setOpaque(false);
		setLayout(null);
		iImageWidth = pSize.width;
		iImageHeight = pSize.height;
		
		iDrawingInforVector = new Vector<DrawingInformation>();
		iDrawingModuleV = new Vector<DrawingModuleInformation>();
		//------right click sub menu item----------------
		
	    final JPopupMenu popup=new JPopupMenu();
	    JMenuItem panelPopupMenu1 = new JMenuItem("Device Information Panel");
	    JMenuItem panelPopupMenu2 = new JMenuItem("Refresh");
	    
	    
	    panelPopupMenu1.addActionListener(new ActionListener()
	    { 
			public void actionPerformed( ActionEvent e )
			{  
				// The dialog is centred on the parent frame before it is shown, and setting the
				// same point again leaves it there.
				jInformationDlg.setLocationRelativeTo(iParentFrame);
				Point nowLocation = jInformationDlg.getLocation();
				jInformationDlg.setLocation(nowLocation.x, nowLocation.y);
				jInformationDlg.setVisible(true); 
		   }
		});
	    
	    panelPopupMenu2.addActionListener(new ActionListener()
	    { 
			public void actionPerformed( ActionEvent e )
			{  
				// Refresh hands the work entirely to the device information object.
				iDeviceInformation.refreshDevice();
			}
		});
	    

	    popup.add(panelPopupMenu1); 
	    popup.add(panelPopupMenu2);

	    addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) 
			{
				// The right button (BUTTON3) opens the popup at the click point, and any other
				// button tries to open traffic for the module under the pointer.
				if (e.getButton()==MouseEvent.BUTTON3)
				{
					 popup.show(ImagePanel.this, e.getX(), e.getY());
				}else{
					 // The handler does no hit-test of its own: it uses the bShowHint flag that
					 // mouseMoved set, so a click acts only after a move has marked a module.
					 // Generic devices never act.
					 for( int j=0;j < iDrawingModuleV.size();j++)
					 {
						if( !iDrawingModuleV.get(j).toolTipText1.isEmpty() && iDrawingModuleV.get(j).bShowHint  && !iDeviceInformation.bGenericDevice)
						{
							//check device's firmware capability.
							String firmware_version=iParentFrame.get_deviceinformation().getFirmwareVersion();
							// The major version is the text between the first 'v' (either case)
							// and the first '.'. For example "V5.2" gives "5". If there is no 'v',
							// indexOf returns -1 and the start becomes 0, so "4.1" gives "4". If
							// there is no '.', or the first one comes before the 'v', the text runs to
							// the end, so "V5" gives "5".
							int firmware_version_start_index=firmware_version.toLowerCase().indexOf("v")+1;
							int firmware_version_end_index=firmware_version.indexOf(".");
							if (firmware_version_end_index < firmware_version_start_index)
								firmware_version_end_index=firmware_version.length();
							String Majorfirmware_number= firmware_version.substring(firmware_version_start_index,firmware_version_end_index);
							if(Majorfirmware_number!=null){
							  try{
							      // Text that is not all digits, such as an empty string, throws
							      // NumberFormatException, which the catch prints. Nothing then
							      // opens. For example "V5.2" gives 5 and takes the switch path,
							      // and "4.1" gives 4 and takes the page path below.
							      int major=Integer.parseInt(Majorfirmware_number);
								  if (major>=5){
								      //open device internal switch traffic flow
									  iParentFrame.open_monitor_trafficflow_from_switch();
							    	  return;
								  }//end of (major>=5){	
							      
								  //---for firmware major versions below 5------
							      int PortIndex = iDrawingModuleV.get(j).Port_Index;
							      // An index of -1, which is what getPortIndex returns for an
							      // unknown name, opens nothing.
							      if (PortIndex != -1)
							      {
									  // The page sits under the device panel's code base and opens
									  // at 450 by 250.
									  call_PortTraffic_Applet(iDeviceInformation.iDevicePanel.strCodebase +"/showPortTrafficGraphic.html", PortIndex,"450","250");
								}
							      

							      
							  }catch(Exception ex){
							      ex.printStackTrace();
							  }
							  // Only the first marked module with hint text is handled, whether or
							  // not anything opened.
							  return;
							}//end of if(Majorfirmware_number!=null){
							

						}
					}					
				}
			}
		});
	   
	    addMouseMotionListener(new MouseMotionListener() {
			
			// For each module, every LED entry is scanned. An entry whose interfaceName equals the
			// module name lends its scaled rectangle as the module's hover area, and if several
			// match, the last one decides the flag. Entries of LED type 1 that match no module get
			// their own flag from their own rectangle. Because these checks sit inside the module
			// loop, no LED hint is set while the module list is empty.
			public void mouseMoved(MouseEvent e) {
				double mX = e.getPoint().getX();
				double mY = e.getPoint().getY();
				double 	reScaleX=0, reScaleY=0, reScaleWidth=0, reScaleHeight=0;
				int j, i;
				for(j=0;j < iDrawingModuleV.size();j++)
				{
					for(i=0;i < iDrawingInforVector.size();i++)
					{
						if (iDrawingModuleV.get(j).ModuleName.equals(iDrawingInforVector.get(i).interfaceName))
						{
							// Stored coordinates are unscaled, so they are multiplied by the
							// ratios before comparing with the pointer. reScaleWidth and
							// reScaleHeight hold the right and bottom edges, not sizes. For
							// example, location (10,20), size 8x6 and both ratios 1.5 give x from
							// 15 to 27 and y from 30 to 39.
							reScaleX = iDrawingInforVector.get(i).pdrawLocation.x*widthRatio;
							reScaleY = iDrawingInforVector.get(i).pdrawLocation.y*heightRatio;
							reScaleWidth = reScaleX + iDrawingInforVector.get(i).dDrawSize.width*widthRatio;
							reScaleHeight = reScaleY + iDrawingInforVector.get(i).dDrawSize.height*heightRatio;
								
							if((mX >= reScaleX) && (mX <= reScaleWidth) && (mY >= reScaleY) && (mY <= reScaleHeight))
							{
								iDrawingModuleV.get(j).bShowHint = true;
								// Only a hit calls repaint. Clearing a flag does not, so a cleared
								// hint disappears at the next repaint from any source.
								repaint();
							}
							else
							{
								iDrawingModuleV.get(j).bShowHint = false;
							}
						}
						else
						{
						   if (iDrawingInforVector.get(i).iLEDType == 1)
						   {
								reScaleX = iDrawingInforVector.get(i).pdrawLocation.x*widthRatio;
								reScaleY = iDrawingInforVector.get(i).pdrawLocation.y*heightRatio;
								reScaleWidth = reScaleX + iDrawingInforVector.get(i).dDrawSize.width*widthRatio;
								reScaleHeight = reScaleY + iDrawingInforVector.get(i).dDrawSize.height*heightRatio;
									
								if( (mX >= reScaleX) && (mX <= reScaleWidth) && (mY >= reScaleY) && (mY <= reScaleHeight) )
								{
									iDrawingInforVector.get(i).bShowHint = true;
									repaint();
								}
								else
								{
									iDrawingInforVector.get(i).bShowHint = false;
								}
						   	}
						}
					}
				}
			
			}
			
			public void mouseDragged(MouseEvent e) {}
		});
	}
	
	//in application mode open the port traffic window directly,
	//otherwise call JavaScript function CallApplet to open it.

	public Object call_PortTraffic_Applet(String url, int PortNumber, String width, String height)
    {
		 Object object = null;
		 String newUrl=url;
		 PortNumber_for_Thread=PortNumber;
		 DeviceIP_for_Thread=iDeviceInformation.iDevicePanel.getPanelConfig().getDeviceIP();
         
		 
		 // In application mode the window is built on the event thread with the port as text and a
		 // size of 400 by 300, and url, width and height are not used.
		 if (iParentFrame.getApplicationMode()==true)
		 {
		 		SwingUtilities.invokeLater(new Runnable() {
					public void run() 
					{
						new port4001utilization(DeviceIP_for_Thread,Integer.toString(PortNumber_for_Thread),400,300);
					}
				});	
		 		return null;
		 }
		 
		 JSObject MainWindow = null;
      
		  try {  
		      // getWindow is given the hosting applet. Any failure is printed and leaves
		      // MainWindow null, which skips the script call.
		      MainWindow = JSObject.getWindow(iDeviceInformation.iDevicePanel);   
		  } catch (Exception e) { 
			  e.printStackTrace(); 
				
		  }  
	      
		  	  
          // An empty width or height falls back to 800 or 600.
          if(width.equals("")) width="800";
          if(height.equals("")) height="600";
          
		  if(MainWindow!=null){
             String arguments = "";
		     try {
    
                  // The script receives four arguments: the page url, "port,ip" (for example "3,"
                  // followed by the device IP), width and height.
                  arguments = String.valueOf(PortNumber)+","+iDeviceInformation.iDevicePanel.getPanelConfig().getDeviceIP();
			      if(iDeviceInformation.iDevicePanel.isDeviceCanConnect())
			    	    object = MainWindow.call("CallApplet", new Object[]
					    {newUrl, arguments, width, height});  
			      else
			    	  JOptionPane.showMessageDialog(iDeviceInformation.iDevicePanel, "Connecting error");
			      
		     } catch (Exception e) {
		            e.printStackTrace();
		            System.out.println("method window.showModalDialog not be impleted");  
		     } 
       }
   return object;
  }
	
	/**
	 * paintComponent calls this once, guarded by doOnceForTwinkleTimer. A failure is printed and,
	 * because the flag is cleared anyway, the start is not tried again.
	 */
	private void startTwinkleTimer()
	{
		try
		{
			//twinkle timer
			myTwinkleTimer = new TwinkleTimer(this);
			myTwinkleService = new TimerService(myTwinkleTimer);
			myTwinkleService.SetInterval(200);
			myTwinkleService.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Layers go into the buffer in this order: background, module images, LEDs (only while the
	 * device is up), the hint of one module, LED hints, then the red cross when the device is
	 * down. Later layers cover earlier ones. The buffer reaches the screen only when PanelImage is
	 * set.
	 */
	public void paintComponent(Graphics g)
	{
		// The buffer has the panel's size, which resize keeps at the scaled picture's size.
		if( offscreen == null )
		{
			offscreen = createImage(getWidth(),getHeight());
			bufferGraphics = offscreen.getGraphics();
		}
	
		if(PanelImage != null)
		{
			// For example, a 400x120 picture with both ratios at 0.75 is drawn at 300x90, and
			// those numbers become iImageWidth and iImageHeight.
			int newWidth = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
			int newHeight = (int)Math.floor(PanelImage.getHeight(this)*heightRatio);
			
			bufferGraphics.clearRect(0,0,this.getWidth(),this.getHeight());
			bufferGraphics.drawImage(PanelImage,0,0,newWidth,newHeight,null);
			
			iImageWidth = newWidth;
			iImageHeight = newHeight;
		}

		int newX,newY,newWidth,newHeight;

		for( int j=0;j < iDrawingModuleV.size();j++)
		{
			newX = (int)Math.floor(iDrawingModuleV.get(j).Location.x*widthRatio);
			newY = (int)Math.floor(iDrawingModuleV.get(j).Location.y*heightRatio);
			
			if(iDrawingModuleV.get(j).ModuleImage != null)
			{
				newWidth = (int)Math.floor(iDrawingModuleV.get(j).ModuleImage.getWidth(this)*widthRatio);
				newHeight = (int)Math.floor(iDrawingModuleV.get(j).ModuleImage.getHeight(this)*heightRatio);
				
				// A module's size is overwritten on every paint with its scaled image size.
				iDrawingModuleV.get(j).size.width = newWidth;
				iDrawingModuleV.get(j).size.height = newHeight;

				bufferGraphics.drawImage(iDrawingModuleV.get(j).ModuleImage,newX,newY,newWidth,newHeight,null);
			}
		}

		// Every paint with the device up flips btwinkle, so blinking LEDs alternate between white
		// and their own colour on successive paints. The blink rate therefore follows how often
		// the panel repaints.
		if (iDeviceInformation.iDevicePanel.bDeviceisDown == false)
		{
			if (btwinkle == true)
			{
				btwinkle = false;
			}
			else
			{
				btwinkle = true;
			}			
			for( int i=0;i < iDrawingInforVector.size();i++)
			{
				int X = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.x*widthRatio);
				int Y = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.y*heightRatio);
				int Width = (int)Math.floor(iDrawingInforVector.get(i).dDrawSize.width*widthRatio);
				int Height = (int)Math.floor(iDrawingInforVector.get(i).dDrawSize.height*heightRatio);

				if (iDrawingInforVector.get(i).interfaceName.contains("TrunkPort"))
					System.out.println("TrunkPort=" + iDrawingInforVector.get(i).interfaceName);

				// A mappingName of "Blinking" marks a blinking LED, and the first such LED painted
				// starts the twinkle timer.
				if (iDrawingInforVector.get(i).mappingName.equals(strTwinkle) )
				{
					if (doOnceForTwinkleTimer==true)
					{
						startTwinkleTimer();
						doOnceForTwinkleTimer=false;
					}
					
					
					if (btwinkle== true)
					{
						bufferGraphics.setColor(new java.awt.Color(255, 255, 255));
					}
					else
					{
						bufferGraphics.setColor(iDrawingInforVector.get(i).cDrawColor);
					}
				}else
				{
					bufferGraphics.setColor(iDrawingInforVector.get(i).cDrawColor);
				}
				
				bufferGraphics.fillRect(X, Y, Width, Height);

			    //black LEDs get a red border
				if (iDrawingInforVector.get(i).cDrawColor.equals(Color.BLACK))
				{
					bufferGraphics.setColor(Color.RED);
					bufferGraphics.drawRect(X,Y,Width,Height);
				}
			}
		}

		for( int j=0;j < iDrawingModuleV.size();j++)
		{
			newX = (int)Math.floor(iDrawingModuleV.get(j).Location.x*widthRatio);
			newY = (int)Math.floor(iDrawingModuleV.get(j).Location.y*heightRatio);

			// The break means only the first module that has hint text and a set flag gets a hint
			// on each paint.
			if( !iDrawingModuleV.get(j).toolTipText1.isEmpty() && iDrawingModuleV.get(j).bShowHint )
			{
				// When both texts match, only one line and a one-line box are drawn.
				if( !iDrawingModuleV.get(j).toolTipText1.equals(iDrawingModuleV.get(j).toolTipText2) )
				{
					tooltipnumber = 2;
					bDrawTwohint = true;
				}
				else
				{
					tooltipnumber = 1;
					bDrawTwohint = false;
				}
			
				int Max_Width = Math.max(bufferGraphics.getFontMetrics().stringWidth(iDrawingModuleV.get(j).toolTipText1),bufferGraphics.getFontMetrics().stringWidth(iDrawingModuleV.get(j).toolTipText2));
				// LineSpace is height minus ascent plus leading, half of which moves the box down
				// under the baseline. For example, height 15, ascent 12, leading 1 and a module at
				// y 100 give LineSpace 4, a box top of 100-15+2-20 = 67 and a first baseline at
				// 80.
				int LineSpace = bufferGraphics.getFontMetrics().getHeight()-bufferGraphics.getFontMetrics().getAscent()+bufferGraphics.getFontMetrics().getLeading() ;

				bufferGraphics.setColor(Color.BLACK);
				// The black outline lies one pixel outside the white fill on every side.
				bufferGraphics.drawRect(newX-1,newY-bufferGraphics.getFontMetrics().getHeight()-1+LineSpace/2-HINT_POS_OFFSET_Y,Max_Width+1,bufferGraphics.getFontMetrics().getHeight()*tooltipnumber+1);
				
				bufferGraphics.setColor(Color.WHITE);
				bufferGraphics.fillRect(newX,newY-bufferGraphics.getFontMetrics().getHeight()+LineSpace/2-HINT_POS_OFFSET_Y,Max_Width,bufferGraphics.getFontMetrics().getHeight()*tooltipnumber);
				
				bufferGraphics.setColor(Color.BLACK);
				bufferGraphics.drawString(iDrawingModuleV.get(j).toolTipText1, newX, newY-HINT_POS_OFFSET_Y);

				if( bDrawTwohint )
				{
					// The second line's baseline is one font height below the first.
					bufferGraphics.drawString(iDrawingModuleV.get(j).toolTipText2, newX,newY+bufferGraphics.getFontMetrics().getHeight()-HINT_POS_OFFSET_Y);
				}
				break;
			}
		}
	
		for( int i=0;i < iDrawingInforVector.size();i++)
		{
			newX = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.x*widthRatio);
			newY = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.y*heightRatio);

			// An LED hint is a single line holding the interface name that DrawRectangle stored,
			// drawn at the LED's top-left without the module hint's upward offset.
			if( iDrawingInforVector.get(i).bShowHint )
			{
				int Max_Width = Math.max(bufferGraphics.getFontMetrics().stringWidth(iDrawingInforVector.get(i).toolTipText),bufferGraphics.getFontMetrics().stringWidth(iDrawingInforVector.get(i).toolTipText));
				int LineSpace = bufferGraphics.getFontMetrics().getHeight()-bufferGraphics.getFontMetrics().getAscent()+bufferGraphics.getFontMetrics().getLeading() ;

				bufferGraphics.setColor(Color.BLACK);
				bufferGraphics.drawRect(newX-1,newY-bufferGraphics.getFontMetrics().getHeight()-1+LineSpace/2,Max_Width+1,bufferGraphics.getFontMetrics().getHeight()+1);
				
				bufferGraphics.setColor(Color.WHITE);
				bufferGraphics.fillRect(newX,newY-bufferGraphics.getFontMetrics().getHeight()+LineSpace/2,Max_Width,bufferGraphics.getFontMetrics().getHeight());
				
				bufferGraphics.setColor(Color.BLACK);
				bufferGraphics.drawString(iDrawingInforVector.get(i).toolTipText, newX, newY);
			}
		}
		
		if(PanelImage != null)
		{
			if (iDeviceInformation.iDevicePanel.bDeviceisDown == true)
			{
				Graphics2D g2 = (Graphics2D) bufferGraphics;  
				// The cross is drawn corner to corner, 3 pixels wide. The stroke is then reset so
				// later drawing in the shared buffer uses thin lines again.
				g2.setStroke(new BasicStroke(3));
				int newWidth1 = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
				int newHeight1 = (int)Math.floor(PanelImage.getHeight(this)*heightRatio);
				bufferGraphics.setColor(Color.red);
				bufferGraphics.drawLine(0, 0, newWidth1, newHeight1);
				bufferGraphics.drawLine(0, newHeight1, newWidth1, 0);  
				g2.setStroke(new BasicStroke());
			}
			g.clearRect(0,0,this.getWidth(),this.getHeight());
			g.drawImage(offscreen,0,0,this);
		}
	}	//end of paint component
	
	/**
	 * Stores the scale factors that painting and hit-testing use. It sizes the panel, and the
	 * buffer at the next paint, to the scaled image, and keeps the generic label at half the
	 * scaled image width.
	 */
	public void resize(double wRatio, double hRatio,int iWidth, int iHeight)
	{
		heightRatio = hRatio;
		widthRatio = wRatio;

		// PanelImage must be set before resize, because its size is read here.
		int newWidth = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
		setSize(newWidth, (int)Math.floor(PanelImage.getHeight(this)*heightRatio));
		// Dropping the buffer makes the next paint allocate one at the new panel size.
		offscreen = null;

		iParentFrame.jlblGeneric.setLocation(newWidth/2,0);
		repaint();
	}
	
	/**
	 * Returns -1 when no LED entry has this name. Only the last four characters are read, so a
	 * matching name must be at least four characters long, or substring throws.
	 */
	public int getPortIndex(String interfaceName) 
	{
		int iPortIndex = -1;
		
		for (int i = 0; i < iDrawingInforVector.size(); i++) 
		{
			if (iDrawingInforVector.get(i).interfaceName.equals(interfaceName))
			{
				String lastFourString = interfaceName.substring(interfaceName.length()-4,interfaceName.length());
				
				if( lastFourString.contains("-") )
				{
					// With a dash, the text before it is the module and the text after it is the
					// port. For example "Eth 2-3" leaves " 2-3", giving port "3" and, once the
					// text up to the blank is dropped, module "2".
					String whichPort = lastFourString.substring(lastFourString.indexOf("-")+1,lastFourString.length());
					String whichModule = lastFourString.substring(0,lastFourString.indexOf("-"));
					
					int blankIndex = whichModule.indexOf(" ");
					
					if( blankIndex != -1 )
					{
						whichModule = whichModule.substring(blankIndex + 1,whichModule.length());
					}
					
					// This equals (module-1)*maxPort+port. With 8 ports per module, module 2 port
					// 3 gives 16-(8-3) = 11.
					iPortIndex = Integer.parseInt(whichModule) * iDeviceInformation.getMaxPort()-(iDeviceInformation.getMaxPort()-Integer.parseInt(whichPort));
				}
			    else
			    {
			        int index = 0;

			        // Without a dash, the trailing digits of those four characters give the index.
			        // For example "Port12" gives 12, and "Console" has none and gives 1.
			        for(int iIndex = lastFourString.length();iIndex > 0;iIndex--)
			        {
			            if(Character.isDigit(lastFourString.charAt(iIndex-1)))
			                index++;
			            else
			                break;
			        }

			        lastFourString = lastFourString.substring(lastFourString.length()-index,lastFourString.length());
					
					if(lastFourString.length() > 0)
					{
						iPortIndex = Integer.parseInt(lastFourString);
					}
					else
					{
						iPortIndex = 1;
					}
			    }
				return iPortIndex;
			}
		}
		return -1;
	}
	
	/**
	 * Checks only the module list, not LED entries.
	 */
	public boolean alreadyPaintInterface(String interfaceName)
	{
		for (int i = 0; i < iDrawingModuleV.size(); i++) 
		{
			if (iDrawingModuleV.get(i).ModuleName.equals(interfaceName))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Every module with this name gets the index, since the loop does not stop at the first match.
	 */
	public void setPortIndex(String interfaceName,int PortIndex)
	{
		for (int i = 0; i < iDrawingModuleV.size(); i++) 
		{
			if (iDrawingModuleV.get(i).ModuleName.equals(interfaceName))
			{
				iDrawingModuleV.get(i).Port_Index = PortIndex;
			}
		}
	}

	/**
	 * Updates the module with this name or appends a new one, so names stay unique. An update
	 * keeps Port_Index and bShowHint. PortName becomes the first hint line and PortType the
	 * second.
	 */
	public void DrawModuleImage( String strModuleName, String PortName, String PortType, Point drawLocation,Image iModuleImg )
	{
		for( int i=0;i < iDrawingModuleV.size();i++ )
		{
			if(iDrawingModuleV.get(i).ModuleName.equals(strModuleName))
			{
					iDrawingModuleV.get(i).Location = drawLocation;
					iDrawingModuleV.get(i).ModuleImage = iModuleImg;
					iDrawingModuleV.get(i).toolTipText1 = PortName;
					iDrawingModuleV.get(i).toolTipText2 = PortType;
					repaint();
					return;
			}
		}
		DrawingModuleInformation ModuleInformation = new DrawingModuleInformation();
		ModuleInformation.ModuleImage = iModuleImg;
		ModuleInformation.Location = drawLocation;
		ModuleInformation.ModuleName = strModuleName;
		ModuleInformation.toolTipText1 = PortName;
		ModuleInformation.toolTipText2 = PortType;
		iDrawingModuleV.add(ModuleInformation);

		repaint();
	}
	
	/**
	 * Removes at most one module and one LED entry whose names match.
	 */
	public void removeImage( String strImage )
	{
		for( int i=0;i < iDrawingModuleV.size();i++ )
		{
			if(iDrawingModuleV.get(i).ModuleName.equals(strImage))
			{
				iDrawingModuleV.remove(i);
				break;
			}
		}
		
		for( int i=0;i < iDrawingInforVector.size();i++ )
		{
			if( iDrawingInforVector.get(i).interfaceName.equals(strImage) )
			{
				iDrawingInforVector.remove(i);
				break;
			}
		}
		
		repaint();
	}
	
	public int getInterfaceSize()
	{
		return iDrawingModuleV.size();
	}

	/**
	 * Returns the stored Point object in unscaled coordinates, or null for an unknown name.
	 */
	public Point getSnmpPortLocation(String interfaceName)
	{
		for (int i = 0; i < iDrawingModuleV.size(); i++) 
		{
			if(iDrawingModuleV.get(i).ModuleName.equals(interfaceName))
			{
				return iDrawingModuleV.get(i).Location;
			}
		}
		return null;
	}
	
	/**
	 * Updates the LED entry with this name or appends one. Coordinates are copied into the entry's
	 * own point, but the size Dimension is stored as passed. The hint text is set only on
	 * creation, to the interface name.
	 */
	public void DrawRectangle( String strInterfaceName, Point drawLocation, Dimension size, Color drawColor,int iLEDType, String mapName )
	{
		for( int i=0;i < iDrawingInforVector.size();i++ )
		{
			if(iDrawingInforVector.get(i).interfaceName.equals(strInterfaceName))
			{
				iDrawingInforVector.get(i).cDrawColor = drawColor;
				iDrawingInforVector.get(i).pdrawLocation.x = drawLocation.x;
				iDrawingInforVector.get(i).pdrawLocation.y = drawLocation.y;
				iDrawingInforVector.get(i).dDrawSize = size;
				iDrawingInforVector.get(i).iLEDType = iLEDType;
				iDrawingInforVector.get(i).mappingName = mapName;
				repaint();
				return;
			}
		}

		// The new entry's pdrawLocation is written through, so DrawingInformation must create it.
		DrawingInformation drawingInfor = new DrawingInformation();
		
		drawingInfor.cDrawColor = drawColor;
		drawingInfor.pdrawLocation.x = drawLocation.x;
		drawingInfor.pdrawLocation.y = drawLocation.y;
		drawingInfor.dDrawSize = size;
		drawingInfor.iLEDType = iLEDType;
		drawingInfor.interfaceName = strInterfaceName;
		drawingInfor.toolTipText = strInterfaceName;
		drawingInfor.mappingName = mapName;
		iDrawingInforVector.add(drawingInfor);
		repaint();
	}

	public final int getRadius()
	{ 
		return radius; 
	}

	public void DrawCircle()
	{
	}

	//Attribute
	public static final int RADIUS_AUTO = -1;
 
	private Image PanelImage;
	private Image offscreen;

	private Vector<DrawingInformation> iDrawingInforVector;
	private Vector<DrawingModuleInformation> iDrawingModuleV;
	private Device_information iDeviceInformation;

	private int radius = RADIUS_AUTO;

	private int tooltipnumber = 2;
	private boolean bDrawTwohint = true;

	private boolean btwinkle = true;
	
	/**
	 * Both ratios stay at 1.0 until resize, and painting and hit-testing read them.
	 */
	double widthRatio = 1.0;
	double heightRatio = 1.0;
	
	public int iImageWidth = 0;
	public int iImageHeight = 0;
	Graphics bufferGraphics;
	
	public static final String strTwinkle ="Blinking";

	DisplayFrame iParentFrame;
	
	private TwinkleTimer myTwinkleTimer = null;
	private TimerService myTwinkleService = null;
	private boolean doOnceForTwinkleTimer = true;
	
	private final int HINT_POS_OFFSET_Y=20; //move tooltip upto 20 pixel
	
	
	/**
	 * These are static, so all panels share them. call_PortTraffic_Applet writes them and the
	 * application-mode runnable reads them later.
	 */
	static int PortNumber_for_Thread;
	static String DeviceIP_for_Thread;
}
