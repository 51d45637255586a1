/*
 * Checks the settings flow: main-menu row 7 or the settingsmenu action opens a six-row settings
 * menu, and a row opens its submenu. Picking a choice leads back to the settings menu with that
 * row's detail string changed. A choice is written to the "appdata" preferences and, after
 * newProcess, is read back by SettingsData and applied by the clock screens. That means the dog
 * motif on a lesson-one clock, and no sound player when sound is off. Backing out of a submenu
 * changes nothing.
 */
package com.solvira.clocks.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** The settings menus, the saved values and the clock screens that apply them. */
public class SettingsTest extends AppTestBase {

	private static final int ROW_SOUND = 0;
	private static final int ROW_ANIMAL = 5;

	/** From the settings menu: opens a setting's submenu and picks a choice. */
	private Activity choose(Activity settings, int settingRow, int choiceRow) throws Exception {
		// Two taps, two screens: the setting row opens the submenu, and the choice row leads on to
		// the screen returned.
		tapRow(settings, settingRow);
		Activity submenu = follow(settings);
		tapRow(submenu, choiceRow);
		return follow(submenu);
	}

	@Test
	public void aChosenValueIsSavedShownAndAppliedAfterANewStart() throws Exception {
		Activity main = startMainMenu();
		tapRow(main, 7);
		Activity settings = follow(main);
		assertEquals(6, menuList(settings).getCount());
		assertEquals(R.string.settings_clockanimal_none, row(settings, ROW_ANIMAL).getResourceStringDetail());

		// Choice row 5 of the animal submenu is the dog, as the detail below shows.
		settings = choose(settings, ROW_ANIMAL, 5);
		assertEquals(R.string.settings_clockanimal_dog, row(settings, ROW_ANIMAL).getResourceStringDetail());
		// A null convertView makes the adapter build a fresh row, so the check covers the text
		// really drawn and not only the row data.
		View shown = menuList(settings).getAdapter().getView(ROW_ANIMAL, null, menuList(settings));
		assertEquals(text(R.string.settings_clockanimal_dog),
				((TextView) shown.findViewById(R.id.textMenuDescription)).getText().toString());
		SharedPreferences prefs = app.getSharedPreferences("appdata", 0);
		// The preference holds the choice as a constant name string under the clockAnimal key.
		assertEquals("SETTINGS_CLOCKANIMAL_DOG", prefs.getString("clockAnimal", null));

		settings.onBackPressed();
		assertEquals("com.solvira.clocks.fr.mainmenu", shadowOf(settings).getNextStartedActivity().getAction());

		newProcess();
		startMainMenu();
		Activity clock = openChapter(1, 4);
		ImageView animal = (ImageView) clock.findViewById(R.id.imgClockAnimal);
		assertEquals(View.VISIBLE, animal.getVisibility());
		assertEquals(R.drawable.clock_motifdogalfa, resOf(animal));
	}

	@Test
	public void backOnASubmenuReturnsToTheSettingsMenuUnchanged() throws Exception {
		startMainMenu();
		Activity settings = start(new Intent("com.solvira.clocks.fr.settingsmenu"));
		tapRow(settings, ROW_SOUND);
		Activity submenu = follow(settings);
		assertEquals(2, menuList(submenu).getCount());
		assertEquals(text(R.string.settings_sound),
				text(submenu, R.id.textSettingsTitle));

		submenu.onBackPressed();
		settings = follow(submenu);
		// The detail is still on, the default, and no animal value was written, so backing out
		// saved nothing.
		assertEquals(R.string.settings_sound_on, row(settings, ROW_SOUND).getResourceStringDetail());
		assertNull(app.getSharedPreferences("appdata", 0).getString("clockAnimal", null));
	}

	@Test
	public void soundSwitchedOffLeavesTheInstructionsSilent() throws Exception {
		startMainMenu();
		Activity settings = choose(start(new Intent("com.solvira.clocks.fr.settingsmenu")), ROW_SOUND, 1);
		assertEquals(R.string.settings_sound_off, row(settings, ROW_SOUND).getResourceStringDetail());

		newProcess();
		startMainMenu();
		assertFalse(SettingsData.getInstance().soundOnOff);
		BaseActivity chapter = openChapter(1, 1);
		click(chapter, R.id.layoutHelp);
		// With sound off, the help button creates no sound player.
		assertNull(chapter.soundInstruction);
	}
}
