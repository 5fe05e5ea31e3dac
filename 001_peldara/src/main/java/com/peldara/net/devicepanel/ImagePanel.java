/*
 * Renders a device view as a Swing panel: a background picture, module images and colored LED
 * rectangles, all stored at unscaled coordinates and drawn into an off-screen buffer at the
 * current width and height ratios. Callers fill the two record lists through DrawModuleImage and
 * DrawRectangle, which add or update a record by name and request a repaint, and removeImage drops
 * the records sharing a name. Mouse motion sets per-record hint flags that paintComponent turns
 * into tooltip boxes. A click on a hinted module with any button but the third opens a port
 * traffic page through the browser's JavaScript window. The first paint that meets a blinking LED
 * starts a repeating repaint timer, and each paint flips the blink phase.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.utility.TimerService;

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

import netscape.javascript.JSObject;

/**
 * Device picture with module images and LED rectangles drawn over it. Stored coordinates are
 * unscaled and are multiplied by widthRatio and heightRatio at paint and hit-test time. Module
 * records are keyed by ModuleName and LED records by interfaceName.
 */
class ImagePanel extends JPanel { 
    /**
     * Value radius starts at; getRadius hands it out as is, and no method here assigns radius.
     */
    public static final int RADIUS_AUTO = -1; 
    /**
     * LED records whose mappingName equals this text alternate with white from paint to paint
     * instead of showing their color steadily.
     */
    public static final String strTwinkle = "Blinking"; 
    private Image PanelImage; 
    /**
     * Created lazily by paintComponent at the panel's current size and set to null by resize so it
     * is rebuilt at the new size.
     */
    private Image offscreen; 
    private Vector<DrawingInformation> iDrawingInforVector; 
    private Vector<DrawingModuleInformation> iDrawingModuleV; 
    private Device_information iDeviceInformation; 
    private int radius = RADIUS_AUTO;  
     
    /**
     * Line count and two-line flag for the module tooltip, recomputed on each paint: one line when
     * both tooltip texts are equal, two otherwise.
     */
    private int tooltipnumber = 2; 
    private boolean bDrawTwohint = true; 
     
    /**
     * Blink phase, flipped at the start of every paint while the device is up, so any repaint, not
     * only the timer's, advances it.
     */
    private boolean btwinkle = true; 
    /**
     * Factors from stored unscaled coordinates to panel pixels, set only by resize; 1 draws
     * everything at the image's own size.
     */
    double widthRatio = 1; 
    double heightRatio = 1; 
    /**
     * Scaled background size, overwritten by each paint that has a background image.
     */
    public int iImageWidth = 0; 
    public int iImageHeight = 0; 
    Graphics bufferGraphics; 
    DisplayFrame iParentFrame;  
     
    private TwinkleTimer myTwinkleTimer = null; 
    private TimerService myTwinkleService = null; 
    /**
     * Makes startTwinkleTimer run once, from the first paint that meets a blinking LED.
     */
    private boolean doOnceForTwinkleTimer = true; 
     
