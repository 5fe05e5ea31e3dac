/*
 * Polls a network device over TCP for per-port packet counters and draws them in a Swing panel,
 * either as a scrolling line history of one port or as a bar snapshot of a whole port group.
 * Callers use setParams(), then init(), then start(). start() launches run() on its own thread.
 * Each pass of run() calls getEtherDeviceTrafficLoad(), which fills a reused counter array and
 * updates portactive and ErrorFlags. run() then copies the chosen category into data1..data3 and
 * calls repaint(). paint() reads the same fields on the event thread. stop() clears ThreadFlag and
 * waits for StopFlag before dropping the buffers.
 */
package com.peldara.net.devicepanel.utilization;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JPanel;

/**
 * Fields are shared between the poller thread (run and getEtherDeviceTrafficLoad) and the event
 * thread (paint) with no locking; only ThreadFlag and StopFlag are volatile.
 */
public class ShowSwitchGraph extends JPanel implements Runnable{
	/**
	 * Counts failed polls in a row. run adds 1 after each failed poll and sets it to 0 after a 5 s
	 * wait that follows a good one. paint sets it back to 0 when it draws the error message at 3.
	 */
	public int Graph_Retry_Time;
	/**
	 * Horizontal pixels between two samples in the line view, which is also the spacing of the
	 * vertical grid lines.
	 */
	static final int INTERVAL = 5;
	/**
	 * Capacity of each history buffer. run calls reset() once StopIndex reaches 99999, the last
	 * valid index.
	 */
	static final int MAX_DATA = 100000;
	/**
	 * TCP port that every poll connects to on the device.
	 */
	static final int SEND_PORT = 4001; 
	
	boolean v6Flag=false;
	
	/**
	 * Number of rows in data1..data3 for a summary view, taken from the size of the chosen group.
	 */
	private int PORT_NUM =0;	
	/**
	 * Port number parsed from target_device_port in init() and copied into Port, which the rest of
	 * the code tests.
	 */
	private int whichPort=0;

	ShowSwitchGraph theApp;	
	Thread theGraph = null;
	
	private int AllPorts;	
	private int AllMegaPorts;
	private int AllGigaPorts;
	private int AllTrunkPorts;
	/**
	 * Pseudo port numbers set in init(). With 100 + 4 + 4 = 108 real ports they become 109, 110,
	 * 111 and 112. A Port equal to ShowAllPorts matches no branch in run(), so no poll is made for
	 * it.
	 */
	private int ShowAllPorts = 0;
	private int ShowMegaPorts = 0;
	private int ShowGigaPorts = 0;
	private int ShowTrunkPorts = 0;
	private int Width;
	private int Height;
	private int StartX;
	private int StartY;
	private int StopX;
	private int StopY;
	
	
	/**
	 * In a summary view each buffer is [PORT_NUM][1], with one current value per port of the
	 * group. In single-port mode each is [1][MAX_DATA], a history indexed by sample. For
	 * categories 0 to 2 they hold unicast, multicast and broadcast. For category 3 they hold
	 * TxError, RxError and frame-too-long.
	 */
	private int[][] data1;
	private int[][] data2;
	private int[][] data3;
	/**
	 * Window of history samples shown by the line view, with StopIndex as the next slot to write.
	 * Summary views use StopIndex only as a flag: 0 before the first poll and 1 after it.
	 */
	private int StartIndex = 0;
	private int StopIndex=0;
	
	/**
	 * Double buffer: paint() draws into this image, then copies it to the screen in one call.
	 */
	Image offscreenImage;
	Graphics offscreenGraphics;
	/**
	 * Top of the y scale, recomputed on each paint from the samples in view and rounded up as
	 * described in paint().
	 */
	private int MaxPacketNum;
	private String Title;
	private String Axis_X;
	private String Axis_X_Port;
	
	private String Axis_X_Unicast;
	private String Axis_X_Multicast;
	private String Axis_X_Broadcast;	
	private String Axis_X_TxError;
	private String Axis_X_RxError;
	private String Axis_Y;
	static final int LINE_STYLE = 0;
	static final int BAR_STYLE = 1;
	/**
	 * LINE_STYLE for one port's history, BAR_STYLE for the group views. init() picks it from Port.
	 */
	private int Style;
	/**
	 * Chooses which counters run() copies. 0 sums Tx and Rx, 1 takes Tx, 2 takes Rx, and 3 takes
	 * the three error counters.
	 */
	private int PacketCategory;
	/**
	 * Mask read from the end of each device reply. paint() tests (portactive >> i) & 1 for each
	 * port index i to decide which ports to draw.
	 */
	private int portactive =0;
	/**
	 * Label per absolute port index, used for the x-axis text of the bar views.
	 */
	private String[] PortName;	
	private String[] ActivatePortName;
	/**
	 * Absolute port indices of the active ports of each group, filled from the front by paint().
	 * Giga entries start at AllMegaPorts and trunk entries at AllMegaPorts + AllGigaPorts.
	 */
	private int[] ActivateMegaPort;
	private int[] ActivateGigaPort;
	private int[] ActivateTrunkPort;
	
	/**
	 * Active port counts per group, rebuilt from 0 on each paint().
	 */
	private int Exist_PORT_MEGA_NUM = 0;
	private int Exist_PORT_GIGA_NUM = 0;
	private int Exist_PORT_TRUNK_NUM = 0;
	private int Port;
	InetAddress Host = null;
	Inet6Address Host6 = null;
	private Font ErrorFontStyle;
	/**
	 * Set by a failed poll and cleared by the next good one. It switches paint() to the error
	 * message and run() to the 1 s retry delay.
	 */
	private boolean ErrorFlags=false;
	private String ErrorMsg = "Connecting...";
	
	/**
	 * Handshake between threads: stop() or stopThread() sets ThreadFlag to 0 to end the loop, and
	 * run() sets StopFlag to 1 once it has left the loop.
	 */
	private volatile int ThreadFlag;
	private volatile int StopFlag;	
	private String target_device_ip;
	private String target_device_port;
	private int graph_width;
	private int graph_height;
	
	
	/**
	 * Only stores the values. They take effect when init() runs next, where the port string is
	 * parsed and the address resolved.
	 */
	public void setParams(String Device_IP, String Device_Port, int width, int height)
	{
		target_device_ip = Device_IP;
		target_device_port = Device_Port;
		graph_width = width;
		graph_height = height;
		System.out.println("ShowSwitchGraph: [IP]="+Device_IP+" [DevicePort]="+Device_Port);
	}
	
	
	
