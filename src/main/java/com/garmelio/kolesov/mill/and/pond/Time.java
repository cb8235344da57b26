/*
 * Converts the current clock time into hand angles for a 12-hour dial and also wraps the two
 * system clocks.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.os.SystemClock;

import java.util.Calendar;

public class Time {
	private Calendar mCurrentCalendar;
	Time() {
		mCurrentCalendar = Calendar.getInstance();
	}

	public void Update() {
		mCurrentCalendar = Calendar.getInstance();

	}

	public float GetCurrentHoursInDegrees() {

		double hours = mCurrentCalendar.get(Calendar.HOUR_OF_DAY);
		// 13 to 23 fold onto 1 to 11, while 12 stays 12, which gives 360 degrees, the same
		// position as 0.
		if(hours>12) {
			hours-=12;
		}	
		// Minutes move the hour hand within its 30-degree sector: 15:30 gives 3/12*360 = 90 plus
		// 30/60*30 = 15, which is 105.
		return (float) (hours / 12.0f * 360.f)
				+ (mCurrentCalendar.get(Calendar.MINUTE) / 60.f * 30.f);

	}

	public float GetCurrentMinsInDegrees() {

		return mCurrentCalendar.get(Calendar.MINUTE) / 60.0f * 360.0f;

	}

	public float GetCurrentSecondsInDegrees() {

		return mCurrentCalendar.get(Calendar.SECOND) / 60.0f * 360.0f;

	}

	public static long GetCurrentTime(){
		return SystemClock.elapsedRealtime();
	}
	
	public static long GetSystemCurrentTime(){
		return System.currentTimeMillis();
	}
}
