/*
 * A timer task whose every run only requests a repaint of the given ImagePanel, which advances its
 * blink phase.
 */
package com.peldara.net.devicepanel;

import java.util.TimerTask;

class TwinkleTimer extends TimerTask{
    ImagePanel myDevicePanel;
    public TwinkleTimer(ImagePanel devicePanel){
          myDevicePanel = devicePanel;
    }

    @Override
    public void run(){
        myDevicePanel.repaint();
    }
}
