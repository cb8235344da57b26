/*
 * Alarm target activity that posts the promo notification through showPromoNotification and then
 * finishes without showing UI.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.Activity;
import android.os.Bundle;

public class KMpromoNotificationByAlarm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		KMpromo.showPromoNotification(this);
		finish();
	}

}
