package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SetDigitalTimeActivity extends BaseClockActivity 
{
	private static final String TAG = SetDigitalTimeActivity.class.getName();


	private int nMinutes = 0;

	private int nHours = 1;

	private TextView viewTextHours;

	private TextView viewTextMinutes;

	private Timer timer;

	private Timer timerPressShift;

	private Handler handler;

	private LinearLayout btnNext;

	private LinearLayout layoutAnalogDigitTime;

	private ImageView btnMinuteDown;

	private ImageView btnMinuteUp;

	private int nTouchMovementCounter = 0;

	private EnumShiftType eShiftType = EnumShiftType.UNKNOWN;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// title feature is requested after content is set.
		setContentView(R.layout.activity_set_digital_time);

		super.onCreate(savedInstanceState);

		timer = null;

		btnNext = (LinearLayout) findViewById(R.id.btnNext);
		// Hidden until the first random analog time has been set by the delayed task below, so the
		// answer cannot be checked against a clock that has not moved yet.
		btnNext.setVisibility(View.INVISIBLE);

		viewTextMinutes = (TextView) findViewById(R.id.txtMinutes);
		viewTextHours = (TextView) findViewById(R.id.txtHours);

		// hide flip settings button
		findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);

		// hide analog clock
		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);

		// hide correct analog time
		layoutAnalogDigitTime = (LinearLayout) findViewById(R.id.layoutAnalogDigitTime);
		layoutAnalogDigitTime.setVisibility(View.INVISIBLE);

		// hide or show +,- buttons
		btnMinuteUp = (ImageView) findViewById(R.id.btnMinuteUp);
		btnMinuteDown = (ImageView) findViewById(R.id.btnMinuteDown);

		// set layout background color
		SettingsData settingsData = SettingsData.getInstance();
		settingsData.setBackgroundColor(findViewById(R.id.screenSetDigitalTime));

		// set page title and chapter text
		((TextView) findViewById(R.id.txtPageTitle)).setText(Integer.toString(nLesson) 
				+ " - "
				+ getString(nResourceChapterTitle));

		// Lessons 1 and 2 set whole hours only, so the minute buttons are hidden. Lessons 3 to 5
		// keep the plain minute buttons, and only lessons 6 and 7 get press-and-hold repeat on
		// minutes.
		switch (nLesson) 
		{
		case 1: // 1 hour tuning

			// ======================================================================================
			// set +,- buttons to invisible
			// ======================================================================================
			btnMinuteUp.setVisibility(View.INVISIBLE);
			btnMinuteDown.setVisibility(View.INVISIBLE);

			// ======================================================================================
			// hide the time symbol
			// ======================================================================================
			findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
			findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);

			break;
		case 2: 	// 1 hour tuning
			// ======================================================================================
			// set +,- buttons to invisible
			// ======================================================================================
			btnMinuteUp.setVisibility(View.INVISIBLE);
			btnMinuteDown.setVisibility(View.INVISIBLE);

			break;

		case 3:		// 30 minutes tuning
			break;

		case 4:		// 15 minutes tuning
		case 5:
			break;

		case 6:
		case 7:
			// ======================================================================================
			// set click touch listener on minute buttons
			// ======================================================================================
			findViewById(R.id.btnMinuteUp).setOnTouchListener(new View.OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent ev) 
				{
					boolean handledHere = false;

					final int action = ev.getAction();
					// Returning true on ACTION_DOWN is what makes Android deliver the later
					// ACTION_UP or ACTION_CANCEL to this listener. The repeat loop in onResume
					// depends on either to stop.
					if (action == MotionEvent.ACTION_DOWN) 
					{
						// set counter to zero
						nTouchMovementCounter = 0;

						// plus one minute
						onMinutePlus(v);

						// set move state
						eShiftType = EnumShiftType.ENM_MINUTE_PLUS;

						handledHere = true;
					}
					else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) 
					{
						// stop the timer
						eShiftType = EnumShiftType.UNKNOWN;

						handledHere = true;
					}

					return handledHere;
				}
			});
			// ======================================================================================
			// set click touch listener on minute buttons
			// ======================================================================================
			findViewById(R.id.btnMinuteDown).setOnTouchListener(new View.OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent ev) 
				{
					boolean handledHere = false;

					final int action = ev.getAction();
					if (action == MotionEvent.ACTION_DOWN) 
					{
						// set counter to zero
						nTouchMovementCounter = 0;

						// minus one minute
						onMinuteMinus(v);

						// set move state
						eShiftType = EnumShiftType.ENM_MINUTE_MINUS;

						handledHere = true;
					}
					else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) 
					{
						// stop the timer
						eShiftType = EnumShiftType.UNKNOWN;

						handledHere = true;
					}

					return handledHere;
				}
			});
			break;
		}


		// ======================================================================================
		// set click touch listener on hour buttons
		// ======================================================================================
		findViewById(R.id.btnHourUp).setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent ev) 
			{
				boolean handledHere = false;

				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN) 
				{
					// set counter to zero
					nTouchMovementCounter = 0;

					// plus one hour
					onHourPlus(v);

					// set move state
					eShiftType = EnumShiftType.ENM_HOUR_PLUS;

					handledHere = true;
				}
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) 
				{
					// stop the timer
					eShiftType = EnumShiftType.UNKNOWN;

					handledHere = true;
				}

				return handledHere;
			}
		});
		// ======================================================================================
		// set click touch listener on hour buttons
		// ======================================================================================
		findViewById(R.id.btnHourDown).setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent ev) 
			{
				boolean handledHere = false;

				final int action = ev.getAction();
				if (action == MotionEvent.ACTION_DOWN) 
				{
					// set counter to zero
					nTouchMovementCounter = 0;

					// minus one hour
					onHourMinus(v);

					// set move state
					eShiftType = EnumShiftType.ENM_HOUR_MINUS;

					handledHere = true;
				}
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) 
				{
					// stop the timer
					eShiftType = EnumShiftType.UNKNOWN;

					handledHere = true;
				}
				return handledHere;
			}
		});

		// on info click listener
		btnShowHelp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initiatePopupWindow(getString(R.string.s_hra1instrukce1));
				sayHelpInstruction(SetDigitalTimeActivity.this, new int[] { R.raw.hra1instrukce1 });
			}
		});

		// disable clock touch
		isClockTouchable = false;

		// Shows the starting value 01:00, so the hour text is never empty.
		updateDigitalTime();

		sayHelpInstruction(SetDigitalTimeActivity.this, new int[] { R.raw.hra1instrukce1 });

		// create handler for display random time
		handler = new Handler();

		// use timer for showing new random time
		Timer localTimer = new Timer();
		// This local timer fires only once, after 200 ms, and is separate from the timer field.
		// Its task cancels it, so onNext need not.
		localTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				localTimer.cancel(); // its only task: the timer's thread ends after it

				// The TimerTask runs on a background thread, so any view change is posted to the
				// UI thread through the handler.
				handler.post(new Runnable() {

					@Override
					public void run() {
						updateAnalogTime();
						btnNext.setVisibility(View.VISIBLE);
					}
				});

			}
		}, 200);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvira.clocks.fr.BaseClockActivity#onResume()
	 */
	@Override
	protected void onResume() 
	{
		// always required
		super.onResume();

		// ======================================================================================
		// initiate timer for pressing + or - buttons
		// ======================================================================================
		timerPressShift = new Timer();
		// Auto-repeat runs here. After 100 ms the task ticks every 150 ms. The counter must pass
		// 4, so the first repeat comes on the fifth tick, about 100 + 4 * 150 = 700 ms after the
		// press, and then every 150 ms. onPause cancels this timer and onResume makes a new one,
		// so only one runs at a time.
		timerPressShift.schedule(new TimerTask() 
		{
			@Override
			public void run() 
			{
				// Changing the time updates TextViews, so this must run on the UI thread.
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						switch (eShiftType) {
						case ENM_HOUR_PLUS:
							// touch move counter
							nTouchMovementCounter++;

							if (nTouchMovementCounter > 4)
								onHourPlus(null);

							break;
						case ENM_HOUR_MINUS:
							// touch move counter
							nTouchMovementCounter++;

							if (nTouchMovementCounter > 4)
								onHourMinus(null);

							break;
						case ENM_MINUTE_PLUS:
							// touch move counter
							nTouchMovementCounter++;

							if (nTouchMovementCounter > 4)
								onMinutePlus(null);

							break;
						case ENM_MINUTE_MINUS:
							// touch move counter
							nTouchMovementCounter++;

							if (nTouchMovementCounter > 4)
								onMinuteMinus(null);

							break;
						default:
							break;

						}

					}
				});
			}
		}, 100, 150);
	}

	public void onHourPlus(View v) 
	{
		nHours++;
		// Lesson 1 uses a 12 hour dial, so hours go 1..12. Every other lesson uses 0..23.
		if (nLesson == 1)
		{
			if (nHours > 12)
				nHours = 1;
		}
		else
		{
			if (nHours > 23)
				nHours = 0;
		}
		updateDigitalTime();
	}

	public void onHourMinus(View v) 
	{
		nHours--;
		if (nLesson == 1)
		{
			// On the 12 hour dial, stepping down from 1 wraps to 12, because 0 is not shown there.
			if (nHours < 1)
				nHours = 12;
		}
		else
		{
			if (nHours < 0)
				nHours = 23;
		}
		updateDigitalTime();
	}

	public void onMinutePlus(View v) 
	{
		// The step matches the lesson. Lesson 3 moves 30 minutes, lessons 4 and 5 move 15, and all
		// others move 1.
		int moveShift = 1;
		switch (nLesson) {
		case 3:
			moveShift = 30;
			break;
		case 4:
		case 5:
			moveShift = 15;
			break;
		case 6:
		case 7:
			moveShift = 1;
			break;
		default:
			break;
		}

		nMinutes += moveShift;

		// The value wraps to 0 without carrying into the hour. With 15 minute steps, 45 + 15 gives
		// 60, which becomes 0.
		if (nMinutes > 59)
		{
			nMinutes = 0;
		}

		updateDigitalTime();
	}

	public void onMinuteMinus(View v) 
	{
		int moveShift = 1;
		switch (nLesson) {
		case 3:
			moveShift = 30;
			break;
		case 4:
		case 5:
			moveShift = 15;
			break;
		case 6:
		case 7:
			moveShift = 1;
			break;
		default:
			break;
		}

		nMinutes -= moveShift;

		if (nMinutes < 0)
		{
			// Wrapping to 60 - step keeps the value on the lesson's grid. With a 15 minute step, 0
			// goes to 45. With a 30 minute step, 0 goes to 30.
			nMinutes = 60 - moveShift;
		}

		updateDigitalTime();
	}

	private void updateDigitalTime() 
	{
		// The "00" pattern pads to two digits, so 5 is shown as "05".
		DecimalFormat myFormatter = new DecimalFormat("00");

		// ======================================================================================
		// minutes
		// ======================================================================================
		viewTextMinutes.setText(myFormatter.format(nMinutes));

		// ======================================================================================
		// hours
		// ======================================================================================
		viewTextHours.setText(myFormatter.format(nHours));
	}


	private void updateAnalogTime()
	{
		// countMoves * moveShift sets the largest shift. For lessons 1 to 5 that is 24 * 60 = 48 *
		// 30 = 96 * 15 = 1440 minutes, one full day. For lessons 6 and 7 it is 1200 minutes, and
		// the default is 10.
		int  countMoves = 10;
		int  moveShift = 1;
		int  nShift = 0;
		switch (nLesson) {
		case 3:
			countMoves = 48;
			moveShift = 30;
			break;
		case 4:		// 15 minutes
		case 5:		// 15 minutes
			countMoves = 96;
			moveShift = 15;
			break;
		case 6:
		case 7:
			countMoves = 1200;
			moveShift = 1;
			break;
		case 1:		// one hour
		case 2:		// one hour
			countMoves = 24;
			moveShift = 60;
			break;
		default:
			countMoves = 10;
			break;
		}

		Random random = new Random();

		// nextInt(countMoves) gives 0..countMoves-1. Adding 1 means the clock always moves by at
		// least one step, so the new time never equals the old one.
		nShift = random.nextInt(countMoves) + 1;

		nShift *= moveShift;

		// ========================================================================
		// for more difficult lesson 15mins, change minute if hour shift is not possible
		// ========================================================================
		if ((nLesson == 4) && (((currentMinute + nShift) % 60) == 45))
		{
			// shift for 30 minutes
			nShift += 30;
		}

		// update analog time
		moveMinutes(nShift, false);
	}

	/**
	 * next step
	 */
	public void onNext(View v)
	{
		Boolean bLastResult = false;
		
		int currentHourTemp = currentHour;
		
		// The analog time runs from 0 to 23. For lesson 1 it is changed to 1..12 to match the hour
		// buttons. For example, 0 becomes 12 and 15 becomes 3.
		if (nLesson == 1)
		{
			// ======================================================================================
			// 12 hours clock, 0:00 is shown as 12:00
			// ======================================================================================
			if (currentHour == 0)
			{
				currentHourTemp = 12;
			}
			
			if (currentHour > 12)
			{
				currentHourTemp -= 12;
			}
		}
		
		if ((currentHourTemp == nHours) && (currentMinute == nMinutes ))
		{
			bLastResult = true;
		}

		if (bLastResult == true)
		{
			// ======================================================================================
			// positive sound
			// ======================================================================================	
			playPositiveSound();

			// add star
			updateStars(true);
		}
		else
		{
			playNegativeSound();
			
			// ======================================================================================
			// blink analog time for negative solution
			// ======================================================================================	
			btnNext.setVisibility(View.INVISIBLE);

			// cancel old timer if exist
			if (timer != null) 
			{
				timer.cancel();
				timer.purge();
				timer = null;
			}

			// Any blink already running is cancelled first, so two tasks never toggle the same
			// views at the same time.
			timer = new Timer();

			// After 100 ms the task ticks every 400 ms. Each tick flips between the shown and
			// dimmed state, and on the eighth tick it restores alpha 1 and stops, about 3 seconds
			// in total.
			timer.schedule(new TimerTask() 
			{
				// internal switch on-off
				private boolean switchOnOff = true;
				private int timerCounter = 0;

				@Override
				public void run() 
				{
					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							// increase timer counter
							timerCounter++;

							// This runs before the state is flipped, so the first tick shows the
							// correct time at full alpha.
							if (switchOnOff == true) 
							{
								// show analog time
								layoutAnalogDigitTime.setVisibility(View.VISIBLE);

								// clear alpha
								imgHour.setAlpha(1f);
								imgMinute.setAlpha(1f);
								findViewById(R.id.imageTimeSymbol).setAlpha(1f);
							} 
							else 
							{
								// set alpha
								imgHour.setAlpha(0.3f);
								imgMinute.setAlpha(0.3f);
								findViewById(R.id.imageTimeSymbol).setAlpha(0.3f);

								// hide analog time
								layoutAnalogDigitTime.setVisibility(View.INVISIBLE);
							}

							// set new value for switch
							switchOnOff = (!switchOnOff);

							// finish blink analog time
							if (timerCounter > 7) 
							{
								// hide analog time
								layoutAnalogDigitTime.setVisibility(View.INVISIBLE);

								imgHour.setAlpha(1f);
								imgMinute.setAlpha(1f);
								findViewById(R.id.imageTimeSymbol).setAlpha(1f);

								// show next button again
								btnNext.setVisibility(View.VISIBLE);

								// add star
								updateStars(false);

								// stop timer
								timer.cancel();
								timer.purge();
								timer = null;
							}
						}
					});
				}
			}, 100, 400);

			// show analog time
			layoutAnalogDigitTime.setVisibility(View.VISIBLE);
		}
	}

	private void updateStars(boolean bLastResult) 
	{
		// When addStarAndContinue returns false the lesson is over. Otherwise the same screen goes
		// on with a new random time.
		if (addStarAndContinue(bLastResult)) 
		{
			updateAnalogTime();
		}
		else
		{
			// if ended show chapter result
			// add results array to bundle
			Bundle bundle = new Bundle();
			bundle.putSerializable(Constants.MENU_ACTIVITY_STARS, arrResults);

			// The results screen gets the star results together with the chapter, the lesson and
			// the title resource.
			startActivity(new Intent("com.solvira.clocks.fr.showresults")
					.putExtra(Constants.MENU_ID, nChapter)
					.putExtra(Constants.MENU_PARENT_ID, nLesson)
					.putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle).putExtras(bundle));
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// A button held when the screen pauses gets no ACTION_UP, so the press ends here.
		eShiftType = EnumShiftType.UNKNOWN;

		// ======================================================================================
		// release timerPressShift
		// ======================================================================================	
		if (timerPressShift != null)
		{
			timerPressShift.cancel();
			timerPressShift.purge();
			timerPressShift = null;
		}
	}

}