    /**
     * Sizes the panel to pSize and wires the right-click popup (information dialog and device
     * refresh), the click action that opens port traffic, and the hover hit-testing; both record
     * lists start empty, so only the background draws until DrawModuleImage or DrawRectangle is
     * called.
     */
    public ImagePanel(DisplayFrame parentFrame, Image img, Dimension pSize, DeviceInformationDlg jInformationDlg, Device_information iiInformation)  
    { 
       PanelImage = img;    
       iDeviceInformation = iiInformation; 
       iParentFrame =  parentFrame; 
       setPreferredSize(pSize); 
       setSize(pSize); 
       setOpaque(false); 
       setLayout(null);   
       iImageWidth = pSize.width; 
       iImageHeight = pSize.height; 
       iDrawingInforVector = new Vector<DrawingInformation>();  
       iDrawingModuleV = new Vector<DrawingModuleInformation>(); 
        final ImagePanel fnlPanel = this; 
        final Device_information fal_Device_Information = iDeviceInformation; 
        final JPopupMenu popup = new JPopupMenu();    
        final DeviceInformationDlg tmpDlg = jInformationDlg; 
        JMenuItem panelPopupMenu1 = new JMenuItem("Device Information Panel");       
        JMenuItem panelPopupMenu2 = new JMenuItem("Refresh");        
         
        panelPopupMenu1.addActionListener(new ActionListener ( )  
        {            
            public void actionPerformed (ActionEvent e)  
            {                 
                // Centers the dialog on the parent frame; reading the location and writing it back
                // leaves it where centering put it.
                tmpDlg.setLocationRelativeTo(iParentFrame);                 
                Point nowLocation = tmpDlg.getLocation();                 
                tmpDlg.setLocation(nowLocation.x, nowLocation.y);                 
                tmpDlg.setVisible(true);            
            }        
        });        
         
        panelPopupMenu2.addActionListener(new ActionListener ( )  
        {            
            public void actionPerformed (ActionEvent e)  
            {                 
                iDeviceInformation.refreshDevice();            
            }        
        });        
        popup.add(panelPopupMenu1);        
        popup.add(panelPopupMenu2);        
        this.addMouseListener(new MouseAdapter()  
        {
            @Override
            public void mousePressed (MouseEvent e)  
            {                 
                // Button 3 is MouseEvent.BUTTON3 and opens the popup at the click point; any other
                // button looks for a hovered module.
                if (e.getButton() != 3)                    
                 {                         
                     // Acts on the first module whose tooltip text is non-empty and currently
                     // flagged by mouseMoved, and does nothing for generic devices; the loop stops
                     // at that module even when its port index is -1, so at most one traffic
                     // window is requested per click.
                     for (int j = 0; j < iDrawingModuleV.size(); j++) {   
                         if (!iDrawingModuleV.get(j).toolTipText1.isEmpty() && iDrawingModuleV.get(j).bShowHint&&!fal_Device_Information.bGenericDevice) { 
                             int PortIndex = iDrawingModuleV.get(j).Port_Index; 
                             if(PortIndex!=-1) 
                             { 
                                // The page path is appended to the device panel's codebase, and
                                // the window size is passed as strings.
                                call_PortTraffic_Applet(fal_Device_Information.iDevicePanel.strCodebase+"/showPortTrafficGraphic.html",PortIndex, "450", "250"); 
                             }      
                             break;                        
                         }                    
                     }                 
                 }                 
                 else                    
                 {                        
                     popup.show(fnlPanel, e.getX(), e.getY());                 
                 }             
             }        
         });        
        // Hit-tests in panel pixels by scaling each LED rectangle with the current ratios. A
        // module's hint follows the LED record sharing its name, so hovering that LED rectangle,
        // not the module image, shows the module tooltip. Example: an LED at (10,20) sized 8x6
        // with both ratios 1.5 covers x 15 to 27 and y 30 to 39.
        this.addMouseMotionListener(new MouseMotionListener(){
            public void mouseMoved(MouseEvent e){
                double mX = e.getPoint().getX(); 
                double mY = e.getPoint().getY();                 
                double reScaleX = 0; double reScaleY = 0; double reScaleWidth = 0; double reScaleHeight = 0; 
                // The loops nest, so LED records are checked once per module record; with no
                // module records no hint flag changes.
                for(int j=0;j<iDrawingModuleV.size();j++) 
                { 
                    for(int i=0;i<iDrawingInforVector.size();i++) 
                    { 
                        if(iDrawingModuleV.get(j).ModuleName.equals(iDrawingInforVector.get(i).interfaceName)) 
                        { 
                            reScaleX = iDrawingInforVector.get(i).pdrawLocation.x*widthRatio; 
                            reScaleY = iDrawingInforVector.get(i).pdrawLocation.y*heightRatio; 
                            reScaleWidth = reScaleX+ iDrawingInforVector.get(i).dDrawSize.width*widthRatio; 
                            reScaleHeight = reScaleY + iDrawingInforVector.get(i).dDrawSize.height*heightRatio; 
                             
                            // Bounds are inclusive; a repaint is requested only while the mouse is
                            // inside, and leaving just clears the flag, so the box disappears on
                            // the next repaint.
                            if(mX>=reScaleX&&mX<=reScaleWidth&&mY>=reScaleY&&mY<=reScaleHeight) 
                            { 
                                iDrawingModuleV.get(j).bShowHint = true;                                 
                                fnlPanel.repaint();                                 
                            } 
                            else 
                                iDrawingModuleV.get(j).bShowHint = false;                                 
                        } 
                        else 
                        if(iDrawingInforVector.get(i).iLEDType ==1 ) 
                        { 
                            // Only LED type 1 records get their own hover tooltip; other types are
                            // hit-tested only when they share a module's name.
                            reScaleX = iDrawingInforVector.get(i).pdrawLocation.x*widthRatio; 
                            reScaleY = iDrawingInforVector.get(i).pdrawLocation.y*heightRatio; 
                            reScaleWidth = reScaleX+ iDrawingInforVector.get(i).dDrawSize.width*widthRatio; 
                            reScaleHeight = reScaleY + iDrawingInforVector.get(i).dDrawSize.height*heightRatio; 
                             
                            if(mX >=  reScaleX && mX <= reScaleWidth && mY >= reScaleY && mY <= reScaleHeight) 
                            { 
                                iDrawingInforVector.get(i).bShowHint  = true; 
                                 
                                fnlPanel.repaint();  
                            } 
                            else                                 
                                iDrawingInforVector.get(i).bShowHint  = false; 
                        } 
                    } 
                } 
                 
            } 
            public void mouseDragged(MouseEvent e){                 
            } 
        }); 
    }       
    
