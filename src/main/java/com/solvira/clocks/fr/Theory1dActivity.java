/*
 * Shows a clock face that, 200 ms after creation, moves its hands 180 minutes and then lets the
 * learner step on with btnHourPlus1. For each hour from 3 to 8, updateTimeInfo speaks and displays
 * that hour's name. The first move runs in a Timer task that posts to a Handler made on the
 * onCreate thread, so the view work happens there. Hour 8 swaps the hour button for Next and the
 * left button panel. onRepeat moves the hands back, and onNext marks the chapter completed and
 * returns to the lesson menu.
 */
package com.solvira.clocks.fr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Theory1dActivity extends BaseClockActivity {
	private static final String TAG = Theory1dActivity.class.getName();		// for Log purpose

    private TextView txtHours;
    private LinearLayout btnHourPlus1;
    private LinearLayout btnNext;
	private Handler handler;

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {		
 	   	// The window feature has to be requested before any content is added, so this call
 	   	// precedes setContentView.
 	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory1d);
        // super.onCreate comes after setContentView, so every view looked up by id from here on is
        // already in the layout.
        super.onCreate(savedInstanceState);
		
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));

        TextView textview = (TextView)findViewById(R.id.txtMainTitle);
        textview.setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
        
        textview = (TextView)findViewById(R.id.txtSubtitle);
        textview.setText(nResourceChapterTitle);

		// hide top panel
		findViewById(R.id.layoutCurrentTime).setVisibility(RelativeLayout.INVISIBLE);

		// hide hourGlass ICO, Time symbol
		findViewById(R.id.imageTimeSymbol).setVisibility(ImageView.INVISIBLE);
        findViewById(R.id.textTimeSymbol).setVisibility(TextView.INVISIBLE);
        
		// get definition of textbox showing time in hours
		txtHours = (TextView)findViewById(R.id.txtHours);

		btnHourPlus1 = (LinearLayout)findViewById(R.id.btnHourPlus1);
        btnNext = (LinearLayout)findViewById(R.id.btnNext);
        // Both buttons start hidden: the hour button appears only after the first move, and Next
        // only at hour 8.
        btnHourPlus1.setVisibility(RelativeLayout.INVISIBLE);
        btnNext.setVisibility(RelativeLayout.INVISIBLE);

		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup joins the four help texts with blank lines, and sayHelpInstruction
				// gets the four matching recordings in the same order.
				initiatePopupWindow(getString(R.string.s_lekce1dtext1)+"\r\n\r\n"
						+getString(R.string.s_lekce1dtext1b)+"\r\n\r\n"
				        +getString(R.string.s_lekce1dtext2)+"\r\n\r\n"
                        +getString(R.string.s_lekce1dtext2c));
				sayHelpInstruction(Theory1dActivity.this, new int[] {R.raw.lekce1dtext1, R.raw.lekce1dtext1b, R.raw.lekce1dtext2, R.raw.lekce1dtext2c});
			}
		});
        // The same recordings also play once, without the popup, as the screen opens.
        sayHelpInstruction(this, new int[] {R.raw.lekce1dtext1, R.raw.lekce1dtext1b, R.raw.lekce1dtext2, R.raw.lekce1dtext2c});

        // show all clock element
        ((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
        ((ImageView)findViewById(R.id.imgClockNrMinutes)).setVisibility(ImageView.INVISIBLE);
        ((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(ImageView.INVISIBLE);

        // Created on the thread running onCreate, so runnables posted to it run there instead of
        // on the Timer's background thread, where views must not be touched.
        handler = new Handler();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The hour button is shown only after this move, so the learner cannot
						// step before the hands reach their first position.
						moveMinutes(180, true);
						btnHourPlus1.setVisibility(RelativeLayout.VISIBLE);
					}
				});
			}
		}, 200);
    }

    // The event of the button "Next" was pressed
    public void onNext(View view) {
        ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }
    
    /**
     * Hours 3 to 8 each speak and show their own hour name; any other hour skips the switch and
     * only resets the frame background.
     */
    @Override
    protected void updateTimeInfo(int currentHour, int currentMinute) {
    	switch (currentHour) {
      	case 3:
            sayInstruction(this, R.raw.bh03);
			txtHours.setText(R.string.s_bh03);
		    break;
    	case 4:
            sayInstruction(this, R.raw.bh04);
			txtHours.setText(R.string.s_bh04);
		    break;
    	case 5:
            sayInstruction(this, R.raw.bh05);
			txtHours.setText(R.string.s_bh05);
			break;
		case 6:
            sayInstruction(this, R.raw.bh06);
			txtHours.setText(R.string.s_bh06);
		    break;
    	case 7:
            sayInstruction(this, R.raw.bh07);
			txtHours.setText(R.string.s_bh07);
		    break;
    	// Hour 8 ends the sequence: the hour button is hidden, and Next plus the left button panel
    	// appear.
    	case 8:
            // last value - animation ends
            sayInstruction(this, R.raw.bh08);
			txtHours.setText(R.string.s_bh08);
            btnHourPlus1.setVisibility(RelativeLayout.INVISIBLE);
            btnNext.setVisibility(RelativeLayout.VISIBLE);
            findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.VISIBLE);
       break;
    	}

		layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
	}

    /**
     * Hides the end controls and moves the hands back 300 minutes, e.g. from 8:00 (480 minutes) to
     * 180 minutes, 3:00, so the steps replay from the first spoken hour.
     */
    public void onRepeat(View view) {
        findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.INVISIBLE);
        btnHourPlus1.setVisibility(RelativeLayout.VISIBLE);
        moveMinutes(-300, true);
    }
}
