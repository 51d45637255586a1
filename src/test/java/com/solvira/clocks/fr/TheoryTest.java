/*
 * Opens each theory screen through openChapter or by following the intents the screens start, then
 * presses their step buttons. It checks the texts, the pictures, the clip named by said, and the
 * chapter status saved on finishing. The screens drive themselves with a java.util.Timer, so
 * settle waits in real time before idling. Several walks end with nextToLessonMenu, where Next
 * must return to the same lesson's menu and mark the following chapter COMPLETED. stepMinutes
 * checks that Next appears only after exactly the required number of presses.
 */
package com.solvira.clocks.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The theory screens, reached and driven through the app's own code. */
public class TheoryTest extends AppTestBase {

	/** Lets the screen's java.util.Timer fire, then runs what it posted and the sounds. */
	private static void settle(long millis) throws InterruptedException {
		// Real sleep, because a java.util.Timer runs on its own thread and isn't moved on by
		// idling; without it nothing would have been posted yet.
		Thread.sleep(millis);
		idle(1000);
	}

	private static Drawable picture(Activity a, int id) {
		return ((ImageView) a.findViewById(id)).getDrawable();
	}

	/** Next leads back to the lesson menu and the chapter is saved COMPLETED. */
	private void nextToLessonMenu(Activity a, int lesson, int chapter) {
		click(a, R.id.btnNext);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Next goes to the lesson menu, with MENU_ID carrying the lesson number; the -1 default
		// makes a missing extra fail.
		assertEquals("com.solvira.clocks.fr.lessonmenu", next.getAction());
		assertEquals(lesson, next.getIntExtra(Constants.MENU_ID, -1));
		// Callers pass the index after the one they opened: for example, openChapter(1, 3) is
		// checked with saved(1, 4).
		assertEquals("COMPLETED", saved(lesson, chapter));
	}

	private String said(BaseActivity a) {
		// Turns the sound player's source resource id back into the resource's entry name, such as
		// "bh05", so clips compare by name.
		return a.getResources().getResourceEntryName(shadowOf(a.soundInstruction).getSourceResId());
	}

	private String words(int minuteOfDay) {
		// Expected clock text for a minute of the day: minute 210 is 3 h 30, read by
		// SettingsData's analog reader after the s_lekce1dtext3 prefix.
		return text(R.string.s_lekce1dtext3) + " " + SettingsData.getInstance().getAnalogTextReader(minuteOfDay);
	}

	@Test
	public void helpPopupClosesByButtonAndBackAndSoundButtonTogglesSetting() throws Exception {
		// Lesson one's chapter index 3 is the Theory1d screen; settle lets its timer start first.
		Theory1dActivity a = openChapter(1, 3);
		settle(500);

		click(a, R.id.layoutHelp);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		// The popup joins the four help strings with blank lines, and the first of them is the
		// clip playing.
		assertEquals(text(R.string.s_lekce1dtext1) + "\r\n\r\n" + text(R.string.s_lekce1dtext1b) + "\r\n\r\n"
				+ text(R.string.s_lekce1dtext2) + "\r\n\r\n" + text(R.string.s_lekce1dtext2c),
				((TextView) content.findViewById(R.id.txtViewHelp)).getText().toString());
		assertEquals("lekce1dtext1", said(a));
		content.findViewById(R.id.layoutButtonNext).performClick();
		assertFalse(popup.isShowing());

		click(a, R.id.layoutHelp);
		PopupWindow again = shadowOf(app).getLatestPopupWindow();
		assertNotSame(popup, again);
		assertTrue(again.isShowing());
		// Back closes only the popup: the screen keeps running, starts nothing and saves nothing
		// for the next chapter.
		a.onBackPressed();
		assertFalse(again.isShowing());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(saved(1, 4));

		// The sound button switches sound off at once: in SettingsData, in the soundOnOff
		// preference, on the button's icon, and still after newProcess.
		click(a, R.id.imageBtnSoundSettings);
		assertFalse(SettingsData.getInstance().soundOnOff);
		assertFalse(app.getSharedPreferences("appdata", 0).getBoolean("soundOnOff", true));
		assertEquals(R.drawable.btn_soundoff4, resOf((ImageView) a.findViewById(R.id.imageBtnSoundSettings)));
		newProcess();
		startMainMenu();
		assertFalse(SettingsData.getInstance().soundOnOff);
	}

