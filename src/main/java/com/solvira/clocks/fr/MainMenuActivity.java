package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

/**
 * Main menu (action mainmenu) and lesson menu (action lessonmenu). The main menu lists the rows
 * with parent 0; a lesson menu lists the chapters of lesson MENU_ID. A tapped chapter comes back
 * here with MENU_PARENT_ID = its lesson and starts that chapter's screen.
 */
public class MainMenuActivity extends FragmentActivity {

	private ClockMenuFragment menuFragment;
	private int nMenuParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Any other action, the launcher's included, opens the main menu.
		if ("com.solvira.clocks.fr.lessonmenu".equals(intent.getAction())) {
			int levelParentId = intent.getIntExtra(Constants.MENU_PARENT_ID, 0);
			int levelId = intent.getIntExtra(Constants.MENU_ID, 0);
			if (levelParentId != 0) {
				// a chapter row: start its screen, this menu shows nothing
				ApplicationFlowData.getInstance().startApplicationActivity(this, levelParentId, levelId,
						intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1));
				// Finishing inside onCreate means onResume never runs, so the unset menuFragment
				// is never reached.
				finish();
				return;
			}
			// A lesson menu with no MENU_ID gets 0 here and lists the main rows.
			nMenuParent = levelId;
		} else {
			// Preferences are loaded only on the main-menu path; lesson menus read the singletons
			// that this path has filled.
			SettingsData.getInstance().loadSettingsPreferences(this);
			ApplicationFlowData.getInstance().loadApplicationFlowPreferences(this);
		}

		setContentView(R.layout.activity_main_menu);
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenMainMenu));
		((TextView) findViewById(R.id.txtMenuTitle)).setText(nMenuParent == 0 ? R.string.app_name
				: ApplicationFlowData.getInstance().getLessonTitle(nMenuParent));
		menuFragment = (ClockMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentClockMenu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshed on every return, so a status saved meanwhile is shown
		menuFragment.updateMenuList(nMenuParent);
	}
}
