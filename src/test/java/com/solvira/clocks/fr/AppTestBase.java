package com.solvira.clocks.fr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvira.clocks.billing.StoreBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app's screens as the system does: activities are resolved from the manifest by the
 * intent that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	/**
	 * Each started activity keeps its controller so it can later be paused and resumed; JUnit
	 * makes a new map for every test.
	 */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	@Before
	public void setUpApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every media file reads as 100 ms long with no preparation delay, so sounds the screens
		// play can run.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Without a fresh process, singleton state from the previous test would carry over.
		newProcess();
	}

	@After
	public void tearDownBilling() {
		// The paid flag is set through a static call, so it would outlive the test and unlock
		// lessons in the next one.
		StoreBilling.setPaidForTest(false);
	}

	/** A new start of the app's process: the singletons are made anew, the preferences stay. */
	protected static void newProcess() throws Exception {
		// The private field must keep the name mInstance, or getDeclaredField throws
		// NoSuchFieldException.
		setStatic(ApplicationFlowData.class, "mInstance", new ApplicationFlowData());
		setStatic(SettingsData.class, "mInstance", new SettingsData());
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		// Field.set still throws on a static final field, so mInstance must not be final.
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Starts the activity that the manifest gives for the intent, through onResume. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) throws Exception {
		// When no manifest entry matches, info is null and the next line throws.
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
		controllers.put(controller.get(), controller);
		// as on a device, an activity that finishes in onCreate goes no further
		if (!controller.get().isFinishing()) {
			// postCreate(null) means no saved state, as on a first start.
			controller.start().postCreate(null).resume().visible();
		}
		return controller.get();
	}

	/** The user leaves the screen for a moment (screen lock, another app): it pauses. */
	protected void pause(Activity activity) {
		controllers.get(activity).pause();
	}

	/** The user is back on the paused screen. */
	protected void resume(Activity activity) {
		controllers.get(activity).resume();
	}

	protected Activity startMainMenu() throws Exception {
		return start(new Intent("com.solvira.clocks.fr.mainmenu"));
	}

	/**
	 * Main menu, the lesson row, then the chapter row: the screen that the app starts for it. A
	 * locked lesson is first unlocked as a paid purchase does.
	 */
	protected <T extends Activity> T openChapter(int lesson, int chapterRow) throws Exception {
		Activity main = startMainMenu();
		// Lessons fill the first rows in order, so lesson n sits at position n - 1.
		if (row(main, lesson - 1).getMenuStatus() == MenuElementData.EnumMenuStatus.LOCKED) {
			ApplicationFlowData.getInstance().unlockLevels(main);
			// unlockLevels starts a screen, and the menu it leads to is used from here on.
			main = follow(main);
		}
		tapRow(main, lesson - 1);
		Activity lessonMenu = follow(main);
		tapRow(lessonMenu, chapterRow);
		// the lesson menu that gets a chapter tap starts the chapter and finishes
		return follow(follow(lessonMenu));
	}

	/** The screen that the activity started last. */
	protected <T extends Activity> T follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each call returns the next
		// intent, or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			// Screens started through the application context are queued on the application, not
			// the activity.
			next = shadowOf(app).getNextStartedActivity();
		}
		return start(next);
	}

	protected static ListView menuList(Activity menu) {
		return (ListView) menu.findViewById(android.R.id.list);
	}

	protected static MenuElementData row(Activity menu, int position) {
		return (MenuElementData) menuList(menu).getItemAtPosition(position);
	}

	/** Taps a row of a menu list as the user does. */
	protected static void tapRow(Activity menu, int position) {
		ListView list = menuList(menu);
		// The row view is built only for the click, and the position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static void click(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		view.performClick();
	}

	protected static void idle(long millis) {
		// This moves the main looper's clock forward and runs tasks due within that time; it never
		// waits for other threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected String text(int resource) {
		return app.getString(resource);
	}

	protected static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	protected static boolean visible(Activity activity, int viewId) {
		return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	/** The resource that the image view's drawable was made from. */
	protected static int resOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** The status saved for a menu entry, or null. */
	protected String saved(int parentId, int levelId) {
		// Preferences "appdata" in mode 0 (MODE_PRIVATE); for example, saved(0, 2) reads key
		// "appFlow_0_2".
		return app.getSharedPreferences("appdata", 0).getString("appFlow_" + parentId + "_" + levelId, null);
	}
}
