package com.garmelio.kolesov.lwp.promoutils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelio.kolesov.mill.and.pond.KMpromo;
import com.garmelio.kolesov.mill.and.pond.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's featured apps. The list ships with the app as resources, an id, a name and a
 * link per app; each app is handed out as a Bundle with those three values.
 */
public class KM_FeaturedAppsLoadHelper {

	public interface AppDetailsDoneListener {
		void onAppDetailsDoneEvent();
	}

	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_LINK = "link";

	private final Context mContext;
	private final List<Bundle> mFeaturedApps = new ArrayList<Bundle>();
	private AppDetailsDoneListener mAppDetailsDoneListener;

	public KM_FeaturedAppsLoadHelper(Context context) {
		mContext = context;
	}

	public void setAppDetailsDoneListener(AppDetailsDoneListener listener) {
		mAppDetailsDoneListener = listener;
	}

	/**
	 * Loads the list, then tells the listener.
	 */
	public void getFeaturedAppsList() {
		Resources res = mContext.getResources();
		int[] ids = res.getIntArray(R.array.featured_app_ids);
		String[] names = res.getStringArray(R.array.featured_app_names);
		String[] links = res.getStringArray(R.array.featured_app_links);

		mFeaturedApps.clear();
		for (int i = 0; i < ids.length; i++) {
			Bundle app = new Bundle();
			app.putInt(KEY_ID, ids[i]);
			app.putString(KEY_NAME, names[i]);
			app.putString(KEY_LINK, links[i]);
			mFeaturedApps.add(app);
		}
		mAppDetailsDoneListener.onAppDetailsDoneEvent();
	}

	public int getNumOfFeaturedApps() {
		return mFeaturedApps.size();
	}

	public Bundle getFeaturedApp(int index) {
		return mFeaturedApps.get(index);
	}

	/**
	 * Shows the app's icon and name; a tap on button opens its link.
	 */
	public void updateFeaturedApp(Bundle app, ImageView icon, TextView name, View button) {
		icon.setImageResource(KMpromo.getButtonResId(app.getInt(KEY_ID)));
		name.setText(app.getString(KEY_NAME));

		final String link = app.getString(KEY_LINK);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
}