    /**
     * Asks the browser page hosting the device panel to run its CallApplet JavaScript function
     * with the url, a port-and-device-IP parameter and the window size, and returns that call's
     * result. It returns null when the JavaScript window cannot be obtained, when the device
     * reports it cannot connect (after a Connecting error dialog), or when the call throws;
     * exceptions are printed, not rethrown.
     */
    public Object call_PortTraffic_Applet(String url, int PortNumber, String width, String height){
     Object object = null;
     String newUrl = url;

     JSObject MainWindow = null;
    try {
         	MainWindow =  JSObject.getWindow(iDeviceInformation.iDevicePanel);
         } catch (Exception e) {
         	e.printStackTrace();
         }
    // Empty size strings fall back to 800 by 600; the click handler passes 450 by 250.
    if (width.equals(""))  
    {
        width = "800";
    }
    if (height.equals(""))
    {
       height = "600";
    }
    if (MainWindow != null) {
     try {
         // Example: port index 11 yields 11, a comma, then the device IP from the panel config.
         String parameter = PortNumber+","+iDeviceInformation.iDevicePanel.getPanelConfig().getDeviceIP();
         if(iDeviceInformation.iDevicePanel.isDeviceCanConnect()) {
            object = MainWindow.call("CallApplet", newUrl, parameter, width,height);
         }
         else {
            JOptionPane.showMessageDialog(iDeviceInformation.iDevicePanel, "Connecting error");
         }
      }  catch (Exception e) {
         e.printStackTrace();
         System.out.println("method window.showModalDialog not be impleted");
      }
    }

     return object;
  }
    
