package com.peldara.net.devicepanel;

import java.util.TimerTask;

/**
 * Task that only requests a repaint. The blink toggle happens in paintComponent.
 */
class TwinkleTimer extends TimerTask{
    ImagePanel myDevicePaenl;
    public TwinkleTimer(ImagePanel devicePanel){
          myDevicePaenl = devicePanel;
    }

    @Override
    public void run(){
        myDevicePaenl.repaint();
    }
}
