/*
 * Plays each game through the real screens that openChapter reaches from the main menu, then
 * checks the stars, the results screens and the statuses saved to preferences. Games run real
 * timer threads, so waitFor alternates real sleeps with idling the main looper until a condition
 * holds. Private game fields are read by reflection through the superclasses. Results screens are
 * also started directly with hand-made intents, to check how stars, seconds and pair counts map to
 * an animation and a passed status.
 */
package com.solvira.clocks.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvira.clocks.fr.MenuElementData.EnumMenuStatus;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The games and their results screens, reached and played through the app's own code. */
public class GamesTest extends AppTestBase {

	/**
	 * The manifest maps these actions to the two results screens and the lesson menu. Tests
	 * compare started intents against them.
	 */
	private static final String RESULTS = "com.solvira.clocks.fr.showresults";
	private static final String TIMER_RESULTS = "com.solvira.clocks.fr.showtimerresults";
	private static final String LESSON_MENU = "com.solvira.clocks.fr.lessonmenu";

	// ---------- helpers ----------

	/** Lets real timer threads run and the main looper follow them, as the UI thread would. */
	private static void waitFor(BooleanSupplier done, long maxMs) throws InterruptedException {
		// The deadline uses wall-clock time because the timer threads run in real time. Each round
		// sleeps 40 ms for them, then runs 40 ms of main-looper tasks they posted. With maxMs 3000
		// there are at most about 75 rounds.
		long end = System.currentTimeMillis() + maxMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop and the test.
				fail("timed out");
			}
			Thread.sleep(40);
			idle(40);
		}
	}

	private static boolean started(Activity a, String action) {
		// peek leaves the intent queued, so a later follow can still start that screen.
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next != null && action.equals(next.getAction());
	}

	private static Object field(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		// Walks up from the runtime class until one declares the field, so fields inherited from a
		// game base class are found. A name declared nowhere reaches Object, whose superclass is
		// null. The next getDeclaredField call then throws NullPointerException, which is not
		// caught here.
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	private static void press(Activity a, int id) {
		View v = a.findViewById(id);
		// Sends a touch down and then a touch up, like a short press. The hold-down hour and count
		// buttons are driven this way rather than by performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String two(int n) {
		// Zero-pads to two digits, as the digital fields show them: 5 gives "05", 12 gives "12".
		return String.format("%02d", n);
	}

	private static MenuElementData entry(int parent, int id) {
		// Searches the in-memory menu list, not preferences, so it shows the status the running
		// process holds.
		for (MenuElementData m : ApplicationFlowData.getInstance().getArrMenu()) {
			if (m.getLevelParentId() == parent && m.getLevelId() == id) {
				return m;
			}
		}
		// An AssertionError makes a missing entry a test failure rather than an error.
		throw new AssertionError("no entry " + parent + "/" + id);
	}

	private static boolean sameAsAsset(Activity a, ImageView v, String asset) throws Exception {
		// Decodes the asset and compares pixels with Bitmap.sameAs. The image view must hold a
		// BitmapDrawable.
		try (InputStream in = a.getAssets().open(asset)) {
			Bitmap expected = BitmapFactory.decodeStream(in);
			return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(expected);
		}
	}

	private static ArrayList<Boolean> stars(boolean... values) {
		// Boxes the flags into the ArrayList<Boolean> put under MENU_ACTIVITY_STARS, one flag per
		// answer in order.
		ArrayList<Boolean> list = new ArrayList<>();
		for (boolean b : values) {
			list.add(b);
		}
		return list;
	}

	// ---------- what's the time ----------

	/** Sets the digital hour with the up button until it shows the wanted value, then Next. */
	private void answerDigital(SetDigitalTimeActivity game, int hour) {
		// 24 up-presses cover a full day of hour values. If the wanted value never shows, the
		// assertion below fails.
		for (int i = 0; i < 24 && !text(game, R.id.txtHours).equals(two(hour)); i++) {
			press(game, R.id.btnHourUp);
		}
		assertEquals(two(hour), text(game, R.id.txtHours));
		click(game, R.id.btnNext);
	}

	@Test
	public void whatsTheTimeRightAndWrongToResults() throws Exception {
		// Chapter rows count from 0 and chapter ids from 1, so lesson 1 row 4 is chapter 5. The
		// page title is the lesson number, a dash and the game name.
		SetDigitalTimeActivity game = openChapter(1, 4);
		assertEquals("1 - " + text(R.string.menu_game_whatsthetime), text(game, R.id.txtPageTitle));
		waitFor(() -> visible(game, R.id.btnNext), 3000);
		int shown = game.currentHour;
		assertTrue(shown >= 1 && shown <= 12);

		// wrong: one hour off; the right time blinks, then a red star
		answerDigital(game, shown % 12 + 1);
		// The wrong answer shown % 12 + 1 is the next hour on a 12-hour dial: 5 gives 6 and 12
		// gives 1, so it always differs from the shown hour. The result is recorded only after the
		// right time has blinked, hence the longer wait.
		waitFor(() -> game.arrResults.size() == 1, 6000);
		assertEquals(R.drawable.star_no, resOf(game.imgStar1));

		// Answers 2 to 10 are right. currentHour is read again each round because every answer
		// brings a new time, and idle lets the next question's posted work run.
		for (int i = 2; i <= 10; i++) {
			answerDigital(game, game.currentHour);
			idle(100);
		}
		assertEquals(R.drawable.star_yes, resOf(game.imgStar2));
		assertEquals(R.drawable.star_yes, resOf(game.imgStar10));
		// After the tenth answer the game has started the results screen.
		assertTrue(started(game, RESULTS));
		ResultsActivity results = follow(game);
		// one error: level 2, passed
		assertEquals(R.drawable.status_yes, resOf((ImageView) results.findViewById(R.id.imageStatus)));
		// The red first star is carried over to the results screen.
		assertEquals(R.drawable.star_no, resOf(results.imgStar1));
		assertEquals(R.drawable.star_yes, resOf(results.imgStar10));
		click(results, R.id.btnNext);
		// Next on a passed results screen saves the played chapter, lesson 1 chapter 5, as
		// COMPLETED. It then opens lesson 1's menu.
		assertEquals("COMPLETED", saved(1, 5));
		Intent next = shadowOf(results).getNextStartedActivity();
		assertEquals(LESSON_MENU, next.getAction());
		assertEquals(1, next.getIntExtra(Constants.MENU_ID, 0));
	}

	/** Lessons 3-5 ask half and quarter hours: the minute buttons must step the minutes. */
	@Test
	public void whatsTheTimeHalfHoursWithTheMinuteButtons() throws Exception {
		// Lesson 3 row 6 is chapter 7, where the minute buttons are shown.
		SetDigitalTimeActivity game = openChapter(3, 6);
		waitFor(() -> visible(game, R.id.btnNext), 3000);
		assertTrue(visible(game, R.id.btnMinuteUp));
		// In this chapter one minute-up step goes from 00 to 30, and one down step returns to 00.
		click(game, R.id.btnMinuteUp);
		assertEquals("30", text(game, R.id.txtMinutes));
		click(game, R.id.btnMinuteDown);
		assertEquals("00", text(game, R.id.txtMinutes));
		// Three rounds. A single up step sets 30 only when the asked minute differs from the shown
		// one, then the hour is answered. Each round is recorded as right at once.
		for (int i = 0; i < 3; i++) {
			if (!text(game, R.id.txtMinutes).equals(two(game.currentMinute))) {
				click(game, R.id.btnMinuteUp);
			}
			answerDigital(game, game.currentHour);
			assertEquals(Boolean.TRUE, game.arrResults.get(i));
		}
	}

	// ---------- set the time ----------

	@Test
	public void setTheTimeByDraggingHandsRightAndWrong() throws Exception {
		// Lesson 1 row 5 is chapter 6, where the hands are dragged to the asked time.
		SetAnalogTimeActivity game = openChapter(1, 5);
		waitFor(() -> visible(game, R.id.btnNext) && !text(game, R.id.txtHours).isEmpty(), 3000);
		for (int i = 1; i <= 10; i++) {
			// Both times are in minutes of the day. For example, asked 03:15 gives 195 and hands
			// at 02:00 give 120, so moveMinutes(75) lands exactly on it.
			int target = Integer.parseInt(text(game, R.id.txtHours)) * 60 + Integer.parseInt(text(game, R.id.txtMinutes));
			int now = game.currentHour * 60 + game.currentMinute;
			// Round 3 is answered 60 minutes off. onNext is called directly with a null view, and
			// it moves the hands to the asked time at once.
			if (i == 3) {
				// wrong: leave the hands an hour away from the asked time
				game.moveMinutes(target - now + 60, true);
				game.onNext(null);
				assertEquals(target, game.currentHour * 60 + game.currentMinute); // the right time is shown
				waitFor(() -> game.arrResults.size() == 3, 6000);
				assertEquals(R.drawable.star_no, resOf(game.imgStar3));
			} else {
				game.moveMinutes(target - now, true);
				click(game, R.id.btnNext);
				// A right answer is recorded immediately, with no waiting.
				assertEquals(Boolean.TRUE, game.arrResults.get(i - 1));
			}
			// Lets the next question's posted work run before reading its asked time.
			idle(500);
		}
		assertEquals(R.drawable.star_yes, resOf(game.imgStar1));
		ResultsActivity results = follow(game);
		assertEquals(RESULTS, results.getIntent().getAction());
		assertEquals(R.drawable.status_yes, resOf((ImageView) results.findViewById(R.id.imageStatus)));
	}

	// ---------- test ----------

	@Test
	public void testPickTheClockRightAndWrong() throws Exception {
		// Lesson 1 row 6 is chapter 7, with four clock cards. The index of the right card and the
		// asked minute of the day are read from private fields.
		TestActivity game = openChapter(1, 6);
		int[] cards = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
		assertNotNull(((ImageView) game.findViewById(R.id.img1)).getDrawable());
		for (int i = 1; i <= 10; i++) {
			int right = (Integer) field(game, "nLastSelectedIndex");
			int asked = (Integer) field(game, "nLastDayMinutes");
			// The hour shown is the asked minutes divided by 60: 500 gives "08".
			assertEquals(two(asked / 60), text(game, R.id.txtHours));
			if (i == 1) {
				// (right + 1) % 4 is another card, wrapping 3 to 0. After the tap, only the right
				// card stays visible.
				click(game, cards[(right + 1) % 4]);
				// only the right clock stays visible, then a red star
				for (int c = 0; c < 4; c++) {
					assertEquals(c == right, visible(game, cards[c]));
				}
				waitFor(() -> game.arrResults.size() == 1, 5000);
				// Once the wrong answer is recorded, the cards are shown again.
				assertTrue(visible(game, cards[(right + 1) % 4]));
				assertEquals(R.drawable.star_no, resOf(game.imgStar1));
			} else {
				click(game, cards[right]);
				assertEquals(R.drawable.star_yes, resOf(game.imgStar2));
			}
		}
		ResultsActivity results = follow(game);
		assertEquals(RESULTS, results.getIntent().getAction());
		assertEquals(R.drawable.status_yes, resOf((ImageView) results.findViewById(R.id.imageStatus)));
	}

	// ---------- connect ----------

	@Test
	public void connectFourPairsToTimerResults() throws Exception {
		// Lesson 1 row 7 is chapter 8, the pairs game with a countdown.
		ConnectPairsActivity game = openChapter(1, 7);
		int[] left = {R.id.img1s, R.id.img3s, R.id.img5s, R.id.img7s};
		int[] right = {R.id.img2s, R.id.img4s, R.id.img6s, R.id.img8s};
		// Waits until the timer has replaced its start text. Its first value is 59 seconds.
		waitFor(() -> !text(game, R.id.txtTimer).equals(text(R.string.layout_timer_start)), 3000);
		assertEquals("00:00:59", text(game, R.id.txtTimer));
		// the countdown stops while the game is left and goes on when it is back
		pause(game);
		// idle(0) runs the tasks already due, so the text is read once the pause has taken effect.
		idle(0);
		String shown = text(game, R.id.txtTimer);
		resume(game);
		waitFor(() -> !text(game, R.id.txtTimer).equals(shown), 3000);
		boolean wrongDone = false;
		// For each left card: select it, make the single wrong pair with the first non-matching
		// right card, then tap its matching right card by equal tag.
		for (int l : left) {
			Object tag = game.findViewById(l).getTag();
			assertNotNull(tag);
			click(game, l);
			for (int r : right) {
				boolean match = tag.equals(game.findViewById(r).getTag());
				if (!match && !wrongDone) {
					click(game, r); // a wrong pair keeps both selections
					wrongDone = true;
				}
			}
			for (int r : right) {
				if (tag.equals(game.findViewById(r).getTag())) {
					click(game, r);
				}
			}
			// A matched left card turns invisible.
			assertEquals(View.INVISIBLE, game.findViewById(l).getVisibility());
		}
		Intent next = shadowOf(game).peekNextStartedActivity();
		assertEquals(TIMER_RESULTS, next.getAction());
		// The intent carries the four matched pairs and the one wrong pair.
		assertEquals(4, next.getIntExtra(Constants.MENU_COUNT_CORRECT, -1));
		assertEquals(1, next.getIntExtra(Constants.MENU_COUNT_WRONG, -1));
		int seconds = next.getIntExtra(Constants.MENU_COUNT_SECONDS, -1);
		// The seconds must lie between 1 and 29 for this quick play.
		assertTrue(seconds >= 1 && seconds < 30);
		ResultsTimerActivity results = follow(game);
		// 4 pairs, 1 wrong, under 40 s: level 3, not passed
		assertEquals(R.drawable.status_no, resOf((ImageView) results.findViewById(R.id.imageStatus)));
		assertEquals(R.anim.anim_result_boy4, resOf((ImageView) results.findViewById(R.id.imageAnimate)));
		// The wrong-count label is followed by a space and the number.
		assertEquals(text(R.string.s_hra4vyhodnoceni3) + " 1", text(results, R.id.txtCountWrong));
	}

	// ---------- try ----------

	@Test
	public void tryDayPictureAndWordsFollowTheHands() throws Exception {
		// Lesson 2 row 1 is chapter 2, where the hands can be moved freely.
		TryAnalogTimeActivity game = openChapter(2, 1);
		TimeReaderData reader = new TimeReaderData();
		// The game starts with the hands at 6 o'clock.
		waitFor(() -> game.currentHour == 6, 3000);
		ImageView day = (ImageView) game.findViewById(R.id.imageDayPicture);
		// The day picture file names give the time as four digits, so 06:00 shows day0600.jpg. The
		// hour is also spelled out in words.
		assertTrue(sameAsAsset(game, day, "day0600.jpg"));
		assertEquals(text(reader.getDLTextHourResource(6)), text(game, R.id.txtHours));
		// Next is hidden at the start and becomes visible once the hands have been moved.
		assertTrue(!visible(game, R.id.btnNext));

		// Seven +1 hour steps: 6 + 7 = 13.
		for (int i = 0; i < 7; i++) {
			click(game, R.id.btnHourPlus1);
		}
		assertEquals(13, game.currentHour);
		assertTrue(sameAsAsset(game, day, "day1300.jpg"));
		assertTrue(!sameAsAsset(game, day, "day0600.jpg"));
		assertEquals(text(reader.getDLTextHourResource(13)), text(game, R.id.txtHours));
		// Moving 30 minutes forward gives 13:30, which updates both the minute words and the
		// picture.
		game.moveMinutes(30, true);
		assertEquals(text(reader.getDLTextMinuteResource(30)), text(game, R.id.txtMinutes));
		assertTrue(sameAsAsset(game, day, "day1330.jpg"));

		assertTrue(visible(game, R.id.btnNext));
		click(game, R.id.btnNext);
		// Next saves chapter 2/2 as COMPLETED in memory and in preferences. Lesson 2's top-level
		// row (0/2) becomes UNCOMPLED while its other chapters are not done.
		assertEquals(EnumMenuStatus.COMPLETED, entry(2, 2).getMenuStatus());
		assertEquals("COMPLETED", saved(2, 2));
		assertEquals("UNCOMPLED", saved(0, 2));
		assertEquals(LESSON_MENU, shadowOf(game).getNextStartedActivity().getAction());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
	public void tryStepButtonsAndNextFitA360dpScreenInLesson7() throws Exception {
		// Lesson 7 is locked at first, so openChapter unlocks it before opening row 1.
		TryAnalogTimeActivity game = openChapter(7, 1);
		View screen = game.getWindow().getDecorView();
		// Lays out the whole window at exactly 360 by 640 pixels. At mdpi these equal dp.
		screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 360, 640);
		for (int id : new int[] {R.id.btnMinutePlus5, R.id.btnNext}) {
			View button = game.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// Each button must have a width and lie fully within the 0 to 360 width.
			assertTrue(button.getWidth() > 0 && at[0] >= 0 && at[0] + button.getWidth() <= 360);
		}
	}

	// ---------- count ----------

	private void answerCount(ClockCountActivity game, int value, int up, int down) {
		// Steps up or down toward the value, comparing the shown number each time. It stops after
		// at most 60 presses, and the assertion catches a miss.
		for (int i = 0; i < 60 && !text(game, R.id.txtCountNumber).equals(two(value)); i++) {
			press(game, Integer.parseInt(text(game, R.id.txtCountNumber)) < value ? up : down);
		}
		assertEquals(two(value), text(game, R.id.txtCountNumber));
		click(game, R.id.btnNext);
	}

	@Test
	@Config(qualifiers = "xhdpi") // the answer's size is in sp, so pixels differ from it
	public void countHoursToMidnightAndMinutesToTheHour() throws Exception {
		// lesson 2: hours to midnight
		ClockCountActivity hours = openChapter(2, 6);
		waitFor(() -> visible(hours, R.id.btnNext), 3000);
		// Lesson 2's count game asks hours 1 to 5, and the right count to midnight is 24 minus the
		// hour: 3 gives 21.
		assertTrue(hours.currentHour >= 1 && hours.currentHour <= 5);
		int right = 24 - hours.currentHour;
		// Answers one below the right count, so it is recorded as wrong.
		answerCount(hours, right - 1, R.id.btnHourUp, R.id.btnHourDown);
		// After the wrong answer, the right count is shown on the clock at the title text size.
		// The sizes are compared in pixels with a tolerance of half a pixel.
		assertEquals(Integer.toString(right), text(hours, R.id.txtAnalogDigitHours));
		assertEquals(app.getResources().getDimension(R.dimen.text_title_size),
				((TextView) hours.findViewById(R.id.txtAnalogDigitHours)).getTextSize(), 0.5f);
		waitFor(() -> hours.arrResults.size() == 1, 6000);
		assertEquals(R.drawable.star_no, resOf(hours.imgStar1));
		for (int i = 2; i <= 10; i++) {
			// The % 24 turns hour 0 into 0 instead of 24.
			answerCount(hours, (24 - hours.currentHour) % 24, R.id.btnHourUp, R.id.btnHourDown);
			assertEquals(Boolean.TRUE, hours.arrResults.get(i - 1));
		}
		ResultsActivity results = follow(hours);
		assertEquals(RESULTS, results.getIntent().getAction());
		assertEquals(R.drawable.status_yes, resOf((ImageView) results.findViewById(R.id.imageStatus)));

		// lesson 6 (after a paid purchase unlocks it): minutes to the full hour
		newProcess();
		// Lesson 6 row 8 is chapter 9, counting minutes to the full hour.
		ClockCountActivity minutes = openChapter(6, 8);
		assertEquals("6 - " + text(R.string.menu_game_count), text(minutes, R.id.txtPageTitle));
		waitFor(() -> visible(minutes, R.id.btnNext), 3000);
		for (int i = 1; i <= 10; i++) {
			// (60 - minute) % 60: 45 gives 15, and 0 gives 0.
			answerCount(minutes, (60 - minutes.currentMinute) % 60, R.id.btnMinuteUp, R.id.btnMinuteDown);
			assertEquals(Boolean.TRUE, minutes.arrResults.get(i - 1));
		}
		assertTrue(started(minutes, RESULTS));
	}

	// ---------- results ----------

	private Intent resultsIntent(int lesson, int chapter, int title) {
		// Builds the intent a game sends: the chapter, the lesson, and the game title resource
		// under MENU_ACTIVITY_TYPE.
		return new Intent(RESULTS).putExtra(Constants.MENU_ID, chapter).putExtra(Constants.MENU_PARENT_ID, lesson)
				.putExtra(Constants.MENU_ACTIVITY_TYPE, title);
	}

	@Test
	public void resultsLevelFromStarsNextRepeatBackSaveStatus() throws Exception {
		// Starting the main menu loads the settings and the menu list that the results screens
		// use.
		startMainMenu();
		// 3 errors: level 3, failed; BACK saves the chapter as not completed and goes to its lesson
		Intent failed = resultsIntent(1, 6, R.string.menu_game_setthetime);
		// Three false values, at stars 2, 4 and 7.
		failed.putExtra(Constants.MENU_ACTIVITY_STARS, stars(true, false, true, false, true, true, false, true, true, true));
		ResultsActivity results = start(failed);
		assertEquals("1 - " + text(R.string.menu_game_setthetime), text(results, R.id.txtResults));
		assertEquals(R.drawable.status_no, resOf((ImageView) results.findViewById(R.id.imageStatus)));
		assertEquals(R.anim.anim_result_boy4, resOf((ImageView) results.findViewById(R.id.imageAnimate)));
		assertEquals(R.drawable.star_no, resOf(results.imgStar2));
		results.onBackPressed();
		assertEquals("UNCOMPLED", saved(1, 6));
		// Saving the chapter also sets lesson 1's top-level row (0/1) to UNCOMPLED.
		assertEquals("UNCOMPLED", saved(0, 1));
		Activity lessonMenu = follow(results);
		// Row 5 of lesson 1 is chapter 6.
		assertEquals(EnumMenuStatus.UNCOMPLED, row(lessonMenu, 5).getMenuStatus());

		// no error: level 1; Repeat saves COMPLETED and starts the same game again
		Intent passed = resultsIntent(1, 6, R.string.menu_game_setthetime);
		passed.putExtra(Constants.MENU_ACTIVITY_STARS, stars(true, true, true, true, true, true, true, true, true, true));
		results = start(passed);
		assertEquals(R.drawable.status_yes, resOf((ImageView) results.findViewById(R.id.imageStatus)));
		assertEquals(R.anim.anim_result_boy2, resOf((ImageView) results.findViewById(R.id.imageAnimate)));
		// layoutButtonLeft is the Repeat button.
		click(results, R.id.layoutButtonLeft);
		assertEquals("COMPLETED", saved(1, 6));
		Activity again = follow(results);
		assertTrue(again instanceof SetAnalogTimeActivity);
		assertEquals(6, again.getIntent().getIntExtra(Constants.MENU_ID, 0));

		// the status is shown again after a restart
		newProcess();
		// After the restart, tapping lesson 1 shows chapter 6 as COMPLETED. Lesson 1 itself stays
		// UNCOMPLED.
		Activity menu = startMainMenu();
		tapRow(menu, 0);
		assertEquals(EnumMenuStatus.COMPLETED, row(follow(menu), 5).getMenuStatus());
		assertEquals(EnumMenuStatus.UNCOMPLED, row(menu, 0).getMenuStatus());
	}

	@Test
	public void timerResultsLevelFromTimeAndPairs() throws Exception {
		startMainMenu();
		// Each case gives the seconds, right pairs, wrong pairs, expected animation, and passed
		// (1) or not. Only the cases with all four pairs, none wrong and at most 25 seconds pass.
		int[][] cases = { // seconds, correct, wrong, level animation, passed
				{60, 3, 0, R.anim.anim_result_boy5, 0}, {45, 4, 3, R.anim.anim_result_boy3, 0},
				{25, 4, 0, R.anim.anim_result_boy1, 1}, {15, 4, 0, R.anim.anim_result_boy2, 1}};
		for (int[] c : cases) {
			Intent intent = new Intent(TIMER_RESULTS).putExtra(Constants.MENU_ID, 8).putExtra(Constants.MENU_PARENT_ID, 1)
					.putExtra(Constants.MENU_ACTIVITY_TYPE, R.string.menu_game_connect)
					.putExtra(Constants.MENU_COUNT_SECONDS, c[0]).putExtra(Constants.MENU_COUNT_CORRECT, c[1])
					.putExtra(Constants.MENU_COUNT_WRONG, c[2]);
			ResultsTimerActivity results = start(intent);
			assertEquals(Arrays.toString(c), c[3], resOf((ImageView) results.findViewById(R.id.imageAnimate)));
			assertEquals(c[4] == 1 ? R.drawable.status_yes : R.drawable.status_no,
					resOf((ImageView) results.findViewById(R.id.imageStatus)));
			// The seconds label is followed by a space and the number.
			assertEquals(text(R.string.s_hra4vyhodnoceni1) + " " + c[0], text(results, R.id.txtCountSeconds));
			click(results, R.id.btnNext);
			// Next saves chapter 1/8 as COMPLETED if the case passed, otherwise as UNCOMPLED.
			assertEquals(c[4] == 1 ? "COMPLETED" : "UNCOMPLED", saved(1, 8));
			Intent next = shadowOf(results).getNextStartedActivity();
			assertEquals(LESSON_MENU, next.getAction());
		}
	}
}