    // Repaint the panel every 200 ms so blinking LEDs toggle.
    private void startTwinkleTimer(){
        try {
            // The task only calls repaint; the blinking comes from paintComponent flipping
            // btwinkle. A failure here is printed and not retried, since the caller clears
            // doOnceForTwinkleTimer either way.
            myTwinkleTimer=new TwinkleTimer(this);
            myTwinkleService =new TimerService(this.myTwinkleTimer);
            myTwinkleService.SetInterval(200);
            myTwinkleService.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();                        
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // The off-screen buffer has the panel's size, which resize keeps at the scaled image's size.
        // Every layer is drawn into it and copied to the screen in one drawImage to avoid flicker.
        if(offscreen == null)
        {
            // The buffer's graphics are kept with it and reused by every paint until resize drops
            // the buffer.
            offscreen = createImage(getWidth(), getHeight());
            bufferGraphics = offscreen.getGraphics();
        }

        // Drawing device background
        if( PanelImage != null )
        {
            // Floor rounds down, so 333 pixels at ratio 1.5 become 499. The whole buffer is
            // cleared first so earlier frames do not show through.
            int newWidth = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
            int newHeight = (int)Math.floor(PanelImage.getHeight(this)*heightRatio);
            bufferGraphics.clearRect(0, 0, this.getWidth(), this.getHeight());
            bufferGraphics.drawImage(PanelImage, 0, 0,newWidth,newHeight, null);
            iImageWidth = newWidth;
            iImageHeight = newHeight;
        }

        for (int j = 0; j < iDrawingModuleV.size(); j++) {
            // Module images are placed from their unscaled Location, and the scaled size is
            // written back into the record's size field as a side effect of painting.
            int newX = (int)Math.floor(iDrawingModuleV.get(j).Location.x*widthRatio);
            int newY = (int)Math.floor(iDrawingModuleV.get(j).Location.y*heightRatio);
                
            // Records without an image draw nothing here but can still show a tooltip below.
            if(iDrawingModuleV.get(j).ModuleImage!=null)
                {
                        int newWidth = (int)Math.floor(iDrawingModuleV.get(j).ModuleImage.getWidth(this)*widthRatio);
                        int newHeight = (int)Math.floor(iDrawingModuleV.get(j).ModuleImage.getHeight(this)*heightRatio);
                        iDrawingModuleV.get(j).size.width = newWidth;
                        iDrawingModuleV.get(j).size.height = newHeight;
                        bufferGraphics.drawImage(iDrawingModuleV.get(j).ModuleImage,newX, newY,
                                                newWidth,newHeight, null);
                }
        }

        
        // LEDs are drawn only while the device is up; when it is down, the red cross below is
        // drawn and no LED is.
        if(!iDeviceInformation.iDevicePanel.bDeviceisDown) {
            if(btwinkle){
                btwinkle = false;
            }
            else
                btwinkle = true;
            for(int i = 0; i < iDrawingInforVector.size(); i ++)
            {
                int X = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.x*widthRatio);
                int Y = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.y*heightRatio);
                int Width = (int)Math.floor(iDrawingInforVector.get(i).dDrawSize.width*widthRatio);
                int Height = (int)Math.floor(iDrawingInforVector.get(i).dDrawSize.height*heightRatio);
                // A blinking LED draws white on one phase and its own color on the other; the
                // first one met starts the repaint timer.
                if(iDrawingInforVector.get(i).mappingName.equals(strTwinkle)){
                    if(doOnceForTwinkleTimer){
                        startTwinkleTimer();
                        doOnceForTwinkleTimer=false;
                    }
                    if(btwinkle)
                        bufferGraphics.setColor(new Color(255,255,255));
                    else
                        bufferGraphics.setColor(iDrawingInforVector.get(i).cDrawColor);
                }
                else{
                    bufferGraphics.setColor(iDrawingInforVector.get(i).cDrawColor);
                }
              
                bufferGraphics.fillRect(X, Y, Width,Height);
            
                // The outline test reads cDrawColor, not the color just set, so a black LED keeps
                // its red border on the white blink phase too.
                if(iDrawingInforVector.get(i).cDrawColor.equals(Color.BLACK)){
                    bufferGraphics.setColor(Color.RED);
                    bufferGraphics.drawRect(X, Y, Width,Height);
                }
              
            }
        }
        // Draw ToolTip
        for (int j = 0; j < iDrawingModuleV.size(); j++) { 
            int newX = (int)Math.floor(iDrawingModuleV.get(j).Location.x*widthRatio);
            int newY = (int)Math.floor(iDrawingModuleV.get(j).Location.y*heightRatio);
            
            // Only the first hovered module with a non-empty first text gets a tooltip; the break
            // ends the loop there.
            if (!iDrawingModuleV.get(j).toolTipText1.isEmpty() && iDrawingModuleV.get(j).bShowHint) {                  
                if(!iDrawingModuleV.get(j).toolTipText1.equals(iDrawingModuleV.get(j).toolTipText2)){ 
                    tooltipnumber = 2; 
                    bDrawTwohint = true; 
                } 
                else{ 
                    tooltipnumber = 1; 
                    bDrawTwohint = false; 
                } 
                // The box fits the wider of both texts even when only one line is drawn.
                int Max_Width = Math.max(bufferGraphics.getFontMetrics().stringWidth(iDrawingModuleV.get(j).toolTipText1), bufferGraphics.getFontMetrics().stringWidth(iDrawingModuleV.get(j).toolTipText2)); 
                // LineSpace is descent plus leading. Example: height 15, ascent 12, leading 0 give
                // 3, so for a module at y 100 the white box starts at 85 + 1 = 86, is 30 high for
                // two lines, and the first baseline sits at 100.
                int LineSpace = bufferGraphics.getFontMetrics().getHeight() - bufferGraphics.getFontMetrics().getAscent() +  bufferGraphics.getFontMetrics().getLeading(); 
           
               
                bufferGraphics.setColor(Color.BLACK);           
                // The black outline lies one pixel outside the white fill on every side.
                bufferGraphics.drawRect(newX-1, (newY -  bufferGraphics.getFontMetrics().getHeight() - 1) + LineSpace/2, Max_Width + 1, (bufferGraphics.getFontMetrics().getHeight()*tooltipnumber) + 1);                   
                bufferGraphics.setColor(Color.WHITE);                                 
                bufferGraphics.fillRect(newX, (newY -  bufferGraphics.getFontMetrics().getHeight()) + LineSpace/2, Max_Width, (bufferGraphics.getFontMetrics().getHeight() * tooltipnumber) );    
                                          
                bufferGraphics.setColor(Color.BLACK);           
                bufferGraphics.drawString(iDrawingModuleV.get(j).toolTipText1,newX, newY); 
                 
                // The second line's baseline is one font height below the first.
                if(bDrawTwohint) 
                    bufferGraphics.drawString(iDrawingModuleV.get(j).toolTipText2,newX, newY+bufferGraphics.getFontMetrics().getHeight()); 
                break;                 
            }                 
        } 
         

