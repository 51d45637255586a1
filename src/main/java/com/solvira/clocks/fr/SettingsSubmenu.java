/*
 * Shows one level of the settings menu. onCreate reads the requested submenu from the launching
 * Intent and sets the screen title from the extras. It then builds a fixed list of MenuElementData
 * choices for that submenu and hands it to SettingsSubmenuFragment, which displays the list and
 * handles taps. The submenu number picks one of six hard-coded option lists, and every entry
 * repeats that number as its second constructor argument. Pressing back starts the settings menu
 * through its Intent action instead of the default back handling.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * This is Game Settings SubMenu Acivity
 */
public class SettingsSubmenu extends FragmentActivity {
	
	private final static String TAG = SettingsSubmenu.class.getName();
		
	SettingsSubmenuFragment menuFragment;
	/**
	 * Parent level taken from MENU_PARENT_ID. A value above 0 is treated as an unexpected nesting
	 * depth and is only logged.
	 */
	private int settingsId;
	/**
	 * Selects which option list the switch builds. 1 to 6 are Sounds, Hours, Minutes, Layout,
	 * Background and Clock Animal; any other value gives an empty list.
	 */
	private int submenuId;
	/**
	 * String resource id shown as the title, or -1 when the launching Intent has no such extra.
	 */
	private int resourceSettingsName;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // is set. It is placed even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settings_submenu);
		
