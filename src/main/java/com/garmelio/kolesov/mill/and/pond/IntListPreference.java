package com.garmelio.kolesov.mill.and.pond;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list whose chosen value is stored as an int, as the wallpaper reads the clouds speed with
 * getInt.
 */
public class IntListPreference extends ListPreference {

	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// Asked only when a value is stored, so the default given here is never returned.
		return String.valueOf(getPersistedInt(0));
	}
}
