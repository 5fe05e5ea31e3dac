/*
 * Opens a fixed-size Swing window that hosts a ShowSwitchGraph panel for one device address and
 * port, centered on the screen. The constructor passes the address, port and size to the graph
 * through setParams, calls init and then start, and only then adds the panel and shows the frame.
 * Closing the window calls stopThread on the graph and disposes the frame. Every other window
 * event only prints a trace line.
 */
package com.peldara.net.devicepanel.utilization;

import com.peldara.net.devicepanel.launcher;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class port4001utilization extends JFrame implements WindowListener{
	
	private ShowSwitchGraph mySwitchGraph;
			
	public port4001utilization(String device_ip,String device_port,int width,int height) {
		super("Port Utilization");
		addWindowListener(this);
	    setBackground(new Color(204, 230, 230));
	    mySwitchGraph = new ShowSwitchGraph();
	    mySwitchGraph.setParams(device_ip,device_port,width,height);
	    
	    mySwitchGraph.init();
	    mySwitchGraph.start();
	    getContentPane().add(mySwitchGraph);
	
	    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	    // The frame is 12 pixels wider and 30 pixels taller than the graph, so the default 400 by
	    // 300 graph gives a 412 by 330 frame.
	    this.setSize(new Dimension(width+12,height+30));
	    // On a 1920 by 1080 screen, a 412 by 330 frame lands at x = 960 - 206 = 754 and y = 540 -
	    // 165 = 375.
	    this.setLocation(dim.width/2-this.getSize().width/2,dim.height/2-this.getSize().height/2);
	    Toolkit tk = Toolkit.getDefaultToolkit();
	    setIconImage(tk.getImage(launcher.class.getResource("images/mxview_small.gif")));
	
	   
	    setResizable(false);
	    setVisible(true);
	
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		System.out.println("windowClosing called.");
		// Calls stopThread before dispose, because the frame's default close action never calls
		// it.
		this.mySwitchGraph.stopThread();
		dispose();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		System.out.println("windowDeactivated called.");
	}

	@Override
	public void windowClosed(WindowEvent e) {
		System.out.println("windowClosed called.");
	}

	@Override
	public void windowOpened(WindowEvent e) {
		System.out.println("windowOpened called.");
	}

	@Override
	public void windowIconified(WindowEvent e) {
		System.out.println("windowIconified called.");
		
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		System.out.println("windowDeiconified called.");
	}

	@Override
	public void windowActivated(WindowEvent e) {
		System.out.println("windowActivated called.");
	}
	
	public static void main(String[] args) {
		// optional arguments: device ip, port number
		final String device_ip = args.length > 0 ? args[0] : "192.168.127.185";
		final String device_port = args.length > 1 ? args[1] : "1";
		// The constructor shows the window, so the frame is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new port4001utilization(device_ip,device_port,400,300);
			}
		});
	}
	
}
