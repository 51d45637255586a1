package com.solvira.clocks.fr;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Info screen (action infoactivity): a few words about the app.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// The background takes its colour from the settings.
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenInfo));
	}
}
