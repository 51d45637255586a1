/*
 * Runs a practice screen where the learner steps an analog clock forward with buttons and sees a
 * picture of the matching part of the day. onCreate builds the time-interval table, reads the
 * lesson number from the launching intent, inflates the bottom button row that fits that lesson
 * and plays a spoken instruction. Each time change reaches updateTimeInfo, which finds the
 * interval holding the current minute of the day and loads its picture from the assets. The step
 * handlers all forward a fixed number of minutes to moveMinutes, and onNext opens the results
 * screen.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TheoryMinutesMovementActivity extends BaseClockActivity {

	private static final String TAG = "TryAnalogTimeActivity";

	private RelativeLayout layoutBottomControls;
	private ImageView imageDayPicture;
	private ArrayList<ActivityIntervalData> arrIntervals;
	/**
	 * Set only when the intent action matches; otherwise it keeps the default 0, and if the extra
	 * is missing it is −1, and both values choose the default button row.
	 */
	private int nLesson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_theory_minutes_movement);

		// init data structures
		initIntervals();

		// Looked up before super.onCreate for the same reason: updateTimeInfo writes to this view.
		imageDayPicture = (ImageView) findViewById(R.id.imageDayPicture); 

		super.onCreate(savedInstanceState);

		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTryAnalogTime));

		Intent intent = getIntent();
		String action = intent.getAction();
		if ("com.solvira.clocks.fr.gametry".equals(action)) {

			nLesson = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
		}


		layoutBottomControls = (RelativeLayout) findViewById(R.id.layoutBottomButtons);

		// load proper lower button layout
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Lessons 1, 2, 4 and any unlisted number get the row with only the 60-minute step;
		// lessons 3, 5, 6 and 7 get rows with more steps.
		switch (nLesson) {
		case 1:
		case 2:
		case 4:           	 
			inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
			break;

		case 3:
			inflater.inflate(R.layout.block_lower_buttons_try_60_30, layoutBottomControls);
			break;

		case 5:
			inflater.inflate(R.layout.block_lower_buttons_try_60_30_15, layoutBottomControls);
			break;

		case 6:
			inflater.inflate(R.layout.block_lower_buttons_try_60_30_5_1, layoutBottomControls);

			// In lessons 6 and 7 the minute numbers in steps of five are drawn only when the
			// minute-number setting is the standard one.
			if (SettingsData.getInstance().clockNrMinutes == SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD) {

				imgClockNrMinutes.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.imgClockNrMinutes)).setImageResource(R.drawable.clock_minutesnumbersinterval5);
			}
			break;

		case 7:
			inflater.inflate(R.layout.block_lower_buttons_try_60_30_15_5, layoutBottomControls);

			if (SettingsData.getInstance().clockNrMinutes == SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD) {

				imgClockNrMinutes.setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.imgClockNrMinutes)).setImageResource(R.drawable.clock_minutesnumbersinterval5);
			}
			break;

		default:
			inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
		}

		btnShowHelp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_hra2instrukce1));        
			}
		});

		// The clock face is not used for input here; the time changes through the step buttons.
		isClockTouchable = false;

		// Plays the instruction once on start; when it ends, the completion listener hands the
		// player to resetMediaPlayer.
		soundInstruction = MediaPlayer.create(this, R.raw.hra2instrukce1);
		soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				resetMediaPlayer(soundInstruction);			}
		});
		soundInstruction.start();
	}	

	/**
	 * Each entry covers minutes after nMinuteFrom up to and including nMinuteTo. The entries are
	 * in order and each starts where the previous one ends, so together they cover 0 to 1440
	 * without gaps or overlap; the first starts at −1 so that minute 0 (midnight) falls in it.
	 */
	private void initIntervals() {

		arrIntervals = new ArrayList<ActivityIntervalData>();
		arrIntervals.add(new ActivityIntervalData(-1, 60, "day0100.jpg"));
		arrIntervals.add(new ActivityIntervalData(60, 90, "day0130.jpg"));
		arrIntervals.add(new ActivityIntervalData(90, 120, "day0200.jpg"));
		arrIntervals.add(new ActivityIntervalData(120, 150, "day0230.jpg"));
		arrIntervals.add(new ActivityIntervalData(150, 180, "day0300.jpg"));
		arrIntervals.add(new ActivityIntervalData(180, 240, "day0400.jpg"));
		arrIntervals.add(new ActivityIntervalData(240, 270, "day0430.jpg"));
		arrIntervals.add(new ActivityIntervalData(270, 300, "day0500.jpg"));
		arrIntervals.add(new ActivityIntervalData(300, 330, "day0530.jpg"));
		arrIntervals.add(new ActivityIntervalData(330, 360, "day0600.jpg"));
		arrIntervals.add(new ActivityIntervalData(360, 375, "day0615.jpg"));
		arrIntervals.add(new ActivityIntervalData(375, 400, "day0640.jpg"));
		arrIntervals.add(new ActivityIntervalData(400, 405, "day0645.jpg"));
		arrIntervals.add(new ActivityIntervalData(405, 420, "day0700.jpg"));
		arrIntervals.add(new ActivityIntervalData(420, 445, "day0725.jpg"));
		arrIntervals.add(new ActivityIntervalData(445, 465, "day0745.jpg"));
		arrIntervals.add(new ActivityIntervalData(465, 480, "day0800.jpg"));		
		arrIntervals.add(new ActivityIntervalData(480, 510, "day0830.jpg"));
		arrIntervals.add(new ActivityIntervalData(510, 540, "day0900.jpg"));
		arrIntervals.add(new ActivityIntervalData(540, 555, "day0915.jpg"));
		arrIntervals.add(new ActivityIntervalData(555, 570, "day0930.jpg"));
		arrIntervals.add(new ActivityIntervalData(570, 600, "day1000.jpg"));
		arrIntervals.add(new ActivityIntervalData(600, 630, "day1030.jpg"));
		arrIntervals.add(new ActivityIntervalData(630, 660, "day1100.jpg"));		
		arrIntervals.add(new ActivityIntervalData(660, 720, "day1200.jpg"));
		arrIntervals.add(new ActivityIntervalData(720, 780, "day1300.jpg"));
		arrIntervals.add(new ActivityIntervalData(780, 795, "day1315.jpg"));
		arrIntervals.add(new ActivityIntervalData(795, 810, "day1330.jpg"));
		arrIntervals.add(new ActivityIntervalData(810, 840, "day1400.jpg"));
		arrIntervals.add(new ActivityIntervalData(840, 870, "day1430.jpg"));
		arrIntervals.add(new ActivityIntervalData(870, 900, "day1500.jpg"));
		arrIntervals.add(new ActivityIntervalData(900, 915, "day1515.jpg"));
		arrIntervals.add(new ActivityIntervalData(915, 930, "day1530.jpg"));
		arrIntervals.add(new ActivityIntervalData(930, 960, "day1600.jpg"));
		arrIntervals.add(new ActivityIntervalData(960, 975, "day1615.jpg"));
		arrIntervals.add(new ActivityIntervalData(975, 990, "day1630.jpg"));
		arrIntervals.add(new ActivityIntervalData(990, 1005, "day1645.jpg"));
		arrIntervals.add(new ActivityIntervalData(1005, 1020, "day1700.jpg"));
		arrIntervals.add(new ActivityIntervalData(1020, 1035, "day1715.jpg"));
		arrIntervals.add(new ActivityIntervalData(1035, 1050, "day1730.jpg"));
		arrIntervals.add(new ActivityIntervalData(1050, 1080, "day1800.jpg"));
		arrIntervals.add(new ActivityIntervalData(1080, 1120, "day1840.jpg"));
		arrIntervals.add(new ActivityIntervalData(1120, 1140, "day1900.jpg"));
		arrIntervals.add(new ActivityIntervalData(1140, 1160, "day1920.jpg"));
		arrIntervals.add(new ActivityIntervalData(1160, 1170, "day1930.jpg"));
		arrIntervals.add(new ActivityIntervalData(1170, 1185, "day1945.jpg"));
		arrIntervals.add(new ActivityIntervalData(1185, 1200, "day2000.jpg"));
		arrIntervals.add(new ActivityIntervalData(1200, 1215, "day2015.jpg"));
		arrIntervals.add(new ActivityIntervalData(1215, 1230, "day2030.jpg"));
		arrIntervals.add(new ActivityIntervalData(1230, 1260, "day2100.jpg"));
		arrIntervals.add(new ActivityIntervalData(1260, 1290, "day2130.jpg"));
		arrIntervals.add(new ActivityIntervalData(1290, 1320, "day2200.jpg"));
		arrIntervals.add(new ActivityIntervalData(1320, 1350, "day2230.jpg"));
		arrIntervals.add(new ActivityIntervalData(1350, 1380, "day2300.jpg"));
		arrIntervals.add(new ActivityIntervalData(1380, 1410, "day2330.jpg"));
		arrIntervals.add(new ActivityIntervalData(1410, 1440, "day2400.jpg"));
	}

	@Override
	protected void updateTimeInfo(int nHours, int nMinutes) {

		// Minutes since midnight, e.g. 07:30 gives 450.
		int nMinuteInDay = (nHours * 60) + nMinutes;
		String strSelectedPicture = "day1515.jpg"; 

		Boolean bSelected = false;
		// A linear scan where the first matching interval wins. For 450 the test 445 < 450 ≤ 465
		// matches and selects day0745.jpg; exactly 445 instead falls in 420–445 and selects
		// day0725.jpg.
		for (ActivityIntervalData item : arrIntervals) {

			if (nMinuteInDay > item.getnMinuteFrom() && nMinuteInDay <= item.getnMinuteTo()) {

				strSelectedPicture = item.getStrPictureFileName(); 
				bSelected = true;
				break;
			}
		}

		// A minute outside every interval (below 0 or above 1440) matches nothing, and the current
		// picture stays.
		if (bSelected) {

			try {

				// If the asset cannot be opened or read, the IOException is logged and the
				// previous picture stays.
				InputStream ims = getAssets().open(strSelectedPicture);
				Drawable dr = Drawable.createFromStream(ims, null);
				ims.close();
				imageDayPicture.setImageDrawable(dr);

			} catch (IOException ex) {

				Log.e(TAG, "Image is not loaded! " + ex.getMessage());
			}
		}
	}

	public void onNext(View v) {

		// This activity is not finished, so it stays on the back stack beneath the results screen.
		Intent i = new Intent(this, ResultsActivity.class);
		startActivity(i);
	}
	
	/**
	 * The step handlers differ only in the minute count they pass: 60, 30, 15, 5 or 1, each with
	 * false as the second argument.
	 */
	@Override
	public void onHourPlus1(View v) {

		moveMinutes(60, false);
	}

	@Override
	public void onMinutePlus30(View v) {

		moveMinutes(30, false);
	}

	@Override
	public void onMinutePlus15(View v) {

		moveMinutes(15, false);
	}

	@Override
	public void onMinutePlus5(View v) {

		moveMinutes(5, false);
	}

	@Override
	public void onMinutePlus1(View v) {

		moveMinutes(1, false);
	}
}
