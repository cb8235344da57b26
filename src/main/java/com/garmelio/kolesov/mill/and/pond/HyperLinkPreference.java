/*
 * A preference row that puts a button from the linkframe layout in its widget frame and stretches
 * that frame to full width under a vertical layout. The three-argument constructor reads a URL and
 * a title from the HyperLinkPreference styleable. onBindView puts the title on the button, and
 * each click writes the current time in milliseconds as the preference's value.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class HyperLinkPreference extends Preference
{
	private Activity mAct = new Activity();
	private String mURL;
	private String mTYTLE;
	public HyperLinkPreference(Context context)
	{
		super(context);
		setWidgetLayoutResource(R.layout.linkframe);
	}
	public HyperLinkPreference(Context context, AttributeSet attrs)
	{
		// This ensures using the preferenceStyle to style the link
		// item view in the same style as any subclassing Preferences.
		this(context, attrs, android.R.attr.preferenceStyle);
	}
	public HyperLinkPreference(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		
		
		TypedArray a =
				context.obtainStyledAttributes(attrs, 
						R.styleable.HyperLinkPreference, defStyle, 0);
		
		
		// Indexes 0 and 1 follow the attribute order in the styleable declaration; the array is
		// recycled after this read, so it is obtained again for the title.
		mURL = a.getString(0);
		a.recycle();
		
		a =context.obtainStyledAttributes(attrs, 
				R.styleable.HyperLinkPreference, defStyle, 0);    
		mTYTLE = a.getString(1);
		a.recycle();
		setWidgetLayoutResource(R.layout.linkframe);
	}
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		if(view instanceof LinearLayout){
			LinearLayout layout = (LinearLayout) view;
			// Vertical orientation plus the full-width frame below puts the button on its own line
			// instead of beside the row's text.
			layout.setOrientation(LinearLayout.VERTICAL);
		}
	
		View widgetFrameView = view.findViewById(android.R.id.widget_frame);
		if(widgetFrameView != null) {
			widgetFrameView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		Button button = (Button) view.findViewById(R.id.linkButton);
		// The title is applied only when a URL attribute was given; otherwise the button keeps the
		// text from the layout.
		if(mURL != null){
			button.setText(mTYTLE);
		}
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Each click stores a different millisecond string, so the stored value changes
				// every time and anything watching this key sees a change.
				persistString("" + System.currentTimeMillis());
			}
		});
	}
}
