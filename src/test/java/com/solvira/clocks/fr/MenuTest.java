/*
 * Checks the menus and the saved progress: the launch screen's rows and first statuses, and how a
 * tapped chapter row reaches its screen through a lesson menu that finishes at once. It also
 * checks how chapter statuses saved to preferences roll up into their lesson. newProcess rebuilds
 * the singletons but keeps preferences, so each check after it shows what survives a restart.
 */
package com.solvira.clocks.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvira.clocks.fr.MenuElementData.EnumMenuStatus;

import org.junit.Test;

/** The start, the lesson menu and the saved progress. */
public class MenuTest extends AppTestBase {

	/**
	 * With MENU_ID alone (parent 0), this action lists that lesson's chapters.
	 */
	private static final String LESSON_MENU = "com.solvira.clocks.fr.lessonmenu";

	private static EnumMenuStatus status(Activity menu, int position) {
		return row(menu, position).getMenuStatus();
	}

	@Test
	public void startListsLessonsSettingsBuyAndInfoWithTheirStatus() throws Exception {
		// Starts through the launcher intent, as the system opens the app.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity menu = start(launch);

		// Ten rows: lessons 1 to 7, then settings, buy and info.
		assertEquals(10, menuList(menu).getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(EnumMenuStatus.UNTOUCHED, status(menu, i));
		}
		// Lessons 4 to 7 are rows 3 to 6 and start LOCKED.
		for (int i = 3; i < 7; i++) {
			assertEquals(EnumMenuStatus.LOCKED, status(menu, i));
		}
		assertEquals(R.string.menu_settings, row(menu, 7).getResourceString());
		assertEquals(R.string.menu_buy, row(menu, 8).getResourceString());
		assertEquals(R.string.menu_info, row(menu, 9).getResourceString());
		// the settings and the minute file are loaded at the start
		assertEquals("trois heures et quart", SettingsData.getInstance().getAnalogTextReader(195));

		// After lesson 2 (parent 0, id 2) is saved as COMPLETED, a restarted main menu shows it on
		// row 1.
		ApplicationFlowData.getInstance().saveMenuPreference(app, 0, 2, EnumMenuStatus.COMPLETED);
		newProcess();
		assertEquals(EnumMenuStatus.COMPLETED, status(startMainMenu(), 1));
	}

	@Test
	public void chapterRowStartsItsScreenWithLessonAndChapter() throws Exception {
		Activity main = startMainMenu();
		tapRow(main, 0);
		Activity lesson = follow(main);
		// Lesson 1 has eight chapter rows.
		assertEquals(8, menuList(lesson).getCount());
		assertEquals(R.string.menu_lesson1_theory1, row(lesson, 0).getResourceString());
		assertEquals(EnumMenuStatus.UNTOUCHED, status(lesson, 0));

		// Row 1 is chapter 2. The lesson menu started for it gets a parent id, starts the
		// chapter's screen and finishes.
		tapRow(lesson, 1);
		Activity dispatch = follow(lesson);
		assertTrue(dispatch.isFinishing());
		Intent chapter = shadowOf(dispatch).getNextStartedActivity();
		assertEquals("com.solvira.clocks.fr.theory1b", chapter.getAction());
		assertEquals(1, chapter.getIntExtra(Constants.MENU_PARENT_ID, -1));
		assertEquals(2, chapter.getIntExtra(Constants.MENU_ID, -1));
		assertTrue(start(chapter) instanceof Theory1bActivity);
	}

	@Test
	public void finishedChaptersCompleteTheirLessonAlsoAfterANewStart() throws Exception {
		// Row 1 of lesson 1 is chapter 2. onNext with a null view ends it.
		Theory1bActivity chapter = openChapter(1, 1);
		chapter.onNext(null);

		Activity main = startMainMenu();
		// One finished chapter makes lesson 1 UNCOMPLED, not COMPLETED.
		assertEquals(EnumMenuStatus.UNCOMPLED, status(main, 0));
		Activity lesson = start(new Intent(LESSON_MENU).putExtra(Constants.MENU_ID, 1));
		assertEquals(EnumMenuStatus.COMPLETED, status(lesson, 1));
		assertEquals(EnumMenuStatus.UNTOUCHED, status(lesson, 2));

		// lesson 2: all its chapters finished
		ApplicationFlowData flow = ApplicationFlowData.getInstance();
		// Once all seven chapters of lesson 2 are saved as COMPLETED, lesson 2 reads COMPLETED
		// after a restart.
		for (int chapterId = 1; chapterId <= 7; chapterId++) {
			flow.saveLastActivityStatus(app, 2, chapterId, EnumMenuStatus.COMPLETED);
		}
		newProcess();
		main = startMainMenu();
		assertEquals(EnumMenuStatus.COMPLETED, status(main, 1));
		assertEquals(EnumMenuStatus.UNCOMPLED, status(main, 0));
		lesson = start(new Intent(LESSON_MENU).putExtra(Constants.MENU_ID, 1));
		assertEquals(EnumMenuStatus.COMPLETED, status(lesson, 1));
	}

	@Test
	public void backOnAChapterMarksItNotCompletedAndReturnsToItsLesson() throws Exception {
		Activity chapter = openChapter(1, 2);
		chapter.onBackPressed();

		Activity lesson = follow(chapter);
		assertEquals(8, menuList(lesson).getCount());
		// Chapter row 2 (chapter 3) becomes UNCOMPLED. So does lesson 1's entry, which is first in
		// the menu list.
		assertEquals(EnumMenuStatus.UNCOMPLED, status(lesson, 2));
		assertEquals(EnumMenuStatus.UNCOMPLED, ApplicationFlowData.getInstance().getArrMenu().get(0).getMenuStatus());
	}

	@Test
	public void aCompletedChapterStaysCompletedWhenLeftAgain() throws Exception {
		ApplicationFlowData flow = ApplicationFlowData.getInstance();
		// A later UNCOMPLED save does not lower a chapter already saved as COMPLETED.
		flow.saveLastActivityStatus(app, 3, 1, EnumMenuStatus.COMPLETED);
		flow.saveLastActivityStatus(app, 3, 1, EnumMenuStatus.UNCOMPLED);
		newProcess();
		startMainMenu();
		Activity lesson = start(new Intent(LESSON_MENU).putExtra(Constants.MENU_ID, 3));
		assertEquals(EnumMenuStatus.COMPLETED, status(lesson, 0));
	}
}