	@Test
	public void lessonOneTheoryWalksTwoPagesThenOneBOneCAndTheHoursThreeToEight() throws Exception {
		Theory1aActivity page1 = openChapter(1, 0);
		assertEquals(text(R.string.menu_lesson1), text(page1, R.id.txtMainTitle));
		assertEquals(text(R.string.menu_lesson1_theory1), text(page1, R.id.txtSubtitle));
		assertFalse(visible(page1, R.id.imgbig));
		for (int id : new int[] {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8}) {
			assertNotNull(picture(page1, id));
		}
		click(page1, R.id.btnNext);
		// Next on page 1 starts Theory1a again for page 2 without saving; the default of 1 makes a
		// missing page extra fail.
		Intent toPage2 = shadowOf(page1).getNextStartedActivity();
		assertEquals(2, toPage2.getIntExtra(Constants.MENU_ID_PAGE, 1));
		assertNull(saved(1, 1));
		Theory1aActivity page2 = start(toPage2);
		assertTrue(visible(page2, R.id.imgbig));
		assertNotNull(picture(page2, R.id.imgbig));
		assertTrue(visible(page2, R.id.layoutButtonLeft));

		click(page2, R.id.btnNext);
		assertEquals("COMPLETED", saved(1, 1));
		Theory1bActivity b = follow(page2);
		assertEquals(text(R.string.menu_lesson1_theory2), text(b, R.id.txtSubtitle));
		assertNotNull(picture(b, R.id.img1));
		click(b, R.id.btnNext);
		Theory1cActivity c = follow(b);
		assertEquals(text(R.string.menu_lesson1_theory3), text(c, R.id.txtSubtitle));
		assertNotNull(picture(c, R.id.img3));
		click(c, R.id.btnNext);
		Theory1dActivity d = follow(c);
		assertEquals(text(R.string.menu_lesson1_theory4), text(d, R.id.txtSubtitle));

		settle(500);
		// The hour walk starts at 3, and each of five presses steps one hour: the first gives 4,
		// the text s_bh04 (words[0]) and the clip bh04.
		assertEquals(3, d.currentHour);
		assertEquals(text(R.string.s_bh03), text(d, R.id.txtHours));
		int[] words = {R.string.s_bh04, R.string.s_bh05, R.string.s_bh06, R.string.s_bh07, R.string.s_bh08};
		for (int h = 4; h <= 8; h++) {
			assertFalse(visible(d, R.id.btnNext));
			click(d, R.id.btnHourPlus1);
			assertEquals(h, d.currentHour);
			assertEquals(text(words[h - 4]), text(d, R.id.txtHours));
			assertEquals(String.format("bh%02d", h), said(d));
			idle(500);
		}
		assertFalse(visible(d, R.id.btnHourPlus1));
		assertTrue(visible(d, R.id.layoutButtonLeft));
		nextToLessonMenu(d, 1, 4);
	}

