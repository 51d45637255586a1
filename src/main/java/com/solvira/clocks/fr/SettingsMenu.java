/*
 * Shows the settings screen. When it is opened with the settings-menu action, it first stores the
 * choice carried in the intent extras into the shared SettingsData singleton and persists it. It
 * then reads the current values back from that singleton, builds one row per setting, and hands
 * the list to the SettingsMenuFragment held in the layout. Saving runs before the rows are built,
 * so the list shows the value just chosen. Back, from the key or from the onBack view handler,
 * goes to the main menu.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 *  activity_settings_menu
 *
 */
public class SettingsMenu extends FragmentActivity {

    /**
     * Fragment declared in the activity layout; it is looked up after setContentView and given the
     * row list at the end of onCreate.
     */
    SettingsMenuFragment menuFragment;
    /**
     * Which setting to save, 1 to 6, matching the row level ids built below. It stays 0 unless the
     * intent had the settings-menu action, and it is -1 if that intent lacked the extra; both of
     * those values skip saving.
     */
    private int settingsId;
    /**
     * Chosen option for the sound setting only: 1 means on, anything else means off.
     */
    private int submenuId;
    /**
     * Option name for settings 2 to 6, turned into the matching enum value by that enum's
     * toEnumValue.
     */
    private String settingsEnumValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set; Android rejects the
        // request once setContentView has run.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout must contain both fragmentSettingsMenu and screenSettingsMenu, because both
        // are looked up right after this.
        setContentView(R.layout.activity_settings_menu);

        // get fragment
        menuFragment = (SettingsMenuFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentSettingsMenu);

        // construct settings menu
        List<MenuElementData> arrMenu = new ArrayList<>();