  /**
   * Needs setParams() first, because setupWindow() sizes the plot from graph_width and
   * graph_height. If the port fails to parse, the error is printed and whichPort keeps its value
   * (0 on the first call), which selects the single-port history view. A host that does not
   * resolve leaves Host null, and each poll tries it again.
   */
  public void init() {
	// theApp is assigned here but nothing in the code shown reads it.
	theApp = this;
	setupWindow();
    try {
    	// Parsing comes first, so a bad port string skips the address lookup too, and
    	// getEtherDeviceTrafficLoad() then resolves it on the first poll.
    	whichPort =Integer.parseInt(target_device_port);
    	Host = InetAddress.getByName(target_device_ip);
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }    
	
	Title = "Port " + whichPort + ": Total Packet";
	Axis_X = "Sec";
	Axis_X_Port = "Port";
	Axis_X_Unicast = "Unicast";
	Axis_X_Multicast = "Multicast";
	Axis_X_Broadcast = "Broadcast";
	Axis_X_TxError = "TxError";
	Axis_X_RxError = "RxError";
	Axis_Y = "Packet/Sec";
  	Style = LINE_STYLE;
	PacketCategory = 0;
  	Port = whichPort;
	// Group sizes are fixed here. Port indices 0..99 form the Mega group, 100..103 the Giga group
	// and 104..107 the Trunk group.
	AllMegaPorts =100;
	AllGigaPorts =4;
	AllTrunkPorts=4;
	AllPorts = AllMegaPorts+AllGigaPorts+AllTrunkPorts;
	System.out.println("All Ports="+AllPorts);
	// pseudo port numbers above the real ports select the summary views
	ShowAllPorts = AllPorts+1;
	ShowMegaPorts = AllPorts+2;
	ShowGigaPorts = AllPorts+3;
	ShowTrunkPorts = AllPorts+4;
	
	// These arrays are sized here and used later by reset() and paint(), so both depend on init()
	// having run.
	ActivatePortName = new String[AllPorts];
	ActivateMegaPort = new int[AllMegaPorts];
	ActivateGigaPort = new int[AllGigaPorts];
	ActivateTrunkPort = new int[AllTrunkPorts];
	PortName = new String[AllPorts];  
  	int idx=0; 
	for(idx=0;idx<AllPorts;idx++){
	    PortName[idx]=null;
	}
  	// Only the three group pseudo ports get bar storage. Every other Port value, ShowAllPorts
  	// included, gets a single-port history.
  	if((Port == ShowMegaPorts)||(Port == ShowGigaPorts) ||(Port == ShowTrunkPorts)){
  		if(Port == ShowMegaPorts){
  			PORT_NUM = AllMegaPorts;
  		} else if(Port == ShowGigaPorts) {
  			PORT_NUM = AllGigaPorts;
  		}else if(Port == ShowTrunkPorts){
  		    PORT_NUM =AllTrunkPorts;
  		}
  		// the summary views draw bars
  		Style = BAR_STYLE;
  		// one current value per port
  		data1 = new int[PORT_NUM][1];
		data2 = new int[PORT_NUM][1];
		data3 = new int[PORT_NUM][1];
		// StopIndex starts at 0, so paint() draws no bars until run() has finished its first poll.
		StopIndex = 0;
		StartIndex = 0;
  	} else {
  		// history of values for a single port
  		data1 = new int[1][MAX_DATA];
		data2 = new int[1][MAX_DATA];
		data3 = new int[1][MAX_DATA];			
	}	
  }
  
  /**
   * Builds the plot rectangle inside margins. For example, a width of 600 and a height of 300 give
   * x from 70 to 580 and y from 35 to 280, and paint() puts labels in the margins.
   */
  private void setupWindow() {
	setBackground(new Color(204, 230, 230));
	Width = graph_width;
	Height =graph_height;
  	StartX = 70;
  	StartY = 35;
  	StopX = Width - 20;
  	StopY = Height - 20;	    	
    ErrorFontStyle = new Font("Arial", Font.PLAIN, 16);
  }
 
  /**
   * Zeroes the buffers and the window before a new run or after recovering from an error. The data
   * arrays must exist, so init() has to come first.
   */
  public void reset() {   
  	StartIndex = 0;
  	StopIndex = 0;
  	if((Port == ShowMegaPorts)||(Port == ShowGigaPorts)||(Port ==ShowTrunkPorts)){
  		  	if(Port == ShowMegaPorts){
  	  			PORT_NUM = AllMegaPorts;
  	  		} else if(Port == ShowGigaPorts) {
  	  			PORT_NUM = AllGigaPorts;
  	  		}else if(Port == ShowTrunkPorts){
  	  		    PORT_NUM =AllTrunkPorts;
  	  		}  	 	
  	  	// The three Activate arrays are cleared in full whichever group is shown, because paint()
  	  	// refills them on each call.
  	  	for (int i=0; i<AllMegaPorts; i++) {
		    ActivateMegaPort[i] = 0;
		}
		for (int i=0; i<AllGigaPorts; i++) {
		    ActivateGigaPort[i] = 0;
		}    
		for (int i=0; i<AllTrunkPorts; i++) {
		    ActivateTrunkPort[i] = 0;
		}    		
		for (int i=0; i<PORT_NUM; i++) {
		    for (int j=0; j<1; j++) {
		    	data1[i][j] = 0;
		    	data2[i][j] = 0;
		    	data3[i][j] = 0;		    				
	    	}
		}	
  	} else {
  		// Clears all 100000 slots, not just the visible window, so no stale samples remain when
  		// StopIndex climbs again.
  		for (int i=0; i<MAX_DATA; i++) {
  			data1[0][i] = 0;
  			data2[0][i] = 0;
  			data3[0][i] = 0;
  		}
  	}
  }
	
  /**
   * reset() runs before the thread starts, so the poller begins with empty buffers. The null check
   * keeps a second call from starting a second poller until stop() has cleared theGraph.
   */
  public void start() {
  	reset();
	if (theGraph == null) {
	    theGraph = new Thread(this);
		theGraph.start();
		ThreadFlag = 1;
	}	
  }