	@Test
	public void twentyFourHoursChangeSkySunGroundAndSayTheHourNextAt23() throws Exception {
		// Lesson 2's first chapter is the sun-movement screen, which steps hours 1 to 23 with one
		// press each.
		ShowSunMovementActivity a = openChapter(2, 0);
		idle(1000);
		View screen = a.findViewById(R.id.screenShowSunMovement);
		TimeReaderData reader = new TimeReaderData();
		int[] ground = new int[24];
		for (int h = 1; h <= 23; h++) {
			assertFalse(visible(a, R.id.btnNext));
			Drawable sky = picture(a, R.id.imageSkyPicture);
			Drawable sun = picture(a, R.id.imageSunPicture);
			Drawable tree = picture(a, R.id.imageTreePicture);
			click(a, R.id.btnHourPlus1);
			assertEquals(h, a.currentHour);
			// assertNotSame checks that each press sets new drawable objects for the sky, the sun
			// and the tree.
			assertNotSame(sky, picture(a, R.id.imageSkyPicture));
			assertNotSame(sun, picture(a, R.id.imageSunPicture));
			assertNotSame(tree, picture(a, R.id.imageTreePicture));
			// ground is indexed by hour, so slot 0 stays unused; the screen background must be a
			// ColorDrawable.
			ground[h] = ((ColorDrawable) screen.getBackground()).getColor();
			assertEquals(reader.getDLSoundHourResource(h), shadowOf(a.soundInstruction).getSourceResId());
			idle(500);
		}
		assertEquals(app.getColor(R.color.ground_4), ground[1]);
		assertEquals(app.getColor(R.color.ground_3), ground[6]);
		assertEquals(app.getColor(R.color.ground_2), ground[12]);
		// Next shows only after the 23rd press, since it was hidden before every press.
		assertTrue(visible(a, R.id.btnNext));
		nextToLessonMenu(a, 2, 1);
	}

	@Test
	public void lessonsThreeToFiveTheoryHalvesAndQuartersWithWordsFromTheMinuteFile() throws Exception {
		Theory3aActivity a3 = openChapter(3, 0);
		assertNotNull(picture(a3, R.id.img3));
		click(a3, R.id.btnNext);
		assertEquals("COMPLETED", saved(3, 1));
		Theory3bActivity b3 = follow(a3);
		settle(500);
		// Theory3b starts at minute 210, which is 3 h 30, "trois heures et demie"; two +30 presses
		// reach 270, which is 4 h 30.
		assertEquals(words(210), text(b3, R.id.txtHours));
		assertTrue(text(b3, R.id.txtHours).endsWith("trois heures et demie"));
		stepMinutes(b3, R.id.btnMinutePlus30, 2);
		assertEquals(words(270), text(b3, R.id.txtHours));
		nextToLessonMenu(b3, 3, 2);

		Theory3cActivity c3 = openChapter(3, 5);
		settle(500);
		assertEquals(text(new TimeReaderData().getDLTextMinuteResource(0)), text(c3, R.id.txtHours));
		stepMinutes(c3, R.id.btnMinutePlus1, 30);
		assertEquals(text(R.string.s_lekce3btext30), text(c3, R.id.txtHours));
		nextToLessonMenu(c3, 3, 6);

		Theory4aActivity a4 = openChapter(4, 0);
		assertFalse(visible(a4, R.id.img6));
		// Theory4a reveals img6 and txt6 only after a delay, hence idle(2000).
		idle(2000);
		assertTrue(visible(a4, R.id.img6));
		assertTrue(visible(a4, R.id.txt6));
		click(a4, R.id.btnNext);
		Theory4bActivity b4 = follow(a4);
		settle(500);
		assertTrue(text(b4, R.id.txtHours).endsWith("une heure et quart"));
		// Theory4b starts at 75, which is 1 h 15; three hour presses give 75 + 180 = 255.
		stepMinutes(b4, R.id.btnHourPlus1, 3);
		assertEquals(words(255), text(b4, R.id.txtHours));
		nextToLessonMenu(b4, 4, 2);

		Theory4cActivity c4 = openChapter(4, 5);
		settle(500);
		stepMinutes(c4, R.id.btnMinutePlus1, 15);
		assertEquals(text(R.string.s_lekce4btext15), text(c4, R.id.txtHours));
		nextToLessonMenu(c4, 4, 6);

		Theory5aActivity a5 = openChapter(5, 0);
		settle(500);
		assertTrue(text(a5, R.id.txtHours).endsWith("deux heures moins le quart"));
		// Theory5a starts at 105, which is 1 h 45, read as "deux heures moins le quart"; three
		// hour presses reach 285.
		stepMinutes(a5, R.id.btnHourPlus1, 3);
		assertEquals(words(285), text(a5, R.id.txtHours));
		nextToLessonMenu(a5, 5, 1);

		Theory5bActivity b5 = openChapter(5, 4);
		settle(500);
		stepMinutes(b5, R.id.btnMinutePlus1, 45);
		assertEquals(text(R.string.s_lekce5btext45), text(b5, R.id.txtHours));
		nextToLessonMenu(b5, 5, 5);
	}