        // set background color
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenSettingsMenu));

        // save settings?
        Intent intent = getIntent();
        // Extras are read only for this action; any other launch leaves settingsId at its default
        // 0, so nothing is saved. Comparing from the literal side also copes with an intent whose
        // action is null.
        if ("com.solvira.clocks.fr.settingsmenu".equals(intent.getAction())) {
            // get parameters from intent
            // - level parent id
            // - level id
            // - settingsEnumValue
            settingsId = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
            submenuId = intent.getIntExtra(Constants.MENU_ID, -1);
            settingsEnumValue = intent.getStringExtra(Constants.MENU_SETTINGS_ENUM_VALUE);
        }

        // save?
        if (settingsId > 0) {
            // what settings is saved?
            switch (settingsId) {
                // Sound: a submenuId of 1 stores on, and any other value, including the -1
                // default, stores off. An id above 6 matches no case, yet it still reaches the
                // save call after the switch.
                case 1:
                    // sound is on/off
                    if (submenuId == 1) {
                        SettingsData.getInstance().soundOnOff = true;
                    } else {
                        SettingsData.getInstance().soundOnOff = false;
                    }
                    break;

                // Settings 2 to 6 each replace one SettingsData field with the enum value parsed
                // from the same string extra.
                case 2:
                    // number of hours to display for the clock
                    SettingsData.getInstance().clockNrHours = SettingsData.EnumSettingsNrHours.toEnumValue(settingsEnumValue);
                    break;

                case 3:
                    // number of minutes to display for the clock
                    SettingsData.getInstance().clockNrMinutes = SettingsData.EnumSettingsNrMinutes.toEnumValue(settingsEnumValue);
                    break;

                case 4:
                    // clock layout
                    SettingsData.getInstance().clockLayout = SettingsData.EnumSettingsLayout.toEnumValue(settingsEnumValue);
                    break;

                case 5:
                    // clock background
                    SettingsData.getInstance().clockBackground = SettingsData.EnumSettingsBackground.toEnumValue(settingsEnumValue);
                    break;

                case 6:
                    // clock animal
                    SettingsData.getInstance().clockAnimal = SettingsData.EnumSettingsClockAnimal.toEnumValue(settingsEnumValue);
                    break;
            }

            // save settings
            SettingsData.getInstance().saveSettingsPreferences(SettingsMenu.this);
        }

        // construct settings menu
        // MENU 1 - SOUND YES/NO -> IF TRUE, ELSE FALSE
        if (SettingsData.getInstance().soundOnOff) {
            // Row 1 (level id 1, parent 0) mirrors the sound setting; the icon and detail text
            // follow the current value while the title stays the same. These level ids are what
            // the fragment passes on as MENU_ID when a row is tapped.
            arrMenu.add(new MenuElementData(1, 0, R.drawable.ico_soundon, R.string.settings_sound, R.string.settings_sound_on, MenuElementData.EnumMenuStatus.NONE));
        } else {
            arrMenu.add(new MenuElementData(1, 0, R.drawable.ico_soundoff4, R.string.settings_sound, R.string.settings_sound_off, MenuElementData.EnumMenuStatus.NONE));
        }

        // MENU 2 - NR HOURS
        switch (SettingsData.getInstance().clockNrHours) {
            // Each setting adds one row, picked by its current enum value. A value with no case
            // here adds no row, so the later rows move up a position.
            case SETTINGS_NR_HOURS_HOURSBLACK:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hoursblack, R.string.settings_nr_hours,  R.string.settings_nr_hours_hoursblack, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_NR_HOURS_HOURS124RED:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hours124red, R.string.settings_nr_hours, R.string.settings_nr_hours_hours124red, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_NR_HOURS_HOURSINTERVAL3:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hoursinterval3, R.string.settings_nr_hours, R.string.settings_nr_hours_hoursinterval3, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_NR_HOURS_HOURSRED_STANDARD:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hoursred_standard, R.string.settings_nr_hours, R.string.settings_nr_hours_hoursred_standard, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_NR_HOURS_HOURSNONE:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hoursnone, R.string.settings_nr_hours, R.string.settings_nr_hours_hoursnone, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_NR_HOURS_HOURSRED:
                arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_hoursred, R.string.settings_nr_hours, R.string.settings_nr_hours_hoursred, MenuElementData.EnumMenuStatus.NONE));
                break;
        }

        // MENU 3 - NR MINUTES
        switch (SettingsData.getInstance().clockNrMinutes) {
            // Row 3 follows the same pattern for the minutes setting, with its own icon and detail
            // string per value.
            case SETTINGS_MINUTESINTERVAL_STANDARD:
                arrMenu.add(new MenuElementData(3, 0, R.drawable.ico_minutesinterval_standard, R.string.settings_nr_minutes, R.string.settings_minutesinterval_standard, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_MINUTESINTERVAL5:
                arrMenu.add(new MenuElementData(3, 0, R.drawable.ico_minutesinterval5, R.string.settings_nr_minutes, R.string.settings_minutesinterval5, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_MINUTESINTERVALONE:
                arrMenu.add(new MenuElementData(3, 0, R.drawable.ico_minutesintervalone, R.string.settings_nr_minutes, R.string.settings_minutesintervalone, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_MINUTESNONE:
                arrMenu.add(new MenuElementData(3, 0, R.drawable.ico_minutesnone, R.string.settings_nr_minutes, R.string.settings_minutesnone, MenuElementData.EnumMenuStatus.NONE));
                break;
        }

        // MENU 4 - CLOCK LAYOUT
        switch (SettingsData.getInstance().clockLayout) {
            // Row 4 shows the chosen dial layout; each of the seven values has its own dial icon.
            case SETTINGS_LAYOUT_1:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial1, R.string.settings_layout, R.string.settings_layout_1, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_2:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial2, R.string.settings_layout, R.string.settings_layout_2, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_3:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial3, R.string.settings_layout, R.string.settings_layout_3, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_4:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial4, R.string.settings_layout, R.string.settings_layout_4, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_5:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial5, R.string.settings_layout, R.string.settings_layout_5, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_6:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial6, R.string.settings_layout, R.string.settings_layout_6, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_LAYOUT_7:
                arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_dial7, R.string.settings_layout, R.string.settings_layout_7, MenuElementData.EnumMenuStatus.NONE));
                break;

        }

        // MENU 5 - CLOCK BACKGROUND COLOR
        switch (SettingsData.getInstance().clockBackground) {
            // Row 5 uses the settings_color title, with an icon and detail text for the chosen
            // background.
            case SETTINGS_BACKGROUND_BLUE:
                arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_background_blue, R.string.settings_color, R.string.settings_background_blue, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_BACKGROUND_GREEN:
                arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_background_green, R.string.settings_color, R.string.settings_background_green, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_BACKGROUND_GREY:
                arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_background_grey, R.string.settings_color, R.string.settings_background_grey, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_BACKGROUND_ORANGE:
                arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_background_orange, R.string.settings_color, R.string.settings_background_orange, MenuElementData.EnumMenuStatus.NONE));
                break;

            case SETTINGS_BACKGROUND_PINK:
                arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_background_pink, R.string.settings_color, R.string.settings_background_pink, MenuElementData.EnumMenuStatus.NONE));
                break;

        }

        // MENU 6 - CLOCK ANIMAL AROUND CLOCK
        switch (SettingsData.getInstance().clockAnimal) {
            // Only the animal rows are built with the LOCKED status; rows 1 to 5 all use NONE.
            case SETTINGS_CLOCKANIMAL_NONE:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motif_none, R.string.settings_clock_picture, R.string.settings_clockanimal_none, MenuElementData.EnumMenuStatus.LOCKED));
                break;

            case SETTINGS_CLOCKANIMAL_DOG:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motifdogalfa, R.string.settings_clock_picture, R.string.settings_clockanimal_dog, MenuElementData.EnumMenuStatus.LOCKED));
                break;

            case SETTINGS_CLOCKANIMAL_EAGLE:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motifeaglealfa, R.string.settings_clock_picture, R.string.settings_clockanimal_eagle, MenuElementData.EnumMenuStatus.LOCKED));
                break;

            case SETTINGS_CLOCKANIMAL_FISH:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motiffishalfa, R.string.settings_clock_picture, R.string.settings_clockanimal_fish, MenuElementData.EnumMenuStatus.LOCKED));
                break;

            case SETTINGS_CLOCKANIMAL_HORSE:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motifhorsealfa, R.string.settings_clock_picture, R.string.settings_clockanimal_horse, MenuElementData.EnumMenuStatus.LOCKED));
                break;

            case SETTINGS_CLOCKANIMAL_RABBIT:
                arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_motifrabbitalfa, R.string.settings_clock_picture, R.string.settings_clockanimal_rabbit, MenuElementData.EnumMenuStatus.LOCKED));
                break;

        }

        // show settings menu
        menuFragment.updateSettingsMenuList(arrMenu);
    }

    /**
     * Re-applies the background every time the activity returns to the foreground, because
     * onCreate does not run again on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // set background color
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenSettingsMenu));
    }

    /**
     * Does not call super, so the default finish-on-back does not happen here; control goes to the
     * main menu through ApplicationFlowData instead.
     */
    @Override
    // back to overview
    public void onBackPressed() {
        // back to home screen
        ApplicationFlowData.getInstance().startMainMenuActivity(SettingsMenu.this);
    }

    /**
     * Has the public void (View) form that an android:onClick handler in a layout needs, and
     * follows the same path as the back key.
     */
    public void onBack(View v) {
        // back to home screen
        onBackPressed();
    }
}