  /**
   * Poller loop: one device query, one copy into the buffers, one repaint and one sleep per pass,
   * until ThreadFlag is no longer 1.
   */
  public void run() {
  	//for packet category 
   	int result_length = 9;    
    // Reused on every pass with 9 counters per port, 972 ints for 108 ports. A failed poll leaves
    // the previous values in place, and they are copied again on that pass.
    int[] result = new int[result_length*AllPorts];  		
	int idx=0;	
	StopFlag = 0; 
	ThreadFlag = 1;
	while (ThreadFlag == 1) {	
		System.out.println("Port=="+Port+ "ShowAllPorts="+ ShowAllPorts);		
		// Each group view copies, for every port of the group, the counters of the port's block of
		// 9 in result into row idx of the buffers.
		if(Port == ShowMegaPorts){
			getEtherDeviceTrafficLoad(ShowMegaPorts, result); 
	        for(idx=0;idx<AllMegaPorts;idx++){
	     	    switch (PacketCategory) {
		        	case 0:		
		        		// Category 0 adds Tx to Rx. For example, Tx unicast 40 at offset 0 plus Rx
		        		// unicast 25 at offset 3 stores 65 in data1.
		        		data1[idx][0] = result[0+idx*result_length]+result[3+idx*result_length];
		        		data2[idx][0] = result[1+idx*result_length]+result[4+idx*result_length];
		        		data3[idx][0] = result[2+idx*result_length]+result[5+idx*result_length];
		        		System.out.println("data1="+data1[idx][0]+" data2"+data2[idx][0]+" data3"+data3[idx][0]);
		        		break;
		        	case 1:
		        		data1[idx][0] = result[0+idx*result_length];
		        		data2[idx][0] = result[1+idx*result_length];
		        		data3[idx][0] = result[2+idx*result_length];
		        		break;
		        	case 2:
		        		data1[idx][0] = result[3+idx*result_length];
		        		data2[idx][0] = result[4+idx*result_length];
		        		data3[idx][0] = result[5+idx*result_length];
		        		break;
		        	case 3:
		        		data1[idx][0] = result[6+idx*result_length];
		        		data2[idx][0] = result[7+idx*result_length];
		        		data3[idx][0] = result[8+idx*result_length];	        		        	
		        		break;
		        	default:
		        		break;   
	     	    }       	
			}	
		}else if(Port == ShowGigaPorts){
			// The reply carries AllGigaPorts blocks, so block idx maps to data row idx even though
			// these ports have absolute indices 100 and up.
			getEtherDeviceTrafficLoad(ShowGigaPorts, result); 
  	        System.out.println("AllGigaPort="+AllGigaPorts);
	        for(idx=0;idx<AllGigaPorts;idx++){
	     	    switch (PacketCategory) {
		        	case 0:		
		        		data1[idx][0] = result[0+idx*result_length]+result[3+idx*result_length];
		        		data2[idx][0] = result[1+idx*result_length]+result[4+idx*result_length];
		        		data3[idx][0] = result[2+idx*result_length]+result[5+idx*result_length];
		        		System.out.println("total packet data1="+data1[idx][0]+" data2="+data2[idx][0]+" data3="+data3[idx][0]);
		        		break;
		        	case 1:
		        		data1[idx][0] = result[0+idx*result_length];
		        		data2[idx][0] = result[1+idx*result_length];
		        		data3[idx][0] = result[2+idx*result_length];
		        		break;
		        	case 2:
		        		data1[idx][0] = result[3+idx*result_length];
		        		data2[idx][0] = result[4+idx*result_length];
		        		data3[idx][0] = result[5+idx*result_length];
		        		break;
		        	case 3:
		        		data1[idx][0] = result[6+idx*result_length];
		        		data2[idx][0] = result[7+idx*result_length];
		        		data3[idx][0] = result[8+idx*result_length];
		        		break;
		        	default:
		        		break;   
	     	    }       	
			}	
		}else if(Port == ShowTrunkPorts){
	        // Same layout for the trunk group, with AllTrunkPorts blocks in the reply.
	        getEtherDeviceTrafficLoad(ShowTrunkPorts,result);
			for(idx=0;idx<AllTrunkPorts;idx++){
     	    switch (PacketCategory) {
	        	case 0:		
	        		data1[idx][0] = result[0+idx*result_length]+result[3+idx*result_length];
	        		data2[idx][0] = result[1+idx*result_length]+result[4+idx*result_length];
	        		data3[idx][0] = result[2+idx*result_length]+result[5+idx*result_length];
	        		System.out.println("total packet data1="+data1[idx][0]+" data2"+data2[idx][0]+" data3"+data3[idx][0]);	        			        		
	        		break;
	        	case 1:
	        		data1[idx][0] = result[0+idx*result_length];
	        		data2[idx][0] = result[1+idx*result_length];
	        		data3[idx][0] = result[2+idx*result_length];
	        		break;
	        	case 2:
	        		data1[idx][0] = result[3+idx*result_length];
	        		data2[idx][0] = result[4+idx*result_length];
	        		data3[idx][0] = result[5+idx*result_length];
	        		break;
	        	case 3:
	        		data1[idx][0] = result[6+idx*result_length];
	        		data2[idx][0] = result[7+idx*result_length];
	        		data3[idx][0] = result[8+idx*result_length];        		
	        		break;
	        	default:
	        		break;   
     	    }   
     	    System.out.println("data1="+data1[idx][0]+" data2"+data2[idx][0]+" data3"+data3[idx][0]);
			}		
		}else if(Port <ShowAllPorts){ //single port
	        // Single-port mode reads only the first block of 9 and writes the new sample at
	        // StopIndex in the history.
	        getEtherDeviceTrafficLoad(Port,result);		        
	        System.out.println("PacketCategory="+PacketCategory);	        
     	    switch (PacketCategory) {
	        	case 0:	
	        		data1[0][StopIndex] = result[0]+result[3];
	        		data2[0][StopIndex] = result[1]+result[4];
	        		data3[0][StopIndex] = result[2]+result[5];       			        			        		
	        		break;
	        	case 1:
	        		data1[0][StopIndex] = result[0];
	        		data2[0][StopIndex] = result[1];
	        		data3[0][StopIndex] = result[2];       		
	        		break;
	        	case 2:
	        		data1[0][StopIndex] = result[3];	        		
	        		data2[0][StopIndex] = result[4];
	        		data3[0][StopIndex] = result[5];
	        		break;
	        	case 3:
	        		data1[0][StopIndex] = result[6];
	        		data2[0][StopIndex] = result[7];
	        		data3[0][StopIndex] = result[8];        		
	        		break;
	        	default:
	        		break;   
     	    }
		}
		
		// Only asks Swing to repaint. paint() then runs on the event thread and reads the buffers
		// this thread writes.
		repaint();
		try {
           // Group views wait 100 ms only before their first good sample and 5 s after that. A
           // failed poll retries after 1 s and counts toward the error message.
           if(Port == ShowMegaPorts || Port == ShowGigaPorts ||Port == ShowTrunkPorts){
            	if(StopIndex==0 & !ErrorFlags){
                    Thread.sleep(100);
            	}else if(ErrorFlags){
                    // Each failed poll adds 1 here, so paint() shows the error text on every third
                    // failure in a row.
                    Thread.sleep(1000);
                    Graph_Retry_Time++;
            	}else{
                    Thread.sleep(5000);                                      
                    Graph_Retry_Time=0;   
            	}            	 	          		
           }else{
            	// poll quickly for the first samples, then every 5 seconds
            	if(StopIndex<=2 & !ErrorFlags){
            		Thread.sleep(100);
            	}else if(ErrorFlags){
            		Thread.sleep(1000);
            		Graph_Retry_Time++;
            	}else{
            		Thread.sleep(5000);                                      
            		Graph_Retry_Time=0;  
            	} 
           }
        } catch(InterruptedException e) {
        	System.out.println("Error : " + e.toString());
        }		
		// Advancing comes after the sleep, so the index paint() reads during the wait still points
		// just past the newest sample.
		if((Port == ShowMegaPorts)||(Port == ShowGigaPorts)||(Port == ShowTrunkPorts)){
			if(StopIndex==0){
					StopIndex = 1;
			}			
		}else{		    
		// The window grows until it fills the plot, then slides. With StopX − StartX = 510, (510 /
		// 5) = 102 samples fit. Past 102, both indices move on by 1 per poll.
		if (StopIndex < 99999){
			if (StopIndex < ((StopX - StartX) / INTERVAL))
				StopIndex ++;
				else {
					StartIndex ++;
				    StopIndex ++;
				}
		} else {
		    // When the history reaches its last slot, everything is cleared and the graph starts
		    // again from the left.
		    reset();
		}
		}
    }
    // Only set after the loop exits, which is what stop() waits for.
    StopFlag = 1;
  }

