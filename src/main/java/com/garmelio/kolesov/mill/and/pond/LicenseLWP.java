/*
 * Keeps the result of the last license check as a string, loaded in the constructor from a private
 * SharedPreferences file, and reports it through getLicenseCheckResult, which fails only for
 * "illegal". checkLicense calls doCheck, whose body is empty, so the shown code never changes the
 * loaded value.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

//-------------------------------------------------------------
public class LicenseLWP {

	private static final String BASE64_PUBLIC_KEY = 
			"YOUR_BASE64_PUBLIC_KEY";
	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 
		 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		 0, 0 };
	private Context mmContext = null;
	/**
	 * Starts empty, and stays empty when nothing is stored; an empty value counts as a pass
	 * because only "illegal" fails.
	 */
	private String mLicenseCheckResult = "";
	
	/**
	 * Constructor 
	 */
	LicenseLWP(Context c) {
		//1. Context
		mmContext = c;		
		try {
			SharedPreferences prfsSharedPreferences = 
					mmContext.getSharedPreferences("MillAndPoundSettingsLicenseCheck",
      		        Context.MODE_PRIVATE);
			// A missing key gives the default "". A non-string value stored under this key throws
			// ClassCastException, which is swallowed, so the result stays "".
			mLicenseCheckResult = prfsSharedPreferences.getString("LastLicenseCheckResult", "");
		}
		catch (ClassCastException ex) {
		}
		
		Settings.Secure.getString(mmContext.getContentResolver(),
           Settings.Secure.ANDROID_ID); 
  		
	}
	
/**	
 *  Save LastLicenseCheckState
 */
private void SaveLastLicenseCheckState() {
	try {
		SharedPreferences prfsSharedPreferences =
				mmContext.getSharedPreferences("MillAndPoundSettingsLicenseCheck",
	      		        Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prfsSharedPreferences.edit();
		// Uses the same file name and key as the constructor, so the next instance reads this
		// value back.
		editor.putString("LastLicenseCheckResult",  mLicenseCheckResult);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	catch (ClassCastException ex) {
	}		
}

/**	
 *  CheckLicence
 */
public void checkLicense() {
	doCheck();
}

/**
 * @return false if the last stored check result is "illegal"
 */
public boolean getLicenseCheckResult() {
	// The comparison is exact and case-sensitive, so for example "Illegal" still counts as a pass.
	return (!mLicenseCheckResult.equals("illegal"));
}

/**
 * Performs no check.
 */
private void doCheck() {
}

 
public void onDestroy() {
}


}
//-------------------------------------------------------------
