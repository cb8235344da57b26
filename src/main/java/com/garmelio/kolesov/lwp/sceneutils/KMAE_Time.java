package com.garmelio.kolesov.lwp.sceneutils;

import java.util.Calendar;

/**
 * Reads the clock in the default time zone, and turns it into dial angles in degrees, clockwise
 * from 12.
 */
public class KMAE_Time {

	public static int GetCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMins() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static int getCurrentSeconds() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	public static float getCurrentSecondsInDegrees(int seconds) {
		return seconds * 6f;
	}

	public static float getCurrentMinsInDegrees(int mins) {
		return mins * 6f;
	}

	/**
	 * A 12-hour dial plus the minutes' share of the hour: 15:30 gives 90 + 15 = 105.
	 */
	public static float getCurrentHoursInDegrees(int hour, int mins) {
		return (hour % 12) * 30f + mins * 0.5f;
	}
}
