/*
 * Runs the one task given at construction on a daemon Timer, first at once and then every Interval
 * milliseconds; SetInterval counts only when called before start.
 */
package com.peldara.net.devicepanel.utility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one TimerTask every SetInterval milliseconds once started.
 */
public class TimerService {
	private TimerTask iTimerTask;
	private int Interval = 1000;
	private Timer iTimer = null;

	public TimerService(TimerTask task) {
		iTimerTask = task;
	}

	public void SetInterval(int iInterval) {
		Interval = iInterval;
	}

	public void start() {
		iTimer = new Timer("TimerService", true);
		iTimer.scheduleAtFixedRate(iTimerTask, 0, Interval);
	}
}