  /**
   * Ends the loop without waiting for it, leaving the buffers and theGraph as they are.
   */
  public void stopThread() {
    ThreadFlag = 0;
  }

  /**
   * Tears down the poller. Once it returns, data1..data3 are null, so init() must run again before
   * start() can be used.
   */
  public void stop() {  	
	ThreadFlag = 0;
	// Waits for a running run() to leave its loop before the buffers are nulled below, because
	// run() keeps writing data1..data3 until it sees ThreadFlag 0. That can take a full sleep of up
	// to 5 s plus a read blocked for up to 10 s. A poller that never started or has died is not
	// waited for.
	while(StopFlag == 0 && theGraph != null && theGraph.isAlive()) {
		try{
			Thread.sleep(10);
		} catch (InterruptedException IE) {
			IE.printStackTrace();
		}			
	}    
    if (theGraph != null) {
    	// Clearing Host makes the next poll after a restart resolve target_device_ip again.
    	Host = null;
    	if((Port == ShowMegaPorts) || (Port == ShowGigaPorts) || (Port == ShowTrunkPorts) ){
    		if(Port == ShowMegaPorts){
    			PORT_NUM = AllMegaPorts;
    		}else if(Port == ShowGigaPorts){
    			PORT_NUM = AllGigaPorts;
    		}else if(Port == ShowTrunkPorts){
       		    PORT_NUM =AllTrunkPorts;    			
    		}    		
    		for (int i=0; i<PORT_NUM; i++) {
			    data1[i] = null;
	  			data2[i] = null;
	  			data3[i] = null;
			}
		} else {
			data1[0] = null;
			data2[0] = null;
			data3[0] = null;
		}		
		// After the rows, the outer arrays are dropped as well.
		data1 = null;
		data2 = null;
		data3 = null;	        
		// no samples are left for paint()
		StopIndex = 0;
	    theGraph = null;
    }
  }
  
  /**
   * Only paints the background. All graph drawing happens in paint(), which Swing calls in place
   * of this path.
   */
  public void paintComponent(Graphics g) {
	super.paintComponent(g);
  }

