/*
 * Sends HTTP GET requests to a device's CGI endpoint under /goform/ and reads the whole response
 * body. Each public method first calls InitialConnection, which builds the URL from the
 * Configuration and the CGIVars and opens a fresh connection into the HttpConnection field. It
 * then connects, checks for status 200 and reads the stream to its end. getSuccessResponse reduces
 * the body to a yes/no answer, while getContentResponse returns the body text.
 */
package com.peldara.net.devicepanel.communication;

import com.peldara.net.devicepanel.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GETConnection implements CGIResponseHandler {
	public GETConnection(Configuration icommConfig) {
		iCommunicationConfig = icommConfig;
	}

	private boolean InitialConnection(CGIVars clsCGIvars) {
		boolean InitialSuccess = false;
		try {			
			URLAddress = new URL(iCommunicationConfig.getProtocol()+"://"+iCommunicationConfig.getServerIpAddr()+":"+iCommunicationConfig.getPort()+
					"/goform/"+clsCGIvars.getCGIType()+"?action="+clsCGIvars.getCGIaction() + clsCGIvars.getCGIvars());
			HttpConnection = (HttpURLConnection)URLAddress.openConnection();
			HttpConnection.setRequestMethod("GET");
			HttpConnection.setRequestProperty("Cookie","Hash="+iCommunicationConfig.getHashcode());
			// Only the read timeout comes from CGIVars; the connect step keeps the connection's
			// default timeout.
			HttpConnection.setReadTimeout(clsCGIvars.getTimeout());
			InitialSuccess = true;	
		} catch (Exception InitialException) {
			InitialException.printStackTrace();
		}
		return InitialSuccess;
	}
	
	/**
	 * Returns true only when the status is 200 and the body contains "ok". The match is a
	 * case-sensitive substring anywhere in the body. Returns false on setup failure, on any other
	 * status or on any exception.
	 */
	@Override
	public boolean getSuccessResponse(CGIVars OBJCGIvars) {		
		if (!InitialConnection(OBJCGIvars)) {
			return false;
		}
		
		boolean Success;
		try {
			HttpConnection.connect();		
			// On any status other than 200 the connection is dropped and the body is never read.
			if (HttpConnection.getResponseCode() != 200) {
				HttpConnection.disconnect();
				return false;
			}
			DataInputStream CGIResponse = new DataInputStream(HttpConnection.getInputStream());	
			final ByteArrayOutputStream ReadXmlBuf = new ByteArrayOutputStream();
			byte[] ResponseBuffer = new byte[1024];
			int RecvLength = 0;		
			
			// read returns -1 at end of stream, which ends the loop. Reads of 0 bytes add nothing,
			// and each chunk of up to 1024 bytes is appended in order.
			while(RecvLength >= 0) {
				RecvLength = CGIResponse.read(ResponseBuffer);
				if (RecvLength > 0) {					
					ReadXmlBuf.write(ResponseBuffer, 0, RecvLength);
				}
			}
			// This decodes with the platform default charset, whereas getContentResponse decodes
			// as UTF-8.
			String ResponseString = new String(ReadXmlBuf.toByteArray()); 
			if (ResponseString.contains("ok")) {
				Success = true;
			}
			else {
				Success = false;
			}
		} catch (Exception ConnectException) {
			ConnectException.printStackTrace();
			HttpConnection.disconnect();
			return false;
		}
		
		return Success;
	}

	/**
	 * Returns the full body decoded as UTF-8, or "" for an empty body. Returns null on setup
	 * failure, on a status other than 200, or on any exception.
	 */
	@Override
	public String getContentResponse(CGIVars clsCGIvars) {
		String ResponseString = "";
		if (!InitialConnection(clsCGIvars)) {
			return null;
		}
		try {
			HttpConnection.connect();		
			if (HttpConnection.getResponseCode() != 200) {
				HttpConnection.disconnect();
				return null;
			}
			DataInputStream CGIResponse = new DataInputStream(HttpConnection.getInputStream());	
			final ByteArrayOutputStream ReadXmlBuf = new ByteArrayOutputStream();
			byte[] ResponseBuffer = new byte[1024];
			int RecvLength = 0;		
			
			while(RecvLength >= 0) {
				RecvLength = CGIResponse.read(ResponseBuffer);
				if (RecvLength > 0) {					
					ReadXmlBuf.write(ResponseBuffer, 0, RecvLength);
				}
			}		
			ResponseString = ReadXmlBuf.toString("UTF-8"); 	
		}catch (Exception ConnectException) {
			ConnectException.printStackTrace();
			HttpConnection.disconnect();
			return null;
		}		
		return ResponseString;
	}
	
	private HttpURLConnection HttpConnection = null;
	private URL URLAddress = null;
	private Configuration iCommunicationConfig;
}
