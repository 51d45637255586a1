/*
 * Holds the user's clock preferences in one shared instance and saves them to the private
 * SharedPreferences file "appdata" as a boolean plus enum names. Loading reads them back, with a
 * fallback for each enum when a stored name is missing or unknown. Loading also reads a text asset
 * line by line into a list of AnalogMinuteData, which the two getters index by minute.
 * loadSettingsPreferences must run before those getters, because that list is only built during
 * loading. setBackgroundColor turns the chosen background enum into a color resource on a given
 * view.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Singleton class which contains the user preferences data
 *
 */
public class SettingsData implements Serializable {

    enum EnumSettingsLayout {
        SETTINGS_LAYOUT_1,
        SETTINGS_LAYOUT_2,
        SETTINGS_LAYOUT_3,
        SETTINGS_LAYOUT_4,
        SETTINGS_LAYOUT_5,
        SETTINGS_LAYOUT_6,
        SETTINGS_LAYOUT_7;

        /**
         * valueOf throws for a null or unknown name, and the catch turns either case into the
         * first constant. For example, "SETTINGS_LAYOUT_9" gives SETTINGS_LAYOUT_1, so a corrupt
         * stored value never stops loading.
         */
        public static EnumSettingsLayout toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_LAYOUT_1;
            }
        }
    }

    enum EnumSettingsNrHours {
        SETTINGS_NR_HOURS_HOURSRED_STANDARD,
        SETTINGS_NR_HOURS_HOURSRED,
        SETTINGS_NR_HOURS_HOURS124RED,
        SETTINGS_NR_HOURS_HOURSBLACK,
        SETTINGS_NR_HOURS_HOURSINTERVAL3,
        SETTINGS_NR_HOURS_HOURSNONE;

        /**
         * Same fallback scheme; the fallback matches the default that loadSettingsPreferences
         * passes for this key.
         */
        public static EnumSettingsNrHours toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_NR_HOURS_HOURSRED_STANDARD;
            }
        }
    }

    enum EnumSettingsNrMinutes {
        SETTINGS_MINUTESINTERVAL_STANDARD,
        SETTINGS_MINUTESINTERVAL5,
        SETTINGS_MINUTESINTERVALONE,
        SETTINGS_MINUTESNONE;

        /**
         * Same fallback scheme, falling back to the standard interval.
         */
        public static EnumSettingsNrMinutes toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_MINUTESINTERVAL_STANDARD;
            }
        }
    }

    enum EnumSettingsClockAnimal {
        SETTINGS_CLOCKANIMAL_NONE,
        SETTINGS_CLOCKANIMAL_EAGLE,
        SETTINGS_CLOCKANIMAL_HORSE,
        SETTINGS_CLOCKANIMAL_RABBIT,
        SETTINGS_CLOCKANIMAL_FISH,
        SETTINGS_CLOCKANIMAL_DOG;

        /**
         * Same fallback scheme, falling back to no animal.
         */
        public static EnumSettingsClockAnimal toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_CLOCKANIMAL_NONE;
            }
        }
    }

    enum EnumSettingsBackground {
        SETTINGS_BACKGROUND_BLUE,
        SETTINGS_BACKGROUND_GREY,
        SETTINGS_BACKGROUND_ORANGE,
        SETTINGS_BACKGROUND_PINK,
        SETTINGS_BACKGROUND_GREEN;

        /**
         * The fallback here is the last constant, GREEN, not the first one, which matches the
         * field default for clockBackground.
         */
        public static EnumSettingsBackground toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_BACKGROUND_GREEN;
            }
        }
    }

    enum EnumSettingsSound {
        SETTINGS_SOUND_ON,
        SETTINGS_SOUND_OFF;

        public static EnumSettingsSound toEnumValue(String myEnumString) {
            try {
                return valueOf(myEnumString);
            } catch (Exception ex) {
                // For error cases
                return SETTINGS_SOUND_ON;
            }
        }
    }

    //
    // Constants
    //

    private static final String TAG = SettingsData.class.getName();

    /**
     * A fixed value keeps the serialized form of this class compatible as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = -875174702070238108L;

    //
    // Instance
    //

    private static SettingsData mInstance = new SettingsData();

    /**
     * The instance is created when the class loads, so every caller reads and writes the same
     * fields.
     */
    public static SettingsData getInstance() {
        return mInstance;
    }

    //
    // Settings data
    //

    /** Analog time reading instructions, one entry per minute. */
    private ArrayList<AnalogMinuteData> arrAnalogTimeByMinutes;

    // Settings

    boolean soundOnOff = true;
    /**
     * These defaults are the same as the getString/getBoolean defaults in loadSettingsPreferences,
     * so the values match before and after a first load with no saved data.
     */
    EnumSettingsLayout clockLayout = EnumSettingsLayout.SETTINGS_LAYOUT_1;
    EnumSettingsNrHours clockNrHours = EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSRED_STANDARD;
    EnumSettingsNrMinutes clockNrMinutes = EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD;
    EnumSettingsBackground clockBackground = EnumSettingsBackground.SETTINGS_BACKGROUND_GREEN;
    EnumSettingsClockAnimal clockAnimal = EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_NONE;

    public void saveSettingsPreferences(Context ctx) {

        SharedPreferences appPrefs = ctx.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPrefs.edit();

        editor.putBoolean("soundOnOff", soundOnOff);
        // For these enums toString gives the constant name, which is exactly what toEnumValue's
        // valueOf needs to read it back.
        editor.putString("clockLayout", clockLayout.toString());
        editor.putString("clockNrHours", clockNrHours.toString());
        editor.putString("clockNrMinutes", clockNrMinutes.toString());
        editor.putString("clockBackground", clockBackground.toString());
        editor.putString("clockAnimal", clockAnimal.toString());

        // commit writes synchronously before returning, so a load right after a save sees the new
        // values. Its boolean result is not checked.
        editor.commit();
    }

    public void loadSettingsPreferences(Context ctx) {

        SharedPreferences appPrefs = ctx.getSharedPreferences("appdata", Context.MODE_PRIVATE);

        soundOnOff = appPrefs.getBoolean("soundOnOff", true);
        // A missing key yields the enum's own name as the default, and that name passes through
        // valueOf unchanged.
        clockLayout = EnumSettingsLayout.toEnumValue(appPrefs.getString("clockLayout", EnumSettingsLayout.SETTINGS_LAYOUT_1.toString()));
        clockNrHours = EnumSettingsNrHours.toEnumValue(appPrefs.getString("clockNrHours", EnumSettingsNrHours.SETTINGS_NR_HOURS_HOURSRED_STANDARD.toString()));
        clockNrMinutes = EnumSettingsNrMinutes.toEnumValue(appPrefs.getString("clockNrMinutes", EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD.toString()));
        clockBackground = EnumSettingsBackground.toEnumValue(appPrefs.getString("clockBackground", EnumSettingsBackground.SETTINGS_BACKGROUND_GREEN.toString()));
        clockAnimal = EnumSettingsClockAnimal.toEnumValue(appPrefs.getString("clockAnimal", EnumSettingsClockAnimal.SETTINGS_CLOCKANIMAL_NONE.toString()));

        // load the analog time reading instructions
        initAnalogTimeReader(ctx);
    }

    /**
     * Each line of the asset named by config_filename_timeanalog becomes one entry, in file order.
     * So the entry at index n is for minute n: the first line is minute 0.
     */
    private void initAnalogTimeReader(Context ctx) {

        InputStream timeFile;
        try {
            timeFile = ctx.getAssets().open(ctx.getString(R.string.config_filename_timeanalog) );

            BufferedReader reader = new BufferedReader(new InputStreamReader(timeFile, "UTF-8"));

            String line ;

            // The list is replaced on every load, so repeated loads do not append duplicate
            // entries. If opening the asset throws, this line is never reached and the old list,
            // or null, stays in place.
            arrAnalogTimeByMinutes = new ArrayList<>();
            while ( (line = reader.readLine()) != null ) {

                arrAnalogTimeByMinutes.add ( new AnalogMinuteData(line) );
            }

            timeFile.close();
        } catch (IOException ex) {
            // Read errors are only logged. The list may then be partly filled, and the callers'
            // size checks limit them to what was read.
            Log.e(TAG, "config file cannot be used R.string.config_filename_timeanalog=" +
                    ctx.getString(R.string.config_filename_timeanalog) + "; exception=" + ex.getLocalizedMessage() );
        }
    }

    public void setBackgroundColor(View layout ) {

        // A null view is ignored, so no color is applied.
        if ( layout != null ) {
            switch ( clockBackground ) {
                case SETTINGS_BACKGROUND_BLUE:
                    layout.setBackgroundColor(layout.getResources().getColor(R.color.color_blue_light));
                    break;
                case SETTINGS_BACKGROUND_GREEN:
                    layout.setBackgroundColor(layout.getResources().getColor(R.color.color_green));
                    break;
                case SETTINGS_BACKGROUND_GREY:
                    layout.setBackgroundColor(layout.getResources().getColor(R.color.color_grey));
                    break;
                case SETTINGS_BACKGROUND_ORANGE:
                    layout.setBackgroundColor(layout.getResources().getColor(R.color.color_orange));
                    break;
                case SETTINGS_BACKGROUND_PINK:
                    layout.setBackgroundColor( layout.getResources().getColor(R.color.color_pink));
            }
        }
    }

    public AnalogMinuteData getMinuteReaderInstruction( int curMin ) {

        AnalogMinuteData ret = null;

        // The size check turns a minute past the end into a logged error and a null result. For
        // example, with 60 lines, curMin 59 returns the last entry and curMin 60 returns null.
        if ( arrAnalogTimeByMinutes.size() > curMin ) {
            ret = arrAnalogTimeByMinutes.get(curMin);
        } else {
            Log.e(TAG, "Unexpected index for arrAnalogTimeByMinutes " + curMin + " - real " + arrAnalogTimeByMinutes.size() );
        }

        return ret;
    }

    public String getAnalogTextReader( int curMin ) {

        String ret = "";

        // Same bounds rule as getMinuteReaderInstruction, but an out-of-range minute yields an
        // empty string instead of null, so callers can show the result directly.
        if ( arrAnalogTimeByMinutes.size() > curMin ) {
            ret = arrAnalogTimeByMinutes.get(curMin).getInstruction();
        } else {
            Log.e(TAG, "Unexpected index for arrAnalogTimeByMinutes " + curMin + " - real " + arrAnalogTimeByMinutes.size() );
        }

        return ret;
    }
}
