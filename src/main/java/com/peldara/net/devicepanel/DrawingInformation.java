/*
 * Mutable record for one LED rectangle drawn on the panel image: location, size, colour, LED type,
 * mapping name and tooltip state.
 */
package com.peldara.net.devicepanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

class DrawingInformation
{
    String interfaceName;
    public Point pdrawLocation; 
    public Dimension dDrawSize;
    public String toolTipText = "";
    public String mappingName = "";
    
    Color cDrawColor;
    public boolean bShowHint = false;
    int iLEDType = 0;
    public DrawingInformation() {
        pdrawLocation = new Point();
    }
}
