package com.peldara.net.devicepanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows one device's front-view image, scaled to fit the requested width and height with its
 * aspect ratio kept.
 */
public class DisplayFrame extends JPanel implements ComponentListener {
    //iDisplayPanel Information structure variable.
    
    
    private ImagePanel FrontViewPanel; 
    private Device_information PanelInformation = null;
    private Dimension OriginalSize = new Dimension();
    private double PanelWidthratio = 0;
    private double PanelHeightratio = 0;
    private DeviceInformationDlg iDeviceDlg;  //Load the Device Information.
    private ImageIcon iFrontView; //Front View Image

    //frame with and height use for the Front panel image resize with Frame width and height.

    private int frameWidth = 0;
    private int frameHeight = 0;
    private JPanel jPanel1;
    public JLabel jlblGeneric;

    /** Creates new form DisplayFrame */
    public DisplayFrame(Device_information informationData, int Width, int Height) {
        // Must run first, because init_DisplayPanel uses jlblGeneric.
        initComponents();
        PanelInformation = informationData;
        
        
        
        // Sets OriginalSize, so it must run before the ratios below. If the image fails to load,
        // OriginalSize stays 0x0 and the frame size works out to 0x0.
        init_DisplayPanel();
        addComponentListener(this);
        
        double Rate_Width=(double)((double)Width /(double)OriginalSize.getWidth());
        double Rate_Height=(double)((double)Height /(double)OriginalSize.getHeight());
        double Ratio;
        System.out.println("Original width="+OriginalSize.getWidth()+" height="+OriginalSize.getHeight());
        // Takes the smaller ratio so the image fits both bounds. For example, a 600x300 image
        // asked to fit 900x300 gives rates 1.5 and 1.0, so ratio 1.0 and a 600x300 frame.
        if (Rate_Width > Rate_Height) {
            Ratio = Rate_Height;
        } else {
            Ratio = Rate_Width;
        }

        
       
        Height =(int)(OriginalSize.getHeight() *Ratio);
        Width = (int)(OriginalSize.getWidth() * Ratio);
        // Kept for componentResized, which scales against this fitted size rather than the current
        // size.
        frameWidth = Width;
        frameHeight = Height;
        System.out.println("DisplayFrame="+ Width + "," + Height);
        
    }