  /**
   * Redraws the whole graph into the offscreen image, then copies it to the screen. It reads the
   * buffers, indices and portactive left by the poller thread.
   */
  public void paint(Graphics g) {   
    int temp=0;
    int width;
    int height;
	// Counts restart from zero because the active lists are rebuilt from the current mask on each
	// call.
	Exist_PORT_MEGA_NUM = 0;
	Exist_PORT_GIGA_NUM = 0;
	Exist_PORT_TRUNK_NUM = 0;
        
	// The image is created once, at the size set in setupWindow(), and reused on every later
	// paint.
	if (offscreenImage == null) {
	    offscreenImage = createImage(Width, Height);
		offscreenGraphics = offscreenImage.getGraphics();
	}	
	// collect the active ports of each group from the port bit mask
	for(int i=0;i<AllPorts;i++){
		// The index ranges put each active port into exactly one group list. For example, index
		// 101 is the second Giga port and is stored as 101.
		if((portactive>>i & 1)==1){			
			if(i<AllMegaPorts){
				ActivateMegaPort[Exist_PORT_MEGA_NUM] = i;
				Exist_PORT_MEGA_NUM++;				
			}if(i>=AllMegaPorts & i<(AllMegaPorts+AllGigaPorts)){
				ActivateGigaPort[Exist_PORT_GIGA_NUM] = i;
				Exist_PORT_GIGA_NUM++;
			}if(i>=(AllMegaPorts+AllGigaPorts)&i<(AllMegaPorts+AllGigaPorts+AllTrunkPorts)){
				ActivateTrunkPort[Exist_PORT_TRUNK_NUM] = i;
				Exist_PORT_TRUNK_NUM++;
			}				
		}	
	}			

	if (Style == BAR_STYLE) {
  	    height = StopY - StartY;
  	    width = StopX - StartX;
  	} else {
  	    height = StopY - StartY;
  	    width = StopX - StartX;
  	}
  	// While polls are failing, the image is only redrawn when the retry count reaches 3. Between
  	// those repaints the last drawn content is shown again.
  	if(ErrorFlags){
  		if(Graph_Retry_Time==3){
  			offscreenGraphics.setColor(new Color(204, 230, 230));
  			offscreenGraphics.fillRect(0, 0, Width, Height);    		
  			offscreenGraphics.setFont(ErrorFontStyle); 			
  			FontMetrics theFontMetrics = offscreenGraphics.getFontMetrics(ErrorFontStyle);
  			offscreenGraphics.setColor(Color.red); 			
  			offscreenGraphics.drawString(ErrorMsg, Width/2-theFontMetrics.stringWidth(ErrorMsg)/2,Height/2-theFontMetrics.getHeight()/2);
  			Graph_Retry_Time=0;
  		}
  	}else{    	    
  		// On a good poll the background and the black plot area are drawn fresh each time, along
  		// with four grid lines at fifths of the height.
  		offscreenGraphics.setColor(new Color(204, 230, 230));
  		offscreenGraphics.fillRect(0, 0, Width, Height);
  		
  		offscreenGraphics.setColor(Color.black);
  		if (Style == BAR_STYLE) {    		
  			offscreenGraphics.fillRect(StartX, StartY, StopX-StartX, StopY-StartY);
  			offscreenGraphics.setColor(new Color(0, 130, 66));
  			for (int i = 1; i <= 4; i++) {
  				offscreenGraphics.drawLine(StartX, StopY - (height/5)*i, StopX, StopY-(height/5)*i);
  			}    	
  		} else {
  			offscreenGraphics.fillRect(StartX, StartY, StopX-StartX, StopY-StartY);
  			offscreenGraphics.setColor(new Color(0, 130, 66));
  			for (int i = 1; i <= 4; i++) {
  				offscreenGraphics.drawLine(StartX, StopY - (height/5)*i, StopX-1, StopY-(height/5)*i);
  			}
  		}
  		Font theFont = new Font("Arial", Font.BOLD, 12);
  		offscreenGraphics.setFont(theFont);    
  		FontMetrics theFontMetrics = offscreenGraphics.getFontMetrics(theFont);
  		offscreenGraphics.setColor(Color.black);
  		offscreenGraphics.drawString(Title, Width/2-theFontMetrics.stringWidth(Title)/2, 15);
  		theFont = new Font("Arial", Font.PLAIN, 12);
  		offscreenGraphics.setFont(theFont);
  		
  		theFontMetrics = offscreenGraphics.getFontMetrics(theFont);
  		offscreenGraphics.drawString(Axis_Y,0,StartY-15);
  		//legend
  		String str1, str2, str3;
  		// Categories 0 to 2 label the three series by cast type. Category 3 labels only two error
  		// series, with a blank third label.
  		if (PacketCategory < 3) {
  			str1 = Axis_X_Unicast;
  			str2 = Axis_X_Multicast;
  			str3 = Axis_X_Broadcast;
  		} else { 
  			str1 = Axis_X_TxError; 
  			str2 = Axis_X_RxError;
  			str3 = " ";
  		}		
  		if (Style == BAR_STYLE) {  			
  			offscreenGraphics.setColor(new Color(40, 148, 255));
  			offscreenGraphics.drawString(str1, StartX - 15, StopY+20);
  			offscreenGraphics.setColor(Color.red);
  			offscreenGraphics.drawString(str2, StartX + width/2 -theFontMetrics.stringWidth(str2)/2 - 20, StopY+20);
  			offscreenGraphics.setColor(new Color(255, 153, 0));
  			offscreenGraphics.drawString(str3, StartX + width - theFontMetrics.stringWidth(str3) - 50 + 5, StopY+20);
  		} else {		
  			offscreenGraphics.setColor(new Color(40, 148, 255));
  			offscreenGraphics.drawString(str1, StartX-5, StopY+20);
  			offscreenGraphics.setColor(Color.red);
  			offscreenGraphics.drawString(str2, StartX + width/2 - theFontMetrics.stringWidth(str2)/2, StopY+20);
  			if (PacketCategory < 3) {
  				offscreenGraphics.setColor(new Color(255, 153, 0));
  				offscreenGraphics.drawString(str3, StartX + width - theFontMetrics.stringWidth(str3) - 50 + 5, StopY+20);
  			}
  		}    
  		offscreenGraphics.setColor(Color.black);
  		//Axis_X
  		if (Style == BAR_STYLE) {
  			// Each active port gets a slot of equal width. With 510 px and 3 active Mega ports,
  			// temp = 170 and labels start at x = 70 + 85 + i*170 + 2.
  			if((Port == ShowMegaPorts) && (Exist_PORT_MEGA_NUM > 0)){
  				temp = (StopX - StartX)/Exist_PORT_MEGA_NUM;
  				for(int i = 0; i<Exist_PORT_MEGA_NUM; i++){
  					ActivatePortName[i] = PortName[ActivateMegaPort[i]];
  					offscreenGraphics.drawString(String.valueOf(ActivatePortName[i]), StartX+temp/2+i*temp+2, StopY+10);
  				}
  				offscreenGraphics.drawString(Axis_X_Port, StartX - 30 , StopY+10);
  		    }if((Port == ShowGigaPorts) && (Exist_PORT_GIGA_NUM>0)){
  		    	temp = 0;
  		    	try{
  		    	temp = (StopX - StartX)/Exist_PORT_GIGA_NUM;
  		    	}catch(Exception e){}
  				for(int i = 0; i<Exist_PORT_GIGA_NUM; i++){
  					ActivatePortName[i] = PortName[ActivateGigaPort[i]];
  					offscreenGraphics.drawString(String.valueOf(ActivatePortName[i]), StartX+temp/2+i*temp+2, StopY+10);
  				}
  				offscreenGraphics.drawString(Axis_X_Port, StartX - 30, StopY+10);
  		    }if((Port == ShowTrunkPorts) && (Exist_PORT_TRUNK_NUM>0)){
  		    	temp = 0;
  		    	try{
  		    	temp = (StopX - StartX)/Exist_PORT_TRUNK_NUM;
  		    	}catch(Exception e){}
  				for(int i = 0; i<Exist_PORT_TRUNK_NUM; i++){
  					ActivatePortName[i] = PortName[ActivateTrunkPort[i]];
  					offscreenGraphics.drawString(String.valueOf(ActivatePortName[i]), StartX+temp/2+i*temp+2, StopY+10);
  				}
  				offscreenGraphics.drawString(Axis_X_Port, StartX - 30, StopY+10);
  		    }
  		} else {
  			offscreenGraphics.drawString(Axis_X, StopX - 30, StopY + 20);
  		}
  		int s = 0;
  		switch (Style) {
  		case BAR_STYLE:         		  	
  			if((Port == ShowMegaPorts) && (Exist_PORT_MEGA_NUM > 0)){
  				MaxPacketNum = 0;
  				// The scale is taken only after the first poll and over all rows of the group,
  				// whether or not those ports are active.
  				if (StopIndex >= 1 ) {
  					for (int i=0; i<AllMegaPorts; i++) {
  						MaxPacketNum = MaxPacketNum > data1[i][0] ? MaxPacketNum : data1[i][0];
  						MaxPacketNum = MaxPacketNum > data2[i][0] ? MaxPacketNum : data2[i][0];
  						MaxPacketNum = MaxPacketNum > data3[i][0] ? MaxPacketNum : data3[i][0];
  					}
  				}
  				
  				// Rounds the maximum up to a multiple of 5, so that it divides into five grid
  				// steps. A maximum of 23 becomes 25 with a step of 5, and a maximum of 7 is raised
  				// to 10 with a step of 2.
  				if (MaxPacketNum >= 10) {
  					MaxPacketNum = (int)Math.ceil(MaxPacketNum/5.0) * 5;
  				}
  				if ((MaxPacketNum < 10) && (MaxPacketNum> 0)) {
  					MaxPacketNum = 10;
  				}
  				
  				double ScaleFactor;
  				// MaxPacketNum stays 0 when no sample is above 0. The 0.9 factor then applies only
  				// to values at or below 0, and the step s stays 0.
  				if (MaxPacketNum > 0) {
  					ScaleFactor = ((double)height/(double)MaxPacketNum);
  					s = MaxPacketNum/5;
  				} else {
  					ScaleFactor = 0.9;
  				}
  				
  				offscreenGraphics.setColor(Color.black);
  				// Six y labels, at 0 and at each of the five grid lines.
  				for (int i = 0; i <= 5; i++) {
  					String tempStr = 
  						String.valueOf(i * s);
  					offscreenGraphics.drawString(tempStr, StartX-theFontMetrics.stringWidth(tempStr), StopY - (height/5)*i+theFontMetrics.getHeight()/2-7);
  				}   			
  				temp = ((StopX - StartX)/Exist_PORT_MEGA_NUM);   			
  				if (StopIndex >= 1) {              	
  					for (int i = 0; i < Exist_PORT_MEGA_NUM; i++) {             		
  						// Three bars 4 px wide per slot, at offsets +4..+8, +9..+13 and +14..+18
  						// from the slot start. Each is scaled from the row of that absolute port
  						// index.
  						draw3DBar(StartX+temp/2+i*temp+2+2, StopY-(int)(ScaleFactor * data1[ActivateMegaPort[i]][0]), StartX+temp/2+i*temp+2+6, StopY, 3, 3, new Color(40, 148, 255), Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+7, StopY-(int)(ScaleFactor * data2[ActivateMegaPort[i]][0]), StartX+temp/2+i*temp+2+11, StopY, 3, 3, Color.red, Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+12, StopY-(int)(ScaleFactor * data3[ActivateMegaPort[i]][0]), StartX+temp/2+i*temp+2+16, StopY, 3, 3, new Color(255, 153, 0), Color.yellow);
  					}
  				}     				
  			} else if((Port == ShowGigaPorts) && (Exist_PORT_GIGA_NUM>0)){//indices offset by AllMegaPorts
  				MaxPacketNum = 0;
  				if (StopIndex >= 1 ) {
  					// Rows 0..3 hold the Giga ports in reply order, so the scan covers all four
  					// regardless of the mask.
  					for (int i=0; i<AllGigaPorts; i++) {
  						MaxPacketNum = MaxPacketNum > data1[i][0] ? MaxPacketNum : data1[i][0];
  						MaxPacketNum = MaxPacketNum > data2[i][0] ? MaxPacketNum : data2[i][0];
  						MaxPacketNum = MaxPacketNum > data3[i][0] ? MaxPacketNum : data3[i][0];
  					}
  				}
  				if (MaxPacketNum >= 10) {
  					MaxPacketNum = (int)Math.ceil(MaxPacketNum/5.0) * 5;
  				}
  				if ((MaxPacketNum < 10) && (MaxPacketNum > 0)) {
  					MaxPacketNum = 10;
  				}           					
  				double ScaleFactor;
  				if (MaxPacketNum > 0) {
  					ScaleFactor = ((double)height/(double)MaxPacketNum);
  					s = MaxPacketNum/5;
  				} else {
  					ScaleFactor = 0.9;
  				}            		
  				offscreenGraphics.setColor(Color.black);
  				for (int i = 0; i <= 5; i++) {
  					String tempStr = 
  						String.valueOf(i * s);
  					offscreenGraphics.drawString(tempStr, StartX-theFontMetrics.stringWidth(tempStr), StopY - (height/5)*i+theFontMetrics.getHeight()/2-7);
  				}
  				try{
  				temp = (StopX - StartX)/Exist_PORT_GIGA_NUM;
  				}catch(Exception e){
  				e.printStackTrace(); 
  				}
  				if (StopIndex >= 1) {              	
  					for (int i = 0; i < Exist_PORT_GIGA_NUM; i++) {
  						// Giga and trunk bars sit further apart within the wider slots, at about
  						// −24..−18, +6..+16 and +34..+44 from the slot base. Subtracting
  						// AllMegaPorts turns absolute index 101 into row 1.
  						draw3DBar(StartX+temp/2+i*temp+2+2-26, StopY-(int)(ScaleFactor * data1[ActivateGigaPort[i]-AllMegaPorts][0]), StartX+temp/2+i*temp+2+6-20, StopY, 3, 3, new Color(40, 148, 255), Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+7-3, StopY-(int)(ScaleFactor * data2[ActivateGigaPort[i]-AllMegaPorts][0]), StartX+temp/2+i*temp+2+11+3, StopY, 3, 3, Color.red, Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+12+20, StopY-(int)(ScaleFactor * data3[ActivateGigaPort[i]-AllMegaPorts][0]), StartX+temp/2+i*temp+2+16+26, StopY, 3, 3, new Color(255, 153, 0), Color.yellow);
  					}
  				}     				
  			} else if((Port == ShowTrunkPorts) && (Exist_PORT_TRUNK_NUM>0)){//indices offset by AllMegaPorts and AllGigaPorts
  				MaxPacketNum = 0;
  				if (StopIndex >= 1 ) {
  					for (int i=0; i<AllTrunkPorts; i++) {
  						MaxPacketNum = MaxPacketNum > data1[i][0] ? MaxPacketNum : data1[i][0];
  						MaxPacketNum = MaxPacketNum > data2[i][0] ? MaxPacketNum : data2[i][0];
  						MaxPacketNum = MaxPacketNum > data3[i][0] ? MaxPacketNum : data3[i][0];
  					}
  				}
  				if (MaxPacketNum >= 10) {
  					MaxPacketNum = (int)Math.ceil(MaxPacketNum/5.0) * 5;
  				}
  				if ((MaxPacketNum < 10) && (MaxPacketNum > 0)) {
  					MaxPacketNum = 10;
  				}           					
  				double ScaleFactor;
  				if (MaxPacketNum > 0) {
  					ScaleFactor = ((double)height/(double)MaxPacketNum);
  					s = MaxPacketNum/5;
  				} else {
  					ScaleFactor = 0.9;
  				}            		
  				offscreenGraphics.setColor(Color.black);
  				for (int i = 0; i <= 5; i++) {
  					String tempStr = 
  						String.valueOf(i * s);
  					offscreenGraphics.drawString(tempStr, StartX-theFontMetrics.stringWidth(tempStr), StopY - (height/5)*i+theFontMetrics.getHeight()/2-7);
  				}
  				try{
  				temp = (StopX - StartX)/Exist_PORT_TRUNK_NUM;
  				}catch(Exception e){
  				e.printStackTrace(); 
  				}
  				if (StopIndex >= 1) {              	
  					for (int i = 0; i < Exist_PORT_TRUNK_NUM; i++) {
  						// Trunk rows are found by subtracting both earlier group sizes. For
  						// example, index 105 becomes row 1.
  						draw3DBar(StartX+temp/2+i*temp+2+2-26, StopY-(int)(ScaleFactor * data1[ActivateTrunkPort[i]-AllMegaPorts-AllGigaPorts][0]), StartX+temp/2+i*temp+2+6-20, StopY, 3, 3, new Color(40, 148, 255), Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+7-3, StopY-(int)(ScaleFactor * data2[ActivateTrunkPort[i]-AllMegaPorts-AllGigaPorts][0]), StartX+temp/2+i*temp+2+11+3, StopY, 3, 3, Color.red, Color.yellow);
  						draw3DBar(StartX+temp/2+i*temp+2+12+20, StopY-(int)(ScaleFactor * data3[ActivateTrunkPort[i]-AllMegaPorts-AllGigaPorts][0]), StartX+temp/2+i*temp+2+16+26, StopY, 3, 3, new Color(255, 153, 0), Color.yellow);
  					}
  				}     				
  			}else{
  				// A group view with no active ports draws axes and legend only.
  				MaxPacketNum = 0;
  			} 
  			break;         				    	
  		default:  
  			// Vertical grid every INTERVAL pixels, one per sample position.
  			for (int i = 1; i <= (StopX - StartX)/INTERVAL; i++) {
  				offscreenGraphics.setColor(new Color(0, 130, 66));
  				offscreenGraphics.drawLine(StartX + i*INTERVAL, StartY, StartX + i*INTERVAL, StopY-1);
  			}            		
  			MaxPacketNum = 0;
  			// The scale covers only the samples in the visible window, so old peaks stop affecting
  			// it once they scroll off.
  			for (int i = StartIndex; i < StopIndex; i++) {     			 			
  				MaxPacketNum = MaxPacketNum > data1[0][i] ? MaxPacketNum : data1[0][i];
  				MaxPacketNum = MaxPacketNum > data2[0][i] ? MaxPacketNum : data2[0][i];
  				MaxPacketNum = MaxPacketNum > data3[0][i] ? MaxPacketNum : data3[0][i];
  			}  			
  			if (MaxPacketNum >= 10) {
  				MaxPacketNum = (int)Math.ceil(MaxPacketNum/5.0) * 5;
  			}
  			if ((MaxPacketNum < 10) && (MaxPacketNum> 0)) {
  				MaxPacketNum = 10;
  			}
  			double ScaleFactor;          		
  			if (MaxPacketNum > 0) {
  				ScaleFactor = ((double)height/(double)MaxPacketNum);
  			} else {
  				ScaleFactor = 0.9;
  			}
  			// Unlike the bar views, s is computed here even when the maximum is 0, and then it is
  			// 0.
  			s = MaxPacketNum/5;
  			
  			offscreenGraphics.setColor(Color.black);
  			for (int i = 0; i <= 5; i++) {
  				String tempStr = 
  					String.valueOf(i * s);
  				offscreenGraphics.drawString(tempStr, StartX-theFontMetrics.stringWidth(tempStr)-2, StopY - (height/5)*i+theFontMetrics.getHeight()/2-7);          			
  				// When the step is 0, every label would read "0", so only the first is drawn.
  				if ((tempStr.equals("0")) && (String.valueOf((i+1) * s).equals("0"))) {
  					break;
  				}        			
  			}
  			
  			if (StopIndex > 1) { 
  				int tempWidth;        			
  				// Each segment joins samples i−1 and i. Drawing starts at pair (StartIndex+1,
  				// StartIndex+2), so sample StartIndex+1 sits at StartX and each later sample is 5
  				// px further right.
  				for (int i = StartIndex+2; i < StopIndex; i++) {
  					offscreenGraphics.setColor(new Color(40, 148, 255));
  					offscreenGraphics.drawLine(StartX + (i-StartIndex-2)*INTERVAL, StopY-(int)(ScaleFactor * data1[0][i-1]), StartX + (i-StartIndex-1)*INTERVAL, StopY-(int)(ScaleFactor * data1[0][i]));
  					offscreenGraphics.setColor(Color.red);
  					offscreenGraphics.drawLine(StartX + (i-StartIndex-2)*INTERVAL, StopY-(int)(ScaleFactor * data2[0][i-1]), StartX + (i-StartIndex-1)*INTERVAL, StopY-(int)(ScaleFactor * data2[0][i]));
  					offscreenGraphics.setColor(new Color(255, 153, 0));
  					offscreenGraphics.drawLine(StartX + (i-StartIndex-2)*INTERVAL, StopY-(int)(ScaleFactor * data3[0][i-1]), StartX + (i-StartIndex-1)*INTERVAL, StopY-(int)(ScaleFactor * data3[0][i]));
  					
  					offscreenGraphics.setColor(Color.black);
  					// Five time labels at quarters of the plot, less 20 px. For 510 px, tempWidth
  					// = 122.
  					tempWidth = (StopX - StartX - 20) / 4;
  					for (int j = 0; j <= 4; j++) {
  						// The labels shift with the window. With StartIndex 10 they read 50, 172,
  						// 294, 416 and 538.
  						String strTime = String.valueOf(tempWidth * j + StartIndex * INTERVAL);
  						offscreenGraphics.drawString(strTime, StartX + tempWidth * j, StopY + 10);
  					}
  				}
  			}
	    break;
	    }
    }
	// One copy to the screen, so the partly drawn image is never shown.
	g.drawImage(offscreenImage, 0, 0, this);    
  }
  