        // Unlike the single module tooltip, every hinted LED gets a one-line box with the text set
        // at its creation, anchored at its scaled top-left.
        for (int i = 0; i < iDrawingInforVector.size(); i++) { 
            int newX = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.x*widthRatio);
            int newY = (int)Math.floor(iDrawingInforVector.get(i).pdrawLocation.y*heightRatio);
                if (iDrawingInforVector.get(i).bShowHint) {  
                int Max_Width = Math.max(bufferGraphics.getFontMetrics().stringWidth(iDrawingInforVector.get(i).toolTipText), bufferGraphics.getFontMetrics().stringWidth(iDrawingInforVector.get(i).toolTipText)); 
                int LineSpace = bufferGraphics.getFontMetrics().getHeight() - bufferGraphics.getFontMetrics().getAscent() +  bufferGraphics.getFontMetrics().getLeading(); 
               
                bufferGraphics.setColor(Color.BLACK);           
                bufferGraphics.drawRect(newX-1, (newY -  bufferGraphics.getFontMetrics().getHeight() - 1) + LineSpace/2, Max_Width + 1,  bufferGraphics.getFontMetrics().getHeight() + 1);                   
                bufferGraphics.setColor(Color.WHITE);                                 
                bufferGraphics.fillRect(newX, (newY -  bufferGraphics.getFontMetrics().getHeight()) + LineSpace/2, Max_Width, bufferGraphics.getFontMetrics().getHeight());                                       
                bufferGraphics.setColor(Color.BLACK);           
                bufferGraphics.drawString(iDrawingInforVector.get(i).toolTipText,newX, newY); 
            } 
        }

        // Drawing X across the device when it is down
        if(PanelImage != null)
        {
            // The cross spans the scaled background image, not the panel.
            if(iDeviceInformation.iDevicePanel.bDeviceisDown)
            {
                // The cross is drawn last so it covers everything, with a 3-pixel stroke that is
                // reset afterwards.
                Graphics2D g2 = (Graphics2D) bufferGraphics;
                g2.setStroke(new BasicStroke(3.0f));
                int newWidth = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
                int newHeight = (int)Math.floor(PanelImage.getHeight(this)*heightRatio);
                bufferGraphics.setColor(Color.red);
                bufferGraphics.drawLine(0, 0, newWidth, newHeight);
                bufferGraphics.drawLine(0, newHeight, newWidth, 0);
                g2.setStroke(new BasicStroke());
            }
            // The buffer is copied to the screen only inside this background-image branch, so
            // without PanelImage this method puts nothing on screen.
            g.clearRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(offscreen, 0, 0, this);
        }
    }

    /**
     * iWidth and iHeight are not used. The ratios are stored and apply from the next paint, and
     * the panel, and with it the buffer, takes the scaled image's size.
     */
    public void resize(double wRatio,double hRatio, int iWidth, int iHeight)
    {
        heightRatio = hRatio;
        widthRatio = wRatio;
        // Example: a 400 by 300 image at ratios 1.5 and 2 makes the panel 600 by 600 and puts the
        // generic label at x 300.
        int newWidth = (int)Math.floor(PanelImage.getWidth(this)*widthRatio);
        setSize(newWidth, (int)Math.floor(PanelImage.getHeight(this)*heightRatio));
        // Clearing the buffer makes paintComponent recreate it at the new panel size; the old one
        // keeps its previous size.
        offscreen = null;
        iParentFrame.jlblGeneric.setLocation(newWidth/2, 0);    
        repaint();
    }

    /**
     * Derives a port number from the last four characters of an interface name, but only if an LED
     * record carries that name; otherwise -1. A module-port tail gives (module - 1) * maxPort +
     * port; for example, Port 2-3 with 8 ports per module has tail " 2-3", module 2, port 3, and
     * 2*8 - (8-3) = 11. Otherwise the tail's trailing digits are used, so eth12 gives 12, and a
     * tail with no digits gives 1.
     */
    public int getPortIndex(String interfaceName){
        int iPortIndex = -1;
            for (int i = 0; i < iDrawingInforVector.size(); i++) { 
                if (iDrawingInforVector.get(i).interfaceName.equals(interfaceName))                  
                { 
                    // calculate port index                     
                    String lastFourString = interfaceName.substring(interfaceName.length()-4, interfaceName.length());
                    if(lastFourString.contains("-")) 
                    { 
                        String whichPort = lastFourString.substring((lastFourString.indexOf("-")+1),lastFourString.length());     
                        String whichModule = lastFourString.substring(0 ,lastFourString.indexOf("-") );                         
                        // A blank in front of the module digits is cut off, turning " 2" into "2";
                        // a tail such as 12-3 keeps module 12.
                        int blankIndex = whichModule.indexOf(" ");                                                         
                        if(blankIndex!= -1) 
                            whichModule = whichModule.substring(blankIndex+1,whichModule.length()); 
                        
                        iPortIndex = Integer.parseInt(whichModule)*iDeviceInformation.getMaxPort() - (iDeviceInformation.getMaxPort()-Integer.parseInt(whichPort));                                     
                    }
                        
                    else 
                    { 
                        int index = 0;                                             
                        // Counts digits from the end of the tail and stops at the first non-digit.
                        for(int j= lastFourString.length();j>0;j--){                                                     
                            if(Character.isDigit(lastFourString.charAt(j-1))) 
                                index++; 
                            else                                                
                                break;                                                     
                        }                                                 
                        lastFourString = lastFourString.substring(lastFourString.length()-index, lastFourString.length());                                                 
                        if(lastFourString.length()>0)                                                     
                            iPortIndex = Integer.parseInt(lastFourString);                                                     
                        else                                                     
                            iPortIndex = 1;                                                                                              
                    }
                    return iPortIndex;                      
                    
                } 
            } 
        return -1; 
    }

    /**
     * Checks module records only; an LED drawn under the same name does not count.
     */
    public boolean alreadyPaintInterface(String interfaceName)
    {
        for (int i = 0; i < iDrawingModuleV.size(); i++) {
            if (iDrawingModuleV.get(i).ModuleName.equals(interfaceName))
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Stores the index that a click on the hovered module passes to the traffic page, where -1
     * opens nothing; a name with no module record changes nothing.
     */
    public void setPortIndex(String interfaceName, int PortIndex) 
    { 
        for (int i = 0; i < iDrawingModuleV.size(); i++) { 
            if (iDrawingModuleV.get(i).ModuleName.equals(interfaceName))                  
            { 
                iDrawingModuleV.get(i).Port_Index = PortIndex;                                 
            } 
        } 
    }
    /**
     * Adds or updates the module record keyed by strModuleName, so names stay unique; an update
     * replaces location, image and both tooltip texts but keeps Port_Index and the hover flag.
     * PortName and PortType become the tooltip's two lines, shown as one when equal, and the Point
     * is stored as given, unscaled.
     */
    public void DrawModuleImage(String strModuleName,String PortName,String PortType, Point drawLocation, Image iModuleImg)
    {
        // Check if same module image is in Vector
        for (int i = 0; i < iDrawingModuleV.size(); i++) {
            if (iDrawingModuleV.get(i).ModuleName.equals(strModuleName))
            {
                iDrawingModuleV.get(i).Location = drawLocation;
                iDrawingModuleV.get(i).ModuleImage = iModuleImg;
                iDrawingModuleV.get(i).toolTipText1 = PortName; 
                iDrawingModuleV.get(i).toolTipText2 = PortType; 
                repaint();
                return ;
            }
        }

        // Create it when it is not in Vector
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
     * One name removes at most one module record and one LED record, the first match in each,
     * since both lists use the same interface name as key.
     */
    public void removeImage(String strImage)
    {
        for ( int i=0;i<iDrawingModuleV.size(); i++ )
        {
            if (iDrawingModuleV.get(i).ModuleName.equals(strImage))
            {
                iDrawingModuleV.remove(i);
                break;
            }
        }

        for ( int i=0;i<iDrawingInforVector.size(); i++ )
        {
            if (iDrawingInforVector.get(i).interfaceName.equals(strImage))
            {
                iDrawingInforVector.remove(i);
                break;
            }
        }
        
        repaint();
    }

    /**
     * Counts module records only, not LED rectangles.
     */
    public int getInterfaceSize()
    {
        return iDrawingModuleV.size();
    }

    // Return correct module image location on device.
    public Point getSnmpPortLocation(String interfaceName)
    {
        // Returns the stored unscaled Location object itself, or null when no module has that
        // name, so changing the returned Point moves the module on the next paint.
        for (int i = 0; i < iDrawingModuleV.size(); i++) {
            if (iDrawingModuleV.get(i).ModuleName.equals(interfaceName))
            {
                return iDrawingModuleV.get(i).Location;
            }
        }
        return null;
    }

    // Drawing LED status on device.
    public void DrawRectangle(String strInterfaceName, Point drawLocation, Dimension size, Color drawColor, int iLEDType, String mapName)
    {
        // Check if same interface name LED is in Vector
        for (int i = 0; i < iDrawingInforVector.size(); i++) {
            // Adds or updates the LED record keyed by strInterfaceName. The location is copied
            // field by field into the record's own point, while the Dimension is stored as given.
            // A mapName equal to strTwinkle makes the LED blink, iLEDType 1 gives it a hover
            // tooltip, and the tooltip text is set to the interface name only when the record is
            // created.
            if (iDrawingInforVector.get(i).interfaceName.equals(strInterfaceName))
            {
                iDrawingInforVector.get(i).cDrawColor = drawColor;
                iDrawingInforVector.get(i).pdrawLocation.x = drawLocation.x;
                iDrawingInforVector.get(i).pdrawLocation.y = drawLocation.y;
                iDrawingInforVector.get(i).dDrawSize = size;
                iDrawingInforVector.get(i).iLEDType = iLEDType;
                iDrawingInforVector.get(i).mappingName = mapName;
                repaint();
                return ;
            }
        }

        // Create it when it is not in Vector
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

    public void DrawCircle()
    {

    }
    
    public final int getRadius() {
        return radius;
    }
}
