package com.peldara.net.devicepanel.communication;

import com.peldara.net.devicepanel.Device_Panel;
import com.peldara.net.devicepanel.parser.ParseRawXML_interface;

/**
 * The one poller of a panel: on its own thread it asks the management server for the device's
 * status every POLLING_INTERVAL milliseconds and hands each reply to the panel's LED parser.
 */
public class http_DataCommunication implements Runnable {
	static final int POLLING_INTERVAL = 2000;

	private static http_DataCommunication _DataCommunicationInstance;
	/**
	 * The thread that polls now. A thread that is no longer this one leaves its loop.
	 */
	private volatile Thread QueryThread = null;
	private String LEDNames = "";

	public static synchronized http_DataCommunication getInstance() {
		if (_DataCommunicationInstance == null) {
			_DataCommunicationInstance = new http_DataCommunication();
		}
		return _DataCommunicationInstance;
	}

	/**
	 * Starts polling for the given comma-separated, already encoded LED names. A poller that still
	 * runs is stopped first.
	 */
	public synchronized void init_DataCommunication(String strLEDNames) {
		stopQuerier();
		LEDNames = strLEDNames;
		QueryThread = new Thread(this, "http_DataCommunication");
		QueryThread.setDaemon(true);
		QueryThread.start();
	}

	public synchronized void stopQuerier() {
		if (QueryThread != null) {
			// cleared before the interrupt, so the woken thread sees at once that it is no longer the poller
			Thread stopping = QueryThread;
			QueryThread = null;
			stopping.interrupt();
		}
	}

	@Override
	public void run() {
		Thread myThread = Thread.currentThread();
		while (QueryThread == myThread) {
			Device_Panel iDevicePanel = Device_Panel.getInstance();
			GETConnection LEDConnection = new GETConnection(iDevicePanel.getPanelConfig());
			CGIVars iCGIVars = new CGIVars();
			iCGIVars.setCGIType("led");
			iCGIVars.setCGIaction("led_get");
			iCGIVars.setTimeout(5000);
			iCGIVars.addCGIvars("ip", iDevicePanel.getPanelConfig().getDeviceIP());
			iCGIVars.addCGIvars("led", LEDNames);
			String ResponseStr = LEDConnection.getContentResponse(iCGIVars);
			if (ResponseStr != null && QueryThread == myThread) {
				ParseRawXML_interface iParser = iDevicePanel.getLEDParser();
				try {
					iParser.ParseRawXML_Data(ResponseStr);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				Thread.sleep(POLLING_INTERVAL);
			} catch (InterruptedException IE) {
				System.out.println("http_DataCommunication stopped");
			}
		}
	}
}
