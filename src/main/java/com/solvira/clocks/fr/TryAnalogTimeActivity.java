/*
 * Runs a clock exercise screen where the user turns the analog clock hands and the screen answers
 * with a matching day picture, hour and minute text from TimeReaderData, and a voice readout once
 * the hands have rested. onCreate builds the lower button block for the current lesson, hides
 * Next, and after 200 ms posts a lesson-dependent start value to moveMinutes on the UI thread.
 * Each reported time change goes through updateTimeInfo, which pushes a position on a stack, picks
 * a picture from the minute-of-day table built by initIntervals, and fills the text fields. A
 * repeating timer, started in onResume and cancelled in onPause, reads the newest position aloud
 * once it is older than READ_CLOCK_DELAY. From the seventh change on, Next lets the lesson be
 * marked completed.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class TryAnalogTimeActivity extends BaseClockActivity {
	
	private static final String TAG = "TryAnalogTimeActivity";
	
    /**
     * Counts calls to updateTimeInfo; once it exceeds 6, that is from the seventh change on, the
     * Next button is shown.
     */
    private int nTimeChangeCounter=0;
    /**
     * Milliseconds the newest stacked position must age before it is read aloud; with the 400 ms
     * timer period, a reading starts roughly 800 to 1200 ms after the last move.
     */
    private static final long READ_CLOCK_DELAY = 800;    
	/**
	 * Repeating reader timer, null whenever it is not running, so onResume never starts a second
	 * one and onPause can restart it cleanly, since a cancelled Timer cannot be scheduled again.
	 */
	private Timer timerReadClock;
	private static final long TIMER_INTERVAL = 400;
	/**
	 * Source of hour and minute text and sound resources; updateTimeInfo and readTime skip their
	 * reading work while it is null.
	 */
	private TimeReaderData timeReader;
	private ImageView imageDayPicture;
	private LinearLayout btnNext;
	private TextView txtHours;
	private TextView txtMinutes;

	/**
	 * Positions pushed on the UI thread by updateTimeInfo and consumed by the reader timer thread;
	 * Stack is a synchronized Vector, and the reader only looks at the top entry.
	 */
	private Stack<ClockTimePosition> stackTimePositions = new Stack<ClockTimePosition>();
	/**
	 * Minute-of-day ranges mapped to asset picture names, filled once by initIntervals before any
	 * time update.
	 */
	private ArrayList<ActivityIntervalData> arrIntervals;
	// Define a handler object to update the GUI through timer
	private Handler handler;

	private RelativeLayout layoutBottomControls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// nastavení okna
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_try_analog_time);
        initIntervals();
        imageDayPicture = (ImageView) findViewById(R.id.imageDayPicture);
        super.onCreate(savedInstanceState);
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTryAnalogTime));
        
        // inicializuj úlohu
        timeReader = new TimeReaderData();
        timerReadClock = null;
        
        // seskládej spodní blok s tlačítky
        layoutBottomControls = (RelativeLayout) findViewById(R.id.layoutBottomButtons);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Lessons 1 and 2 hide the current-time block and then fall through without a break to
		// case 4, so all three get the 60-minute button block.
		switch (nLesson) {
			case 1:
			case 2: // 60 minutes
			    findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
			case 4: // 60 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
				break;
			case 3: // 30 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_30, layoutBottomControls);
				break;
			case 5: // 15 or 30 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_60_30_15, layoutBottomControls);
				break;
			case 6: // 5 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_60_30_5_1, layoutBottomControls);
				// In lessons 6 and 7 the 5-minute number overlay is shown only when the
				// minute-numbers setting is the standard one.
				if (SettingsData.getInstance().clockNrMinutes == SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD) {
					imgClockNrMinutes.setVisibility(View.VISIBLE);
                    imgClockNrMinutes.setImageResource(R.drawable.clock_minutesnumbersinterval5);
				}
				break;
			case 7: // 5 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_60_30_15_5, layoutBottomControls);
				if (SettingsData.getInstance().clockNrMinutes == SettingsData.EnumSettingsNrMinutes.SETTINGS_MINUTESINTERVAL_STANDARD) {
					imgClockNrMinutes.setVisibility(View.VISIBLE);
                    imgClockNrMinutes.setImageResource(R.drawable.clock_minutesnumbersinterval5);
				}
				break;
			default: // 60 minutes
				inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
				break;
		}

		btnNext = (LinearLayout) findViewById(R.id.btnNext);
		// Stays hidden until updateTimeInfo has counted enough changes.
		btnNext.setVisibility(View.INVISIBLE);

		txtHours = (TextView) findViewById(R.id.txtHours);
		txtMinutes = (TextView) findViewById(R.id.txtMinutes);

		// nastav onClick metodu pro tlačítko s nápovědou
		isClockTouchable = true;
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	        	initiatePopupWindow(getString(R.string.s_hra2instrukce2));
	    		sayHelpInstruction(TryAnalogTimeActivity.this, new int[]{R.raw.hra2instrukce2});
			}
		});

		// The help instruction is also spoken once on start, not only when the help button is
		// pressed.
		sayHelpInstruction(this, new int[]{R.raw.hra2instrukce2});

		// slouží pro aktualizování hodin v timeru
		handler = new Handler();
		// One-shot timer: fires after 200 ms, cancels itself, and hands the actual work to the
		// handler.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (nLesson == 3)
						{
							moveMinutes(390, true);
						}
						else if (nLesson == 4)
						{
							moveMinutes(375, true);
						}
						else if (nLesson == 5)
						{
							moveMinutes(405, true);
						}
						else
						{
							moveMinutes(360, true);
						}
					}
				});
			}
		}, 200);
	}
	
	/**
	 * Builds the picture table as consecutive ranges (from, to]: each range starts where the
	 * previous one ends, the first starts at -1 so minute 0 is covered, and the last ends at 1440,
	 * so every minute from 0 to 1440 matches exactly one entry. Widths vary, e.g. (400,405] is
	 * five minutes wide. Changing a boundary means changing the neighbouring entry too, or a gap
	 * or overlap appears.
	 */
	private void initIntervals()
	{
		arrIntervals=new ArrayList<ActivityIntervalData>();
		arrIntervals.add(new ActivityIntervalData(-1,60,"day0100.jpg"));
		arrIntervals.add(new ActivityIntervalData(60,90,"day0130.jpg"));
		arrIntervals.add(new ActivityIntervalData(90,120,"day0200.jpg"));
		arrIntervals.add(new ActivityIntervalData(120,150,"day0230.jpg"));
		arrIntervals.add(new ActivityIntervalData(150,180,"day0300.jpg"));
		arrIntervals.add(new ActivityIntervalData(180,240,"day0400.jpg"));
		arrIntervals.add(new ActivityIntervalData(240,270,"day0430.jpg"));
		arrIntervals.add(new ActivityIntervalData(270,300,"day0500.jpg"));
		arrIntervals.add(new ActivityIntervalData(300,330,"day0530.jpg"));
		arrIntervals.add(new ActivityIntervalData(330,360,"day0600.jpg"));
		arrIntervals.add(new ActivityIntervalData(360,375,"day0615.jpg"));
		arrIntervals.add(new ActivityIntervalData(375,400,"day0640.jpg"));
		arrIntervals.add(new ActivityIntervalData(400,405,"day0645.jpg"));
		arrIntervals.add(new ActivityIntervalData(405,420,"day0700.jpg"));
		arrIntervals.add(new ActivityIntervalData(420,445,"day0725.jpg"));
		arrIntervals.add(new ActivityIntervalData(445,465,"day0745.jpg"));
		arrIntervals.add(new ActivityIntervalData(465,480,"day0800.jpg"));
		arrIntervals.add(new ActivityIntervalData(480,510,"day0830.jpg"));
		arrIntervals.add(new ActivityIntervalData(510,540,"day0900.jpg"));
		arrIntervals.add(new ActivityIntervalData(540,555,"day0915.jpg"));
		arrIntervals.add(new ActivityIntervalData(555,570,"day0930.jpg"));
		arrIntervals.add(new ActivityIntervalData(570,600,"day1000.jpg"));
		arrIntervals.add(new ActivityIntervalData(600,630,"day1030.jpg"));
		arrIntervals.add(new ActivityIntervalData(630,660,"day1100.jpg"));
		arrIntervals.add(new ActivityIntervalData(660,720,"day1200.jpg"));
		arrIntervals.add(new ActivityIntervalData(720,780,"day1300.jpg"));
		arrIntervals.add(new ActivityIntervalData(780,795,"day1315.jpg"));
		arrIntervals.add(new ActivityIntervalData(795,810,"day1330.jpg"));
		arrIntervals.add(new ActivityIntervalData(810,840,"day1400.jpg"));
		arrIntervals.add(new ActivityIntervalData(840,870,"day1430.jpg"));
		arrIntervals.add(new ActivityIntervalData(870,900,"day1500.jpg"));
		arrIntervals.add(new ActivityIntervalData(900,915,"day1515.jpg"));
		arrIntervals.add(new ActivityIntervalData(915,930,"day1530.jpg"));
		arrIntervals.add(new ActivityIntervalData(930,960,"day1600.jpg"));
		arrIntervals.add(new ActivityIntervalData(960,975,"day1615.jpg"));
		arrIntervals.add(new ActivityIntervalData(975,990,"day1630.jpg"));
		arrIntervals.add(new ActivityIntervalData(990,1005,"day1645.jpg"));
		arrIntervals.add(new ActivityIntervalData(1005,1020,"day1700.jpg"));
		arrIntervals.add(new ActivityIntervalData(1020,1035,"day1715.jpg"));
		arrIntervals.add(new ActivityIntervalData(1035,1050,"day1730.jpg"));
		arrIntervals.add(new ActivityIntervalData(1050,1080,"day1800.jpg"));
		arrIntervals.add(new ActivityIntervalData(1080,1120,"day1840.jpg"));
		arrIntervals.add(new ActivityIntervalData(1120,1140,"day1900.jpg"));
		arrIntervals.add(new ActivityIntervalData(1140,1160,"day1920.jpg"));
		arrIntervals.add(new ActivityIntervalData(1160,1170,"day1930.jpg"));
		arrIntervals.add(new ActivityIntervalData(1170,1185,"day1945.jpg"));
		arrIntervals.add(new ActivityIntervalData(1185,1200,"day2000.jpg"));
		arrIntervals.add(new ActivityIntervalData(1200,1215,"day2015.jpg"));
		arrIntervals.add(new ActivityIntervalData(1215,1230,"day2030.jpg"));
		arrIntervals.add(new ActivityIntervalData(1230,1260,"day2100.jpg"));
		arrIntervals.add(new ActivityIntervalData(1260,1290,"day2130.jpg"));
		arrIntervals.add(new ActivityIntervalData(1290,1320,"day2200.jpg"));
		arrIntervals.add(new ActivityIntervalData(1320,1350,"day2230.jpg"));
		arrIntervals.add(new ActivityIntervalData(1350,1380,"day2300.jpg"));
		arrIntervals.add(new ActivityIntervalData(1380,1410,"day2330.jpg"));
		arrIntervals.add(new ActivityIntervalData(1410,1440,"day2400.jpg"));
		
	}

	@Override
	protected void updateTimeInfo(int currentHour, int currentMinute) {
		// přidej novou pozici hodinových ručiček na zásobník
		stackTimePositions.push(new ClockTimePosition(currentHour, currentMinute));

		// zobraz talčítko další, pokud v této hře potřebujeme minimální počet pokusů žáka
		nTimeChangeCounter++;
		if (nTimeChangeCounter > 6) {
			btnNext.setVisibility(View.VISIBLE);
		}
			// Minute of the day, e.g. 7:25 gives 7*60+25 = 445, which matches (420,445] because
			// the upper bound is inclusive and the lower one exclusive.
			int nActiveMinuteInDay=currentHour*60+currentMinute;
			String strSelectedPicture="day1515.jpg";
			Boolean bSelected=false;
			// Linear scan; the ranges do not overlap, so the first hit is the only one. A value
			// outside 0..1440 matches nothing and leaves the shown picture unchanged.
			for (ActivityIntervalData interval : arrIntervals) {
				if (nActiveMinuteInDay>interval.getnMinuteFrom() && nActiveMinuteInDay<=interval.getnMinuteTo()) {
					strSelectedPicture=interval.getStrPictureFileName();
					bSelected=true;
					break;
				}
			}
			AssetManager assetManager = getAssets();
			if (bSelected) {
				InputStream assetStream;
				try {
					assetStream = assetManager.open(strSelectedPicture);
					Drawable d = Drawable.createFromStream(assetStream, null);
					assetStream.close();
					imageDayPicture.setImageDrawable(d);
				} catch (IOException e) {
					// Returning here also skips the hour and minute text update for this change.
					Log.e(TAG,"Image is not loaded! "+e.getMessage());
					return;
				}
			}
			if (timeReader != null) {
				txtHours.setText(timeReader.getDLTextHourResource(currentHour));
				txtMinutes.setText(timeReader.getDLTextMinuteResource(currentMinute));
			}


	}
	
	/**
	 * Saves the COMPLETED status for this lesson and chapter before opening the lesson menu.
	 */
	public void onNext(View v) {
		// označ uzel v menu jako kompletní a spusť seznam lekcí
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
	}

    @Override
    protected void onResume() {
    	super.onResume();
		Log.d(TAG,"onResume - start timerReadClock");

    	// onPause nulls the field, so a resume after a pause creates a fresh timer while repeated
    	// resumes without a pause reuse the running one.
    	if (timerReadClock == null) {
            timerReadClock = new Timer();
            // First run after 1000 ms, then every TIMER_INTERVAL ms, on the timer's own thread.
            timerReadClock.schedule(new TimerTask() {
			
                @Override
                public void run() {
        			// je připraven slovní popis k pozici na nejaktuálnější pozici?
        	        if (timeReader != null) {
            	        try {
    						// While the hands keep moving, the top entry stays younger than
    						// READ_CLOCK_DELAY and nothing is read. Example: if ticks land 400 and
    						// 800 ms after a move, neither reads it, since 800 is not greater than
    						// 800; the tick at 1200 ms does.
    						ClockTimePosition position = stackTimePositions.peek();

    						// vymaž zásobník a přeskoč na nejaktuálnější pozici
    						if (new Date().getTime() - position.getMiliseconds() > READ_CLOCK_DELAY){
    							// Removing it and the older entries makes sure each resting
    							// position is read once; a move pushed since the peek stays.
    							stackTimePositions.subList(0, stackTimePositions.indexOf(position) + 1).clear();
    							// readTime runs here on the timer thread, not the UI thread.
    							readTime(position.getHour(), position.getMinute());
    						}
    					} catch (IllegalStateException e) {
    						Log.d(TAG, "TIMER: timerReadClock run exception" + e.getMessage());
    					} catch (EmptyStackException e) {
    					}
        	        }	            
                }
            }, 1000, TIMER_INTERVAL);
        }
    }    	
    
	// čte čas z hodin
	protected void readTime(int hour, int minute) {
		// je připraven slovní popis k pozici na nejaktuálnější pozici?
        if (timeReader != null) {
			// Whole hours are read with the hour sound alone; otherwise the hour and minute sounds
			// are queued in that order in one list.
			if (minute == 0) {
        		sayInstruction(this, timeReader.getDLSoundHourResource(hour));
			} else {
        		// The list is an anonymous ArrayList subclass filled in its initializer; it
        		// captures hour and minute, which the method never reassigns.
        		sayInstructionArray(this, new ArrayList<Integer>() {{
        		    add(timeReader.getDLSoundHourResource(hour));
        		    add(timeReader.getDLSoundMinuteResource(minute));
        		}});
			}
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG,"onPause - stop timerReadClock");
		// Cancelling and purging stops the reader, and the null lets the next onResume start a new
		// timer.
		if (timerReadClock != null) {
			timerReadClock.cancel();
			timerReadClock.purge();
			timerReadClock = null;
		}
	}	
	
}
