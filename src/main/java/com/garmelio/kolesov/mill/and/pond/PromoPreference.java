/*
 * Shows a promotional row in a preference screen. The constructors pick the row's widget layout by
 * testing the preference key for known substrings. The XML constructor also reads a URL and a
 * title from the HyperLinkPreference attributes. On binding, the row is stacked vertically, the
 * widget frame is widened, and the title is shown. Tapping the PromoRowButton stores the current
 * time.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromoPreference extends Preference {

	/**
	 * URL read from the first HyperLinkPreference attribute; binding checks it only for null, to
	 * decide whether to show the title.
	 */
	private String mURL;
	private String mTYTLE;
	
	public PromoPreference(Context context) {
		super(context);
		// The first matching marker wins, so a key that contains two markers gets the earlier
		// layout. Keys that match none, and a row made here before it has a key, fall back to
		// workspromo.
		if(this.getKey() == null) this.setWidgetLayoutResource(R.layout.workspromo);
		else if(this.getKey().contains("Promo_PO")) this.setWidgetLayoutResource(R.layout.workspromo_po);
		else if(this.getKey().contains("ChristmasBears_promoMP")) this.setWidgetLayoutResource(R.layout.workspromomp);
		else if(this.getKey().contains("MillAndPoundSettings_promotony")) 	this.setWidgetLayoutResource(R.layout.workspromo);
		else if(this.getKey().contains("PromoPJ")) 	this.setWidgetLayoutResource(R.layout.workspromopj);
		else if(this.getKey().contains("Promo_PF")) 	this.setWidgetLayoutResource(R.layout.workspromo_pf);
		else if(this.getKey().contains("Promo_Farm")) 	this.setWidgetLayoutResource(R.layout.workspromo_pfarm);
		else if(this.getKey().contains("Promo_PT")) 	this.setWidgetLayoutResource(R.layout.workspromo_pt);
		else if(this.getKey().contains("Promo_NPC")) 	this.setWidgetLayoutResource(R.layout.workspromo_npc);
		else if(this.getKey().contains("Promo_PS")) 	this.setWidgetLayoutResource(R.layout.workspromo_ps);
		else this.setWidgetLayoutResource(R.layout.workspromo);
	}

	public PromoPreference(Context context, AttributeSet attrs) {
		// Passes the platform preferenceStyle as the default style, so rows inflated from XML pick
		// up the standard preference appearance.
		this(context, attrs, android.R.attr.preferenceStyle);
	}

	public PromoPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 0 and 1 below are positions within the HyperLinkPreference styleable array, in the
		// order it declares them.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);

		mURL = a.getString(0);
		mTYTLE = a.getString(1);
		a.recycle();
		
		// The key here comes from the XML attributes handled by super. The markers are tested in
		// the same order as in the single-argument constructor, so the same key gets the same
		// layout.
		if(this.getKey().contains("Promo_PO")) this.setWidgetLayoutResource(R.layout.workspromo_po);
		else if(this.getKey().contains("ChristmasBears_promoMP")) this.setWidgetLayoutResource(R.layout.workspromomp);
		else if(this.getKey().contains("MillAndPoundSettings_promotony")) 	this.setWidgetLayoutResource(R.layout.workspromo);
		else if(this.getKey().contains("PromoPJ")) 	this.setWidgetLayoutResource(R.layout.workspromopj);
		else if(this.getKey().contains("Promo_PF")) 	this.setWidgetLayoutResource(R.layout.workspromo_pf);
		else if(this.getKey().contains("Promo_Farm")) 	this.setWidgetLayoutResource(R.layout.workspromo_pfarm);
		else if(this.getKey().contains("Promo_PT")) 	this.setWidgetLayoutResource(R.layout.workspromo_pt);
		else if(this.getKey().contains("Promo_NPC")) 	this.setWidgetLayoutResource(R.layout.workspromo_npc);
		else if(this.getKey().contains("Promo_PS")) 	this.setWidgetLayoutResource(R.layout.workspromo_ps);
		else this.setWidgetLayoutResource(R.layout.workspromo);
		
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// A vertical orientation puts the widget frame below the title and summary instead of
		// beside them, leaving the promo layout the full width.
		if (view instanceof LinearLayout) {
			((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
		}

		View divider = view.findViewById(android.R.id.widget_frame);
		// Stretches the frame to the row width; the layout params are changed in place without
		// another layout request.
		if (divider != null) 	divider.getLayoutParams().width = LayoutParams.FILL_PARENT;
		LinearLayout PromoRowButton = (LinearLayout)view.findViewById(R.id.PromoRowButton);
		
		TextView promoText =(TextView)view.findViewById(R.id.promoText);
		// The title replaces the layout's own text only when a URL attribute was given; otherwise
		// promoText keeps whatever the widget layout sets.
		if(mURL!=null)
		{
			promoText.setText(mTYTLE);
		}
		
				PromoRowButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

								 // Each tap stores the wall-clock time in milliseconds, as a
								 // string, under this preference's key, so every tap writes a new
								 // value.
								 persistString(""+System.currentTimeMillis());
							
		
					}
				});
	}

}