  // draws a flat bar in the front colour; the back colour and depth are unused
  private void draw3DBar(int startx, int starty, int stopx, int stopy, int dx, int dy, Color front, Color back) {
  	// Fills the rectangle from (startx, starty) to (stopx, stopy). A starty above stopy gives a
  	// positive height growing up from the baseline.
  	offscreenGraphics.setColor(front);
  	offscreenGraphics.fillRect(startx, starty, stopx - startx, stopy - starty);
  }
  
  /**
   * Opens a new connection per call, sends an 8-byte request for one port or group, and decodes 9
   * counters per port plus the active mask. On an I/O failure it sets ErrorFlags and leaves
   * result_value untouched.
   */
  private int getEtherDeviceTrafficLoad(int port, int[] result_value){
  	Socket client = null;
  	boolean success = false;
  	
  	int getIdx=0;
  	
  	try{          		                        
        // Fixed 4-byte prefix followed by 4 bytes derived from port. header[7] carries its low 8
        // bits, for example 110 for the Mega view.
        byte header[] = new byte[8];
        header[0] = 5;
        header[1] = 0;
        header[2] = 0;
        header[3] = 4;
        header[4] = (byte)(port & 0xffffff00);
        header[5] = (byte)(port & 0xff0000);
        header[6] = (byte)(port & 0xff00); 
        header[7] = (byte)(port & 0xff);
        
        // A single port returns one block. Each group returns one block per member.
        int end_port=1;        
        if(port == ShowMegaPorts){
        	end_port = AllMegaPorts;
        }else if(port == ShowGigaPorts){
        	end_port = AllGigaPorts;
        }else if(port == ShowTrunkPorts){
        	end_port =AllTrunkPorts;
        }        
        
        byte len[] = new byte[2];        
        System.out.println("end_port="+end_port);
        byte response[] = new byte[36*end_port+4];// 9 counters of 4 bytes per port, then a 4-byte active port mask
                
        client = null;
        // An address that did not resolve in init() is tried again; failing, it counts as a failed poll.
        if(Host == null)
        	Host = InetAddress.getByName(target_device_ip);
                
        if(v6Flag == false)
        	client = new Socket(Host, SEND_PORT);
        else
        	client = new Socket(Host6, SEND_PORT);
                
        // A read that waits over 10 s throws SocketTimeoutException, an IOException, so it counts
        // as a failed poll.
        client.setSoTimeout(10000);
        
		InputStream in = client.getInputStream();
		OutputStream out = client.getOutputStream();				        		
		
		// Flushed so the device receives the whole request before this thread blocks reading the
		// reply.
		out.write(header);    			
		out.flush();														        			        		
		// read() returns −1 at end of stream. The result then becomes −1, which is not 0, and the
		// call returns without setting ErrorFlags.
		short op = (short)in.read();				
		short result = (short)in.read();
		System.out.println("op="+op+" result="+result);		
		// Only a status of 0 is decoded. Any other status leaves result_value, portactive and
		// ErrorFlags as they were.
		if(result == 0){
			success = true;	
				    														        				    		
    		// The two length bytes are consumed. The body is read for the size computed from
    		// end_port, until it is full or the stream ends, since it can arrive in several parts.
    		int temp=in.read(len,0,2);    		
    		
    		// Loops because a socket read can return fewer bytes than asked. Bytes never received
    		// stay 0 in the freshly allocated array.
    		int got=0;
    		temp=0;
    		while(temp<response.length && (got=in.read(response,temp,response.length-temp))>0)
    			temp+=got;
    		System.out.println("read byte="+temp+"response="+response);
    		System.out.println("end_point="+end_port);
        	for(int i = 0;i < end_port;i ++){
        		int accIdx=i*36;
        			// Each counter is a big-endian 32-bit value. For example, bytes 0, 0, 1, 2
        			// give 258.
        			int TxUnicastPackets = ((response[0+accIdx]&0xff) << 24) + ((response[1+accIdx]&0xff) << 16) + ((response[2+accIdx]&0xff) << 8) + (response[3+accIdx]&0xff);
        			int TxMulticastPackets = ((response[4+accIdx]&0xff) << 24) + ((response[5+accIdx]&0xff) << 16) + ((response[6+accIdx]&0xff) << 8) + (response[7+accIdx]&0xff);
        			int TxBroadcastPackets = ((response[8+accIdx]&0xff) << 24) + ((response[9+accIdx]&0xff) << 16) + ((response[10+accIdx]&0xff) << 8) + (response[11+accIdx]&0xff);
        			int RxUnicastPackets = ((response[12+accIdx]&0xff) << 24) + ((response[13+accIdx]&0xff) << 16) + ((response[14+accIdx]&0xff) << 8) + (response[15+accIdx]&0xff);
        			System.out.println("RxUnicastPackets="+RxUnicastPackets);
        			int RxMulticastPackets = ((response[16+accIdx]&0xff) << 24) + ((response[17+accIdx]&0xff) << 16) + ((response[18+accIdx]&0xff) << 8) + (response[19+accIdx]&0xff);
        			int RxBroadcastPackets = ((response[20+accIdx]&0xff) << 24) + ((response[21+accIdx]&0xff) << 16) + ((response[22+accIdx]&0xff) << 8) + (response[23+accIdx]&0xff);
        			int RxErrorPackets = ((response[24+accIdx]&0xff) << 24) + ((response[25+accIdx]&0xff) << 16) + ((response[26+accIdx]&0xff) << 8) + (response[27+accIdx]&0xff);
        			int RxFrameTooLongPackets = ((response[28+accIdx]&0xff) << 24) + ((response[29+accIdx]&0xff) << 16) + ((response[30+accIdx]&0xff) << 8) + (response[31+accIdx]&0xff);
        			int TxErrorPackets = ((response[32+accIdx]&0xff) << 24) + ((response[33+accIdx]&0xff) << 16) + ((response[34+accIdx]&0xff) << 8) + (response[35+accIdx]&0xff);
        			// After the last port, getIdx is 36 * end_port − 1. For 4 ports that is 143,
        			// so the mask occupies bytes 144..147 of the 148-byte reply.
        			getIdx= 35+accIdx;
        			// The counters are stored in a different order from the wire. Slot 6 takes
        			// TxError from bytes 32..35 and slot 8 takes frame-too-long from bytes 28..31.
        			result_value[0+i*9] = TxUnicastPackets;
        			result_value[1+i*9] = TxMulticastPackets;
        			result_value[2+i*9] = TxBroadcastPackets;
        			result_value[3+i*9] = RxUnicastPackets;
        			result_value[4+i*9] = RxMulticastPackets;
        			result_value[5+i*9] = RxBroadcastPackets;
        			result_value[6+i*9] = TxErrorPackets;
        			result_value[7+i*9] = RxErrorPackets;
        			result_value[8+i*9] = RxFrameTooLongPackets;
    		}
        // active port bit mask follows the last counter
        portactive = ((response[getIdx+1]&0xff) << 24) + ((response[getIdx+2]&0xff) << 16) + ((response[getIdx+3]&0xff) << 8) + (response[getIdx+4]&0xff);
		// The first good reply after failures clears the flag and calls reset(), so data gathered
		// before the outage is dropped.
		if(ErrorFlags){
			ErrorFlags=false;
			reset();
		}							    		
		}
    }
 	catch(IOException ioe){
 		// This also covers a host that still cannot be resolved, since UnknownHostException is an
 		// IOException.
 		ErrorFlags=true;
    	System.out.println("getEtherDevice Traffic Loading error :"+ioe.toString());
    }
 	
 	// Runs on success and on failure, so each poll closes its own socket.
 	try{
 		if (client != null)
 			client.close();
 		} catch (IOException ioe) {
 			System.out.println("Close socker error!");
 		}
 		
 		// Always returns 0. Callers learn the outcome from ErrorFlags and result_value instead.
 		return 0;	    
  }    
}
