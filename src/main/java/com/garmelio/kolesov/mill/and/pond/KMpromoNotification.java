/*
 * Trampoline activity that opens the rating link through PromoRateApp and finishes at once without
 * showing UI.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.Activity;
import android.os.Bundle;

public class KMpromoNotification extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		KMpromo.PromoRateApp(this);
		finish();		
	}

}
