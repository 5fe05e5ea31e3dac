/*
 * Mutable record for one module image on the panel: name, location, image, sizes, tooltip texts
 * and a port index that starts at -1.
 */
package com.peldara.net.devicepanel;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

class DrawingModuleInformation
{
    public String ModuleName = "";
    public Point Location = null;
    public Image ModuleImage = null;
    public Dimension PortSize = new Dimension(15, 20);
    public Dimension size = new Dimension(0, 0);
    public boolean bShowHint = false;
    public String toolTipText1 = "";
    public String toolTipText2 = "";
    public int Port_Index = -1;

}
