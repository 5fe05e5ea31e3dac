/*
 * Holds the settings for one device connection as plain fields behind getters and setters:
 * protocol, server and device addresses, port, hash code, device id and description file.
 * setDescriptionFile is the only method that changes its input before storing it. It
 * percent-encodes the file name after the last slash with URLEncoder in UTF-8.
 */
package com.peldara.net.devicepanel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Configuration {
    private String Protocol;
    private String ServeripAddr;
    private String strDescriptionFilePath;
    private String DeviceIpAddr;
    private String port;
    private String Hashcode;
    private String Deviceid;
    private int polling_interval;
    /**
     * Starts as "" so getDescriptionFile returns an empty string, not null, before any set.
     */
    private String DescriptionFile = "";

    public Configuration() {
    }

    public String getDescriptionfilePath() {
        return strDescriptionFilePath;
    }

    public void setDescriptionFilePath(String filePath) {
        this.strDescriptionFilePath = filePath;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String strProtocol) {
        this.Protocol = strProtocol;
    }

    public String getServerIpAddr() {
        return ServeripAddr;
    }

    public void setServerIpAddr(String ipaddr) {
        this.ServeripAddr = ipaddr;
    }

    public void setDeviceIP(String strDeviceIP) {
        this.DeviceIpAddr = strDeviceIP;
    }

    public String getDeviceIP() {
        return DeviceIpAddr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHashcode() {
        return Hashcode;
    }

    public void setHashcode(String strHashCode) {
        this.Hashcode = strHashCode;
    }

    public int getInterval() {
        return polling_interval;
    }

    public void setInterval(int interval) {
    }

    /**
     * Only the part after the last slash is encoded, so "desc/My File.xml" is stored as
     * "desc/My+File.xml". A name with no slash is stored unchanged and unencoded. A null argument
     * throws NullPointerException at lastIndexOf.
     */
    public void setDescriptionFile(String fileName) {
        int slashIndex = fileName.lastIndexOf('/');
        String NewFileName = null;
        if (slashIndex != -1) {
            try {
                NewFileName = URLEncoder.encode(fileName.substring(slashIndex + 1), "UTF-8");
            } catch (UnsupportedEncodingException UE) {
                // If the encoding is refused, the raw name segment is kept.
                NewFileName = fileName.substring(slashIndex + 1);
            }
            fileName = fileName.subSequence(0, slashIndex + 1) + NewFileName;
        }
        this.DescriptionFile = fileName;
    }

    public String getDescriptionFile() {
        return DescriptionFile;
    }

    public void setDeviceid(String deviceid) {
        Deviceid = deviceid;
    }

    public String getDeviceid() {
        return Deviceid;
    }
}
