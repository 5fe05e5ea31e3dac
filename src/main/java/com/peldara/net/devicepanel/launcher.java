/*
 * Opens a fixed-size window around a Device_Panel, and main supplies the settings for a standalone
 * run. main fills a shared Configuration with defaults and optional arguments, logs in over HTTP
 * GET to get a hash code, then builds the frame on the Swing event thread. The constructor
 * configures the panel and calls init and then start. Only after that does it take the panel's
 * content pane and frame size. Closing the window stops communication before stopping the panel.
 */
package com.peldara.net.devicepanel;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class launcher extends JFrame implements WindowListener{
	private Device_Panel myDevice_Panel;

	public launcher(String serverIP,String serverPort,String serverProtocol,String HashCode,String TargetDeviceIp,String Description,String deviceid,int  width,int height) {
		super("Device Panel: "+TargetDeviceIp);
		addWindowListener(this); 
		setBackground(Color.WHITE);
		myDevice_Panel = new Device_Panel();
		myDevice_Panel.setApplicationMode(true,serverIP,serverPort,serverProtocol,HashCode,TargetDeviceIp,Description,deviceid,width,height);
		myDevice_Panel.init();
		myDevice_Panel.start();
		getContentPane().add(myDevice_Panel.getContentPane());
		//Resize
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Adds 12 and 30 pixels to the panel's frame size; for example, a 600 by 600 frame gives a
		// 612 by 630 window.
		this.setSize(new Dimension(myDevice_Panel.displayPanel.getFrameWidth()+12, myDevice_Panel.displayPanel.getFrameHeight()+30));
		// center on screen
		this.setLocation(dim.width/2-this.getSize().width/2, dim.height/2-this.getSize().height/2);
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		setIconImage(tk.getImage(launcher.class.getResource("images/mxview_small.gif")));

		setResizable(false);
		setVisible(true);
	}

	public void windowClosing(WindowEvent e) {
		// stop the panel
		System.out.println("windowClosing called.");
		myDevice_Panel.stop_communication();
		myDevice_Panel.stop();
		
	}
	public void windowDeactivated(WindowEvent e) {
		System.out.println("windowDeactivated called.");
    }

    public void windowClosed(WindowEvent e) {
    	System.out.println("windowClosed called.");        
    }

    public void windowOpened(WindowEvent e) {
    	System.out.println("windowOpened called.");        
    }



    public void windowIconified(WindowEvent e){
    	System.out.println("windowIconified called.");
    }
    public void windowDeiconified(WindowEvent e){
    	System.out.println("windowDeiconified called.");
    }
    public void windowActivated(WindowEvent e){
    	System.out.println("windowActivated called.");
    }
    
	/**
	 * Static so that main and the Runnable passed to invokeLater share the same settings.
	 */
	static Configuration  Panel_Configuration = new Configuration();
	/**
	 * Standalone start with fixed settings, which optional arguments override. The login request
	 * runs on the main thread before any window is built.
	 */
	public static void main(String args[]){
		Panel_Configuration.setProtocol("http");
		Panel_Configuration.setServerIpAddr("localhost");
		Panel_Configuration.setDeviceIP("192.168.127.185"); // the target device ip
		Panel_Configuration.setPort("80");
		// optional arguments: server host, server port, target device ip
		if (args.length > 0)
			Panel_Configuration.setServerIpAddr(args[0]);
		if (args.length > 1)
			Panel_Configuration.setPort(args[1]);
		if (args.length > 2)
			Panel_Configuration.setDeviceIP(args[2]);
		
		// The login result must be stored in Panel_Configuration before invokeLater queues the
		// window.
		GETConnection LoginConnection = new GETConnection(Panel_Configuration); 

		CGIVars LoginCGIVars = new CGIVars();
		LoginCGIVars.setCGIType("account");
		LoginCGIVars.setCGIaction("login");
		LoginCGIVars.setTimeout(5000);
		LoginCGIVars.addCGIvars("uid", "admin");	// account
		LoginCGIVars.addCGIvars("pwd","");			// password
		
		String ResponseStr = LoginConnection.getContentResponse(LoginCGIVars);

		// The first seven characters of the response are dropped, and the rest is split on
		// semicolons. The first token starting with Hash supplies the hash code from its sixth
		// character on, which drops Hash and the one character after it. If no token matches,
		// setHashcode is never called.
		StringTokenizer st = new StringTokenizer(ResponseStr.substring(7),";");  
		while(st.hasMoreTokens()){
			String str = st.nextToken();
			if(str.startsWith("Hash")){
				Panel_Configuration.setHashcode(str.substring(5));
				break;
			}
		}
		
		Panel_Configuration.setDescriptionFile("/dev_description/ModuleXML_EDS-408A.xml");
		// The frame is built on the event dispatch thread, with 600 and 600 passed as the target
		// device width and height.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	//hostname(serverip+port +protocol) hashcode targetdeviceip descriptionFile deviceid target device width height
                new launcher(Panel_Configuration.getServerIpAddr(),Panel_Configuration.getPort(),Panel_Configuration.getProtocol(),Panel_Configuration.getHashcode(),Panel_Configuration.getDeviceIP(),Panel_Configuration.getDescriptionFile(),Panel_Configuration.getDeviceid(),600, 600);
            }
        });
	}
	
}