	/** Presses a step button n times; Next shows only after the last press. */
	private static void stepMinutes(BaseClockActivity a, int button, int n) {
		// Next is hidden before each press and shown after the last, so n is exactly the count the
		// screen waits for; the step button itself then hides.
		for (int i = 0; i < n; i++) {
			assertFalse(visible(a, R.id.btnNext));
			click(a, button);
		}
		assertTrue(visible(a, R.id.btnNext));
		assertFalse(visible(a, button));
	}

	@Test
	public void lessonsSixAndSevenTheoryFiveMinuteStepsRunningSecondsAndMinuteOfTheHour() throws Exception {
		Theory6aActivity a6 = openChapter(6, 0);
		settle(500);
		assertEquals(3, a6.currentHour);
		click(a6, R.id.btnNext);
		assertEquals("COMPLETED", saved(6, 1));
		Theory6bActivity b6 = follow(a6);
		settle(500);
		TimeReaderData reader = new TimeReaderData();
		assertEquals(text(reader.getDLTextHourResource(3)), text(b6, R.id.txtHours));
		assertFalse(visible(b6, R.id.btnMinuteMinus5));
		click(b6, R.id.btnMinutePlus5);
		assertEquals(text(reader.getDLTextMinuteResource(5)), text(b6, R.id.txtMinutes));
		click(b6, R.id.btnMinuteMinus5);
		assertEquals(0, b6.currentMinute);
		// Twelve five-minute steps make 60 minutes, so the hour text turns from 3 to 4.
		stepMinutes(b6, R.id.btnMinutePlus5, 12);
		assertEquals(text(reader.getDLTextHourResource(4)), text(b6, R.id.txtHours));
		click(b6, R.id.btnNext);
		assertEquals("COMPLETED", saved(6, 2));
		Theory6cActivity c6 = follow(b6);
		// Theory6c runs its seconds by timer: after 1.5 s they show as two digits, and 2 s later
		// they have grown.
		settle(1500);
		assertEquals("03", text(c6, R.id.txtHours));
		int firstSecond = c6.currentSecond;
		assertEquals(String.format("%02d", firstSecond), text(c6, R.id.txtSeconds));
		settle(2000);
		assertTrue(c6.currentSecond > firstSecond);
		assertEquals(String.format("%02d", c6.currentSecond), text(c6, R.id.txtSeconds));
		assertTrue(visible(c6, R.id.imageSeconds));
		// a second that carries into the next hour turns the second hand forward to 12
		c6.moveMinutes(59 - c6.currentMinute, true);
		int second = c6.currentSecond;
		// moveMinutes brings the clock to minute 59, then 60 - second seconds carry it to hour 4.
		// At second 20, for example, the hand's animation turns from 120 to 360 degrees, as read
		// from the animation's private fields.
		c6.moveSeconds(60 - second, true);
		assertEquals(4, c6.currentHour);
		Animation turn = c6.imgSecond.getAnimation();
		assertEquals(second * 6f, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0);
		assertEquals(360f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0);
		// the clock stops while the screen is left and runs on when it is back
		pause(c6);
		idle(0);
		// The second read after pausing must hold through 1.5 s of timer time, and must change
		// once the screen is resumed.
		int leftAt = c6.currentSecond;
		settle(1500);
		assertEquals(leftAt, c6.currentSecond);
		resume(c6);
		settle(1500);
		assertNotEquals(leftAt, c6.currentSecond);
		nextToLessonMenu(c6, 6, 3);

		Theory7aActivity a7 = openChapter(7, 0);
		settle(500);
		// Theory7a starts at minute 420, which is 7 h 00; one +1 press gives 421 and a new
		// fill-part picture.
		assertEquals(words(420), text(a7, R.id.txtHours));
		assertNotNull(picture(a7, R.id.imgClockFillPart));
		Drawable fill = picture(a7, R.id.imgClockFillPart);
		click(a7, R.id.btnMinutePlus1);
		assertEquals(words(421), text(a7, R.id.txtHours));
		assertNotSame(fill, picture(a7, R.id.imgClockFillPart));
		assertNotNull(picture(a7, R.id.imgMinuteBtn));
		for (int i = 0; i < 10; i++) {
			click(a7, R.id.btnMinutePlus5);
		}
		// Ten +5 presses reach 471 with Next still hidden; -5 gives 466, and two more +5 presses
		// reach 476, where Next shows.
		assertFalse(visible(a7, R.id.btnNext));
		click(a7, R.id.btnMinuteMinus5);
		assertEquals(466, a7.currentHour * 60 + a7.currentMinute);
		stepMinutes(a7, R.id.btnMinutePlus5, 2);
		assertEquals(words(476), text(a7, R.id.txtHours));
		nextToLessonMenu(a7, 7, 1);
	}