    public Image getPanelImage() {
        if (iFrontView != null) {
            return iFrontView.getImage();
        }
        return null;
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Port drawings are scaled only while the component is within the original image size or the
     * fitted frame size, whichever is larger. A larger size snaps back to that and re-centres the
     * generic label horizontally.
     */
    public void componentResized(ComponentEvent e) {

        //Scale of the port pictures relative to the original panel image size.
        PanelWidthratio = frameWidth / (double) OriginalSize.width;
        PanelHeightratio = frameHeight / (double) OriginalSize.height;
        if (FrontViewPanel != null) {
            Dimension MaxSize = new Dimension(Math.max(frameWidth, OriginalSize.width), Math.max(frameHeight, OriginalSize.height));
            if ((e.getComponent().getWidth() <= MaxSize.width) && (e.getComponent().getHeight() <= MaxSize.height)) {
                FrontViewPanel.resize(PanelWidthratio, PanelHeightratio, e.getComponent().getWidth(), e.getComponent().getHeight());
            } else {
                setSize(MaxSize);
                jlblGeneric.setLocation(OriginalSize.width / 2, 0);
            }
        }
    }

    /**
     * Null without a loaded image, since FrontViewPanel is null then.
     */
    public Point getSnmpPortLocation(String interfaceName) {
        return FrontViewPanel != null ? FrontViewPanel.getSnmpPortLocation(interfaceName) : null;
    }

    public boolean hasInterface(String interfaceName) {
        return FrontViewPanel != null && FrontViewPanel.alreadyPaintInterface(interfaceName);
    }

    private void init_DisplayPanel() {

        // Returns null for a path that is not a valid URL. The dialog and FrontViewPanel are then
        // never created, as for an image that does not load, and the null checks below rely on
        // that.
        iFrontView = createImageIcon(PanelInformation.getImagePath(), "");

        //Default Panel Front view.
        if (iFrontView != null && iFrontView.getIconWidth() > 0) {
            iDeviceDlg = new DeviceInformationDlg(PanelInformation.iDevicePanel.frames[0], true);
            FrontViewPanel = new ImagePanel(this, iFrontView.getImage(), new Dimension(iFrontView.getImage().getWidth(this), iFrontView.getImage().getHeight(this)), iDeviceDlg, PanelInformation);
            add(FrontViewPanel);
            // ImageIcon has finished loading by here, so the image width and height are known.
            // OriginalSize is read back from this size.
            setSize(iFrontView.getImage().getWidth(this), iFrontView.getImage().getHeight(this));
            
            OriginalSize.width = this.getWidth();
            OriginalSize.height = this.getHeight();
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
     * Types 0 to 5 fill module name, MAC, location, alias, contact and firmware. Type 4 uses
     * StringTable[0][5], not [0][4]. Other types are ignored, and a null value is shown as empty.
     * Without a loaded image there is no iDeviceDlg, and nothing is filled.
     */
    public void update_DeviceInformation(String strValue, int type) {
        if (iDeviceDlg == null) {
            return;
        }
        if (strValue == null || strValue.isEmpty()) {
            strValue = "";
        }
        switch (type) {
            case 0: {
                iDeviceDlg.setModuleName(PanelInformation.iDevicePanel.StringTable[0][0] + ": " + strValue);
                break;
            }
            case 1: {
                iDeviceDlg.setMacAddr(PanelInformation.iDevicePanel.StringTable[0][1] + ": " + strValue);
                break;
            }
            case 2: {
                iDeviceDlg.setLocation(PanelInformation.iDevicePanel.StringTable[0][2] + ": " + strValue);
                break;
            }
            case 3: {
                iDeviceDlg.setAlias(PanelInformation.iDevicePanel.StringTable[0][3] + ": " + strValue);
                break;
            }
            case 4: {
                iDeviceDlg.setContact(PanelInformation.iDevicePanel.StringTable[0][5] + ": " + strValue);
                break;
            }
            case 5: {
                iDeviceDlg.setFirmwareVersion(PanelInformation.iDevicePanel.StringTable[0][6] + ": " + strValue);
                break;
            }
        }
    }

    public ImagePanel getDisplayPanel() {
        return FrontViewPanel;
    }

    public void DrawLED_Status(String interfaceName, Point location, Dimension Size, Color drawColor, int LEDType, String mappingName) {
        // White means nothing is drawn for this LED.
        if (FrontViewPanel != null) if(!drawColor.equals(Color.WHITE))
            FrontViewPanel.DrawRectangle(interfaceName, location, Size, drawColor, LEDType, mappingName);
    }

    public int getInterfaceSize() {
        if (FrontViewPanel != null) {
           
            return FrontViewPanel.getInterfaceSize();
        } else {
            return 0;
        }
    }

    public void setPortIndex(String InterfaceName, int portindex) {
        if (FrontViewPanel != null) {
            FrontViewPanel.setPortIndex(InterfaceName, portindex);
        }
    }

    public void DrawModuleImage(String moduleName, String PortName, String PortType, Point drawLocation, Image iModuleImg) {
        if (FrontViewPanel != null) {
            FrontViewPanel.DrawModuleImage(moduleName, PortName, PortType, drawLocation, iModuleImg);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jlblGeneric = new javax.swing.JLabel();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jlblGeneric.setFont(new Font("Arial", 0, 12));
        jlblGeneric.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(230, Short.MAX_VALUE)
                .addComponent(jlblGeneric)
                .addGap(230, 230, 230))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jlblGeneric)
                .addContainerGap(290, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    public void removeImage(String imageName) {
        if (FrontViewPanel != null) {
            FrontViewPanel.removeImage(imageName);
        }
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    public static ImageIcon createImageIcon(String FilePath, String description) {

        try {
            System.out.println("IconFile:" + FilePath);
            URL imgURL = new URL(FilePath);
            if (imgURL != null) {
                return new ImageIcon(imgURL, description);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
