/*
 * A Swing panel that shows a device's front-view image scaled to fit a requested frame size, and
 * opens a traffic-flow monitoring page served by the device. The constructor loads the image
 * through init_DisplayPanel, which records the image's natural size in OriginalSize, then derives
 * one uniform scale factor from it. Drawing, port and interface calls are forwarded to the
 * ImagePanel, which stays null when the image cannot be loaded, so each forwarding method checks
 * it first. Opening the monitor registers a random session id with the device, refreshes
 * DevicePortData from the device's XML reply, builds the page URL, and then either starts an
 * external Java browser process (application mode) or passes the URL to a page-side JavaScript
 * function (applet mode).
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.datadefine.DevicePort;
import com.peldara.net.devicepanel.parser.MxXML_Parser;
import com.peldara.net.devicepanel.parser.XMLItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import netscape.javascript.JSObject;

import org.xml.sax.InputSource;

public class DisplayFrame extends JPanel implements ComponentListener {

    /**
     * These tags must be compile-time constant Strings, as they are here (final and initialised
     * with literals), because getDevicePort uses them as switch case labels.
     */
    private final String TELNET_ENABLE_TAG = "Telnet_Enable";
    private final String SSH_ENABLE_TAG    = "SSH_Enable";
    private final String HTTP_ENABLE_TAG   = "HTTP_Enable";
    private final String HTTPS_ENABLE_TAG  = "HTTPS_Enable";
    
    /**
     * Tags whose element values are parsed as decimal port numbers, as opposed to the *_Enable
     * flags above.
     */
    private final String TELNET_TAG        = "Telnet";
    private final String SSH_TAG           = "SSH";
    private final String HTTP_TAG          = "HTTP";
    private final String HTTPS_TAG         = "HTTPS";
    
    private ImagePanel FrontViewPanel;  //Show Board Image 
    private Device_information PanelInformation = null;
    /**
     * Filled only by init_DisplayPanel from the loaded image's pixel size; it stays 0x0 when no
     * image loads.
     */
    private Dimension OriginalSize = new Dimension();//original Panel size
    /**
     * Recomputed on every resize event as frameWidth / OriginalSize.width; the height ratio is
     * derived the same way.
     */
    private double PanelWidthratio = 0.0;//width ratio
    private double PanelHeightratio = 0.0;//height ratio
    private DeviceInformationDlg iDeviceDlg;
    private ImageIcon iFrontView;
    private int frameWidth = 0, frameHeight = 0;
    /**
     * Set through setApplicationMode; it decides how open_monitor_trafficflow_from_switch shows
     * the page.
     */
    private boolean isApplicationMode = false;// true: Application mode, false: Applet
    private boolean isLoginSwitchSuccessful = false;
    private Configuration panel_config;
    /**
     * Holds the device's service ports and their enabled flags as last read by getDevicePort.
     */
    private DevicePort DevicePortData = null;
    /**
     * The session id most recently registered with the device; it is also appended to the monitor
     * URL as "sid".
     */
    int sessionid = 0;
    private final String ENABLE_STRING = "1";
    
    /**
     * Creates new form DisplayFrame
     */
    public DisplayFrame(Device_information informationData, Configuration panelconfig, int Width, int Height) {
        // initComponents must run first because init_DisplayPanel sets the text and visibility of
        // jlblGeneric, which it creates.
        initComponents();
        PanelInformation = informationData;
        

        panel_config = panelconfig;
        // OriginalSize is only known after this call, so the ratio computation below must follow
        // it.
        init_DisplayPanel();
        addComponentListener(this);
        double Rate_Width = Width / OriginalSize.getWidth();
        double Rate_Height = Height / OriginalSize.getHeight();
        System.out.println("Original width=" + OriginalSize.getWidth() + " height=" + OriginalSize.getHeight());
        double Ratio;
        // The smaller ratio is kept so the image fits inside the requested box without distortion.
        // Example: an original of 400x200 and a request of 800x300 give rates 2.0 and 1.5, so
        // Ratio is 1.5 and the frame becomes 600x300. With no image, OriginalSize is 0x0, so the
        // ratio is infinite and 0 times infinity casts to 0, giving a 0x0 frame.
        if (Rate_Width > Rate_Height) {
            Ratio = Rate_Height;
        } else {
            Ratio = Rate_Width;
        }

        Height = (int) (OriginalSize.getHeight() * Ratio);//new Height
        Width = (int) (OriginalSize.getWidth() * Ratio);//new Width
        frameWidth = Width;
        frameHeight = Height;
        DevicePortData = new DevicePort();
        System.out.println("DisplayFrame=" + Width + "," + Height);
    }


    /**
     * Fetches the port configuration for the configured device id with a "device"/"port_get" CGI
     * request and copies the matching XML elements into DevicePortData. A null response leaves the
     * previous values in place.
     */
    public void getDevicePort(Configuration panelconfig)
    {
        GETConnection Connection = new GETConnection(panelconfig);
        CGIVars CGIvars = new CGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("port_get");
        CGIvars.addCGIvars("device_id",panelconfig.getDeviceid());
        CGIvars.setTimeout(10000);
        String  response = Connection.getContentResponse(CGIvars);
        if(response != null)
        {
            StringReader strReader = new StringReader(response);
            String [] TagArray = {TELNET_ENABLE_TAG,
                SSH_ENABLE_TAG,
                HTTP_ENABLE_TAG,
                HTTPS_ENABLE_TAG,
                TELNET_TAG,
                SSH_TAG,
                HTTP_TAG,
                HTTPS_TAG
                };
            InputSource XMLSource = new InputSource(strReader);
            MxXML_Parser CoreParser = new MxXML_Parser();
            Vector<XMLItem> XMLParseResult = CoreParser.doParse(XMLSource);
            // Elements whose tag is not one of the eight handled tags are skipped. If a tag
            // repeats, the last occurrence wins.
            for(int i=0;i<XMLParseResult.size();i++)
            {
                    XMLItem item = XMLParseResult.elementAt(i);
                    switch (item.getTagName()) {
                        case TELNET_ENABLE_TAG:
                        // Only the exact value "1" enables a service; any other value, including
                        // an empty one, disables it.
                        if(item.getValue().equals(ENABLE_STRING))
                            DevicePortData.TelnetPortEnable = true;
                        else
                            DevicePortData.TelnetPortEnable = false;
                        break;
                        case SSH_ENABLE_TAG:
                        if(item.getValue().equals(ENABLE_STRING))
                            DevicePortData.SshPortEnable = true;
                        else
                            DevicePortData.SshPortEnable = false;
                        break;
                        case HTTP_ENABLE_TAG :
                        if(item.getValue().equals(ENABLE_STRING))
                            DevicePortData.HttpPortEnable = true;
                        else
                            DevicePortData.HttpPortEnable = false;
                        break;
                        case HTTPS_ENABLE_TAG:
                        if(item.getValue().equals(ENABLE_STRING))
                            DevicePortData.HttpsPortEnable = true;
                        else
                            DevicePortData.HttpsPortEnable = false;
                        break;
                        case TELNET_TAG :
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // and nothing here catches it, so the exception reaches the caller.
                        DevicePortData.TelnetPort =Integer.parseInt(item.getValue());
                        break;
                        case SSH_TAG:
                        DevicePortData.SshPort =Integer.parseInt(item.getValue());
                        break;
                        case HTTP_TAG:
                        DevicePortData.HttpPort =Integer.parseInt(item.getValue());
                        break;
                        case HTTPS_TAG:
                        DevicePortData.HttpsPort =Integer.parseInt(item.getValue());
                        break;
                    }
            }
        }
    }

    public Device_information get_deviceinformation() {
        return PanelInformation;
    }

    /**
     * Copies a child process's stderr to standard output between <error> markers until the stream
     * ends. It runs on its own thread so the child is not held up by an unread pipe.
     */
    static class StdErrHandler implements Runnable {

        private Process proc;

        StdErrHandler(Process p) {
            proc = p;
        }

        /**
         * Print the process error output.
         */
        @Override
        public void run() {
            if (proc != null) {
                String line = null;
                InputStream stderr = proc.getErrorStream();
                InputStreamReader err = new InputStreamReader(stderr);
                BufferedReader obr = new BufferedReader(err);

                System.out.println("<error>");
                try {
                    // readLine returns null once the child closes its stderr, which is what ends
                    // the loop.
                    while ((line = obr.readLine()) != null) {
                        System.out.println(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("</error>");
            }
        }
    }

    /**
     * The stdout counterpart of StdErrHandler, framed by <output> markers. It prints a completion
     * line even when no process was given.
     */
    static class StdOutputHandler implements Runnable {

        private Process proc = null;

        StdOutputHandler(Process p) {
            proc = p;
        }

        /**
         * Print the process output.
         */
        @Override
        public void run() {
            if (proc != null) {
                String line = null;
                InputStream stdout = proc.getInputStream();
                InputStreamReader osr = new InputStreamReader(stdout);
                BufferedReader obr = new BufferedReader(osr);

                System.out.println("<output>");

                try {
                    while ((line = obr.readLine()) != null) {
                        System.out.println(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("</output>");
            }
            System.out.println("StdOutputHandler finished");
        }
    }

    /**
     * Generates a fresh session id, registers it with the device, and opens the device's
     * traffic-flow page for that session, or shows a login-failure dialog if registration fails.
     */
    public void open_monitor_trafficflow_from_switch() {
        Random rand = new SecureRandom();
        // nextInt may return any int, negative values included. A negative id is written into the
        // URL with its minus sign, for example sid=-42.
        sessionid = rand.nextInt();
        Object object = null;

        isLoginSwitchSuccessful = set_sessionid_to_device(panel_config, panel_config.getDeviceIP(),
                PanelInformation.getMac_Address(), sessionid);
        if (isLoginSwitchSuccessful) {
            // Reloads the port data just before building the URL so the page is opened on the
            // service the device currently has enabled.
            getDevicePort(panel_config);//refresh data
            //default monitor_trafficflow page size
            String width = "720";
            String height = "500";
            
            String device_trafficflow_protocol = "";
            String device_trafficflow_protocol_port = "";
            
            if(DevicePortData!=null)
            {
                // HTTP is preferred when it is enabled, otherwise HTTPS. When neither is enabled,
                // the URL falls back to HTTP on the stored HTTP port.
                if(DevicePortData.HttpPortEnable)
                {
                    device_trafficflow_protocol = "http";
                    device_trafficflow_protocol_port = Integer.toString(DevicePortData.HttpPort);
                }
                else if(DevicePortData.HttpsPortEnable)
                {
                    device_trafficflow_protocol = "https";
                    device_trafficflow_protocol_port = Integer.toString(DevicePortData.HttpsPort);
                }
                else
                {
                    device_trafficflow_protocol = "http";
                    device_trafficflow_protocol_port = Integer.toString(DevicePortData.HttpPort);
                }
            }
            else
            {
                // This path leaves the port string empty, so the URL would end the host part with
                // a bare colon.
                device_trafficflow_protocol = panel_config.getProtocol();
            }
            String OpenTrafficflowUrl = device_trafficflow_protocol + "://" + panel_config.getDeviceIP() + ":"
                    + device_trafficflow_protocol_port
                    + "/monitoring_statics/redirectPacketFlow.asp" + "?sid=" + sessionid;
            JSObject MainWindow = null;
            System.out.println("version 5.0 " + OpenTrafficflowUrl);
            if (isApplicationMode) {
                try {
                    // An unset environment variable yields null, which string concatenation turns
                    // into the text "null" inside each path.
                    String MXviewPro_ClientPath = System.getenv("MXviewPro_Client");
                    // The command paths use backslash separators and quote each path that may
                    // contain spaces. The device IP is URL-encoded as the first program argument,
                    // followed by the page URL and the window size.
                    String command[] = {"\"" + MXviewPro_ClientPath + "\\jre\\bin\\java" + "\"",
                        "-Djava.security.properties=" + MXviewPro_ClientPath + "\\algo.policy",
                        "-jar",
                        "\"" + MXviewPro_ClientPath + "\\" + "MXviewBrowser.jar" + "\"",
                        URLEncoder.encode(panel_config.getDeviceIP(), "utf-8"),
                        OpenTrafficflowUrl,
                        width, height
                    };
                    Process child = Runtime.getRuntime().exec(command);
                    // Both streams are drained on separate threads so that neither the child nor
                    // this method waits on the other.
                    new Thread(new StdOutputHandler(child)).start();
                    new Thread(new StdErrHandler(child)).start();
                } catch (IOException eIO) {
                    eIO.printStackTrace();
                    JOptionPane.showMessageDialog(null, PanelInformation.iDevicePanel.StringTable[2][2], 
                            PanelInformation.iDevicePanel.StringTable[48][10], JOptionPane.ERROR_MESSAGE);
                } catch (NullPointerException eNULL) {
                    eNULL.printStackTrace();
                    JOptionPane.showMessageDialog(null, PanelInformation.iDevicePanel.StringTable[2][2], 
                            PanelInformation.iDevicePanel.StringTable[48][10], JOptionPane.ERROR_MESSAGE);
                }
            } else {
                try {
                    // The JavaScript window is looked up from the device panel component. If the
                    // lookup fails, MainWindow stays null and the error dialog below is shown.
                    MainWindow = JSObject.getWindow(PanelInformation.iDevicePanel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (MainWindow != null) {
                    try {
                        String parameter = "";
                        // Calls the page's CallApplet function with the URL, an empty parameter
                        // string and the window size. A script failure is only printed.
                        object = MainWindow.call("CallApplet", OpenTrafficflowUrl, parameter, width, height);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("method window.showModalDialog not be impleted");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, PanelInformation.iDevicePanel.StringTable[2][2], 
                            PanelInformation.iDevicePanel.StringTable[48][10], JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(PanelInformation.iDevicePanel, PanelInformation.iDevicePanel.StringTable[2][0], 
                    PanelInformation.iDevicePanel.StringTable[2][1], JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Registers sessionid with the device under its IP, MAC and device id through a
     * "device"/"set_device_sessionid" CGI request. It returns whatever getSuccessResponse reports.
     */
    public boolean set_sessionid_to_device(Configuration panelconfig, String ip, String mac, int sessionid) {
        GETConnection Connection = new GETConnection(panelconfig);
        CGIVars CGIvars = new CGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("set_device_sessionid");
        CGIvars.addCGIvars("sessionid", sessionid);
        CGIvars.addCGIvars("ip", ip);
        CGIvars.addCGIvars("MAC", mac);
        CGIvars.addCGIvars("device_id", panelconfig.getDeviceid());
        CGIvars.setTimeout(10000);
        boolean Success = Connection.getSuccessResponse(CGIvars);

        if (!Success) {
            return false;
        }
        return true;
    }

    public void setApplicationMode(boolean isApplicationMode) {
        this.isApplicationMode = isApplicationMode;
    }

    public boolean getApplicationMode() {
        return isApplicationMode;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    /**
     * Returns null when the front-view image could not be created.
     */
    public Image getPanelImage() {
        if (iFrontView != null) {
            return iFrontView.getImage();
        }
        return null;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {

    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Both ratios depend only on the fixed frame size and the natural image size, so they are
        // the same on every event for a given frame.
        PanelWidthratio = (double) frameWidth / (double) OriginalSize.width;
        PanelHeightratio = (double) frameHeight / (double) OriginalSize.height;

        if (FrontViewPanel != null) {
            // The panel may be as large as the image's natural size or the fitted frame size,
            // whichever is larger. If either side grows past that, the panel snaps back to it and
            // the label goes back to the horizontal midpoint.
            Dimension MaxSize = new Dimension(Math.max(frameWidth, OriginalSize.width),
                    Math.max(frameHeight, OriginalSize.height));
            // Example: natural size 400x200 and frame 600x300 give MaxSize 600x300. A resize to
            // 500x250 is forwarded with ratios 1.5 and 1.5. A resize to 700x250 exceeds the width,
            // so the panel is set back to 600x300 and the label moves to x = 200.
            if (((e.getComponent().getWidth()) <= MaxSize.width)
                    && ((e.getComponent().getHeight()) <= MaxSize.height)) {
                FrontViewPanel.resize(PanelWidthratio, PanelHeightratio, e.getComponent().getWidth(),
                        e.getComponent().getHeight());
            } else {
                setSize(MaxSize);
                jlblGeneric.setLocation((OriginalSize.width) / 2, 0);
            }

        }
    }

    /**
     * Returns null when no image was loaded, so callers must handle a missing location.
     */
    public Point getSnmpPortLocation(String interfaceName) {
        return FrontViewPanel != null ? FrontViewPanel.getSnmpPortLocation(interfaceName) : null;
    }

    public boolean hasInterface(String interfaceName) {
        return FrontViewPanel != null && FrontViewPanel.alreadyPaintInterface(interfaceName);
    }

    /**
     * Loads the front-view image, creates the information dialog and image panel, and sizes this
     * panel to the image's natural pixel size.
     */
    private void init_DisplayPanel() {
        // If the icon cannot be created or its image cannot be loaded, FrontViewPanel and
        // iDeviceDlg stay null, and OriginalSize stays 0x0. The null checks in the forwarding
        // methods below rely on this.
        iFrontView = createImageIcon(PanelInformation.getImagePath(), ""); 
        // ImageIcon reports a width of -1 when loading fails, so a positive width means the image
        // was actually loaded.
        if (iFrontView != null && iFrontView.getIconWidth() > 0) {
            // The dialog is owned by the device panel's first frame and created modal.
            iDeviceDlg = new DeviceInformationDlg(PanelInformation.iDevicePanel.frames[0], true);
            FrontViewPanel = new ImagePanel(this, iFrontView.getImage(),
                    new Dimension(iFrontView.getImage().getWidth(this), iFrontView.getImage().getHeight(this))
                    , iDeviceDlg, PanelInformation);

            add(FrontViewPanel);
            setSize(iFrontView.getImage().getWidth(this), iFrontView.getImage().getHeight(this));
            // OriginalSize is read back from this component right after setSize, so it equals the
            // image's width and height.
            OriginalSize.width = getWidth();
            OriginalSize.height = getHeight();
            // The label is shown only for generic devices, using the localised text at
            // StringTable[1][0].
            if (PanelInformation.bGenericDevice) {
                jlblGeneric.setText(PanelInformation.iDevicePanel.StringTable[1][0]);
                jlblGeneric.setVisible(true);
            } else {
                jlblGeneric.setVisible(false);
            }
            repaint();
        }
    }

    /**
     * Each dialog field is written as a localised label, ": ", and the value. Example: type 1 with
     * value V sets the MAC line to StringTable[0][1] + ": " + V.
     */
    public void update_DeviceInformation(String strValue, int type) {
        // Without a loaded image there is no dialog to fill.
        if (iDeviceDlg == null) {
            return;
        }
        // A null value becomes empty, so the line still shows its label followed by ": ".
        if (strValue == null || strValue.isEmpty()) {
            strValue = "";
        }
        // type: 0 module name, 1 MAC, 2 location, 3 alias, 4 contact, 5 firmware version
        switch (type) {
            case 0:
                iDeviceDlg.setModuleName(PanelInformation.iDevicePanel.StringTable[0][0] + ": " + strValue);
                break;
            case 1:
                iDeviceDlg.setMacAddr(PanelInformation.iDevicePanel.StringTable[0][1] + ": " + strValue);
                break;
            case 2:
                iDeviceDlg.setLocation(PanelInformation.iDevicePanel.StringTable[0][2] + ": " + strValue);
                break;
            case 3:
                iDeviceDlg.setAlias(PanelInformation.iDevicePanel.StringTable[0][3] + ": " + strValue);
                break;
            // The contact label is taken from StringTable[0][5] and firmware from [0][6]; index
            // [0][4] is not used here.
            case 4:
                iDeviceDlg.setContact(PanelInformation.iDevicePanel.StringTable[0][5] + ": " + strValue);
                break;
            case 5:
                iDeviceDlg.setFirmwareVersion(PanelInformation.iDevicePanel.StringTable[0][6] + ": " + strValue);
                break;
            // Any type outside 0 to 5 is ignored.
            default:
                break;
        }
    }

    public ImagePanel getDisplayPanel() {
        return FrontViewPanel;
    }

    /**
     * Nothing is drawn for Color.WHITE or when no image is loaded; every other colour is passed to
     * the image panel.
     */
    public void DrawLED_Status(String interfaceName, Point location, Dimension Size, Color drawColor, int LEDType, 
            String mappingName) {
        if (FrontViewPanel != null && !drawColor.equals(Color.WHITE)) {
            FrontViewPanel.DrawRectangle(interfaceName, location, Size, drawColor, LEDType, mappingName);
        }
    }

    /**
     * Returns 0 when no image is loaded.
     */
    public int getInterfaceSize() {
        if (FrontViewPanel != null) {
            return FrontViewPanel.getInterfaceSize();
        }
        return 0;
    }

    public void setPortIndex(String InterfaceName, int portindex) {
        if (FrontViewPanel != null) {
            FrontViewPanel.setPortIndex(InterfaceName, portindex);
        }
    }

    public void DrawModuleImage(String moduleName, String PortName, String PortType, Point drawLocation, 
            Image iModuleImg) {
        if (FrontViewPanel != null) {
            FrontViewPanel.DrawModuleImage(moduleName, PortName, PortType, drawLocation, iModuleImg);
        }
    }

    /**
     * Builds the layout for jlblGeneric. Horizontally, the label is trailing-aligned with a fixed
     * 230-pixel gap on its right and a flexible gap of at least 230 pixels on its left.
     * Vertically, it sits below the default top gap with a flexible bottom gap of at least 290
     * pixels.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jlblGeneric = new javax.swing.JLabel();

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
        );

        jlblGeneric.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jlblGeneric.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(230, Short.MAX_VALUE)
                        .addComponent(jlblGeneric)
                        .addGap(230, 230, 230))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jlblGeneric)
                        .addContainerGap(290, Short.MAX_VALUE))

        );
    }

    public void removeImage(String imageName) {
        if (FrontViewPanel != null) {
            FrontViewPanel.removeImage(imageName);
        }
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    public static ImageIcon createImageIcon(String FilePath, String description) {
        try {
            java.net.URL imgURL = new URL(FilePath);
            if (imgURL == null) {
                return null;
            }
            return new ImageIcon(imgURL, description);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel jPanel1;
    /**
     * Public so other classes can reach the generic-device label, which init_DisplayPanel shows
     * only for generic devices and which componentResized moves.
     */
    public javax.swing.JLabel jlblGeneric;
    // End of variables declaration  
}