	@Test
	public void freePlayClockStepButtonsMoveTheClockAndTheDayPicture() throws Exception {
		startMainMenu();
		// The free-play clock is started directly with the gametry action, parent and id 3, and
		// the game-try activity type.
		TheoryMinutesMovementActivity a = start(new Intent(app, TheoryMinutesMovementActivity.class)
				.setAction("com.solvira.clocks.fr.gametry")
				.putExtra(Constants.MENU_PARENT_ID, 3).putExtra(Constants.MENU_ID, 3)
				.putExtra(Constants.MENU_ACTIVITY_TYPE, R.string.menu_game_try));
		assertNotNull(a.findViewById(R.id.btnMinutePlus30));
		click(a, R.id.btnHourPlus1);
		assertEquals(1, a.currentHour);
		Drawable one = picture(a, R.id.imageDayPicture);
		assertNotNull(one);
		// After +1 hour and +30 minutes, the digits read 01 and 30 and the day picture is
		// replaced.
		click(a, R.id.btnMinutePlus30);
		assertEquals(30, a.currentMinute);
		assertEquals("01", text(a, R.id.txtAnalogDigitHours));
		assertEquals("30", text(a, R.id.txtAnalogDigitMinutes));
		assertNotSame(one, picture(a, R.id.imageDayPicture));

		click(a, R.id.layoutHelp);
		assertEquals(text(R.string.s_hra2instrukce1), ((TextView) shadowOf(app).getLatestPopupWindow()
				.getContentView().findViewById(R.id.txtViewHelp)).getText().toString());
	}

	// a step's words wait until the whole help sequence has been said
	@Test
	public void hourWordsDoNotCutTheLastOfFourHelpInstructions() throws Exception {
		Theory1dActivity d = openChapter(1, 3);
		settle(500);
		assertEquals(3, d.currentHour);
		click(d, R.id.layoutHelp);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layoutButtonNext).performClick();
		// Polls up to 100 times, idling 10 ms each, until the fourth help clip is the current one;
		// the cap ends the loop if that clip never comes.
		for (int i = 0; i < 100 && !"lekce1dtext2c".equals(said(d)); i++) {
			idle(10);
		}
		assertTrue(d.soundInstruction.isPlaying()); // the fourth of the four help clips
		// The hour text changes at once, yet the player still names lekce1dtext2c, so the step's
		// words did not replace the running help clip.
		click(d, R.id.btnHourPlus1);
		assertEquals(text(R.string.s_bh04), text(d, R.id.txtHours));
		assertEquals("lekce1dtext2c", said(d));
		idle(500);
		click(d, R.id.btnHourPlus1);
		assertEquals("bh05", said(d));
	}
}