		// Colors the root view from the shared SettingsData singleton, so the submenu follows the
		// chosen background setting.
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenSettingsSubmenu));
		
		// Get the Fragment
		menuFragment = (SettingsSubmenuFragment)getSupportFragmentManager().findFragmentById(R.id.fragmentSettingsMenu);
		// Filled by the switch below. It stays empty when submenuId is outside 1 to 6, and the
		// fragment then shows no rows.
		List<MenuElementData> arrMenu = new ArrayList<MenuElementData>();
			
		// receive the Menu Intent
		Intent intent = getIntent();
		// Extras are read only for this exact action. For any other action the three int fields
		// keep Java's default 0, so submenuId 0 matches no case.
		if("com.solvira.clocks.fr.settingssubmenu".equals(intent.getAction())) {
			// -1 is returned when an extra is absent; the title logic below tests
			// resourceSettingsName against it.
			settingsId = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
			submenuId = intent.getIntExtra(Constants.MENU_ID, -1);
			resourceSettingsName = intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
		}
			
		// update menu title
		if(settingsId > 0) {
			// The order of tests matters. A positive parent id wins, and the title is left as the
			// layout defines it. Otherwise -1 selects the generic settings title, and any other
			// value is passed directly to setText as a string resource id.
			Log.e(TAG, "Unexpected SETTINGS MENU level!");
		} else if(resourceSettingsName == -1) {
			((TextView)findViewById(R.id.textSettingsTitle)).setText(R.string.menu_settings);
		} else {
			((TextView)findViewById(R.id.textSettingsTitle)).setText(resourceSettingsName);
		}

		// prepare Settings Submenu
		// 1. Sounds, 2. Hours, 3. Minutes, 4. Layout, 5. Background, 6. Clock Animal
		switch(submenuId) {
		// Within each case the first argument counts up from 1 and the second repeats the submenu
		// number. For example, case 2 yields six entries numbered 1 to 6, all carrying 2.
		case 1: // Sounds
			// Only the sound entries use the constructor overload that takes an EnumMenuStatus.
			// Every other case passes a string value taken from a SettingsData enum.
			arrMenu.add(new MenuElementData(1, 1, R.drawable.ico_soundon, R.string.settings_sound_on, MenuElementData.EnumMenuStatus.NONE));
			arrMenu.add(new MenuElementData(2, 1, R.drawable.ico_soundoff4, R.string.settings_sound_off, MenuElementData.EnumMenuStatus.NONE));
			break;
		case 2: // Hours
			// The value string is the toString of the matching SettingsData enum constant. The
			// fragment forwards it as MENU_SETTINGS_ENUM_VALUE when the row is tapped.
			arrMenu.add(new MenuElementData(1, 2, R.drawable.ico_hoursred_standard, R.string.settings_nr_hours_hoursred_standard, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSRED_STANDARD.toString()));
			arrMenu.add(new MenuElementData(2, 2, R.drawable.ico_hoursred, R.string.settings_nr_hours_hoursred, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSRED.toString()));
			arrMenu.add(new MenuElementData(3, 2, R.drawable.ico_hours124red, R.string.settings_nr_hours_hours124red, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURS124RED.toString()));
			arrMenu.add(new MenuElementData(4, 2, R.drawable.ico_hoursblack, R.string.settings_nr_hours_hoursblack, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSBLACK.toString()));
			arrMenu.add(new MenuElementData(5, 2, R.drawable.ico_hoursinterval3, R.string.settings_nr_hours_hoursinterval3, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSINTERVAL3.toString()));
			arrMenu.add(new MenuElementData(6, 2, R.drawable.ico_hoursnone, R.string.settings_nr_hours_hoursnone, SettingsData.EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSNONE.toString()));
			break;
		case 3: // Minutes
			arrMenu.add(new MenuElementData(1, 3, R.drawable.ico_minutesinterval_standard, R.string.settings_minutesinterval_standard, SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD.toString()));
			arrMenu.add(new MenuElementData(2, 3, R.drawable.ico_minutesinterval5, R.string.settings_minutesinterval5, SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL5.toString()));
			arrMenu.add(new MenuElementData(3, 3, R.drawable.ico_minutesintervalone, R.string.settings_minutesintervalone, SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVALONE.toString()));
			arrMenu.add(new MenuElementData(4, 3, R.drawable.ico_minutesnone, R.string.settings_minutesnone, SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESNONE.toString()));
			break;
		case 4: // Layout
			arrMenu.add(new MenuElementData(1, 4, R.drawable.ico_dial1, R.string.settings_layout_1, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_1.toString()));
			arrMenu.add(new MenuElementData(2, 4, R.drawable.ico_dial2, R.string.settings_layout_2, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_2.toString()));
			arrMenu.add(new MenuElementData(3, 4, R.drawable.ico_dial3, R.string.settings_layout_3, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_3.toString()));
			arrMenu.add(new MenuElementData(4, 4, R.drawable.ico_dial4, R.string.settings_layout_4, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_4.toString()));
			arrMenu.add(new MenuElementData(5, 4, R.drawable.ico_dial5, R.string.settings_layout_5, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_5.toString()));
			arrMenu.add(new MenuElementData(6, 4, R.drawable.ico_dial6, R.string.settings_layout_6, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_6.toString()));
			arrMenu.add(new MenuElementData(7, 4, R.drawable.ico_dial7, R.string.settings_layout_7, SettingsData.EnumSettingsLayout.SETTINGS_LAYOUT_7.toString()));
			break;
		case 5: // Background
			arrMenu.add(new MenuElementData(1, 5, R.drawable.ico_background_blue, R.string.settings_background_blue, SettingsData.EnumSettingsBackground.SETTINGS_BACKGROUND_BLUE.toString()));
			arrMenu.add(new MenuElementData(2, 5, R.drawable.ico_background_grey, R.string.settings_background_grey, SettingsData.EnumSettingsBackground.SETTINGS_BACKGROUND_GREY.toString()));
			arrMenu.add(new MenuElementData(3, 5, R.drawable.ico_background_orange, R.string.settings_background_orange, SettingsData.EnumSettingsBackground.SETTINGS_BACKGROUND_ORANGE.toString()));
			arrMenu.add(new MenuElementData(4, 5, R.drawable.ico_background_pink, R.string.settings_background_pink, SettingsData.EnumSettingsBackground.SETTINGS_BACKGROUND_PINK.toString()));
			arrMenu.add(new MenuElementData(5, 5, R.drawable.ico_background_green, R.string.settings_background_green, SettingsData.EnumSettingsBackground.SETTINGS_BACKGROUND_GREEN.toString()));
			break;
		case 6: // Clock Animal
			arrMenu.add(new MenuElementData(1, 6, R.drawable.ico_motif_none, R.string.settings_clockanimal_none, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_NONE.toString()));
			arrMenu.add(new MenuElementData(2, 6, R.drawable.ico_motifeaglealfa, R.string.settings_clockanimal_eagle, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_EAGLE.toString()));
			arrMenu.add(new MenuElementData(3, 6, R.drawable.ico_motifhorsealfa, R.string.settings_clockanimal_horse, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_HORSE.toString()));
			arrMenu.add(new MenuElementData(4, 6, R.drawable.ico_motifrabbitalfa, R.string.settings_clockanimal_rabbit, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_RABBIT.toString()));
			arrMenu.add(new MenuElementData(5, 6, R.drawable.ico_motiffishalfa, R.string.settings_clockanimal_fish, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_FISH.toString()));
			arrMenu.add(new MenuElementData(6, 6, R.drawable.ico_motifdogalfa, R.string.settings_clockanimal_dog, SettingsData.EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_DOG.toString()));
			break;
		}
		
		// refresh Menu
		menuFragment.updateSettingsMenuList(arrMenu);
	}

	/**
	 * super.onBackPressed is not called, so this activity is not finished here. Instead a new
	 * settings menu activity is started by its action string.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent("com.solvira.clocks.fr.settingsmenu");
		startActivity(intent);
	}
	
}
