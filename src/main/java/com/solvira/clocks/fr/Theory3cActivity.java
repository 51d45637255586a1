/*
 * Half-filled clock screen with a minutes picture that moves the hands 180 minutes 200 ms after
 * creation, then lets the learner step on with btnMinutePlus1. Each update speaks and shows the
 * minute reading that TimeReaderData gives for the current minute. From 210 minutes on, the update
 * overwrites that text with a closing string and swaps the step button for Next. The first move is
 * a Timer task posted to a Handler on the onCreate thread; onRepeat steps back 30 minutes, and
 * loadNrPicture reads asset images and logs a failed load.
 */
package com.solvira.clocks.fr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Theory3cActivity extends BaseClockActivity {
	private static final String TAG = Theory3cActivity.class.getName();		// for Log purpose

    private TextView txtHours;
    private LinearLayout btnMinutePlus1;
    private LinearLayout btnNext;
	private Handler handler;
    private TimeReaderData timeReader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   	// The window feature must be requested before content is set, and the base onCreate
	   	// follows the layout.
	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_theory3c);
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
		// Both time symbols are hidden here; only the clock itself and the text field carry the
		// time.
		findViewById(R.id.textTimeSymbol).setVisibility(TextView.INVISIBLE);

		// get definition of textbox showing time in hours
		txtHours = (TextView)findViewById(R.id.txtHours);

		btnMinutePlus1 = (LinearLayout)findViewById(R.id.btnMinutePlus1);
        btnNext = (LinearLayout)findViewById(R.id.btnNext);
        // Both buttons start hidden: the step button appears after the first move, Next only at
        // the end.
        btnMinutePlus1.setVisibility(RelativeLayout.INVISIBLE);
        btnNext.setVisibility(RelativeLayout.INVISIBLE);

        // Using for reading a clock time
        timeReader = new TimeReaderData();

        // half-filled clock background
        ((ImageView)findViewById(R.id.imgClockFillPart)).setImageResource(R.drawable.clock_bghalf);

        // add minutes picture
        loadNrPicture(TAG, R.id.imgClockNrMinutes, "theory3c.png");
        ((ImageView)findViewById(R.id.imgClockNrMinutes)).setVisibility(ImageView.VISIBLE);

		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_lekce3btext1)+"\r\n\r\n"
						+getString(R.string.s_lekce3btext3));
				// The popup joins two texts with a blank line, and the two recordings are handed
				// over in the same order.
				sayHelpInstruction(Theory3cActivity.this, new int[] {R.raw.lekce3btext1, R.raw.lekce3btext3});
			}
		});
        // The same two recordings play once, without the popup, when the screen opens.
        sayHelpInstruction(this, new int[] {R.raw.lekce3btext1, R.raw.lekce3btext3});

        // show all clock element
        ((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
        ((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(ImageView.INVISIBLE);

        // Created on the onCreate thread, so the runnable posted below runs there rather than on
        // the Timer's background thread.
        handler = new Handler();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 180 minutes is 3:00; steps run from there until the end check at 210
						// (3:30), and the step button is shown only after this move.
						moveMinutes(180, true);
						btnMinutePlus1.setVisibility(RelativeLayout.VISIBLE);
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
    
    @Override
    protected void updateTimeInfo(int currentHour, int currentMinute) {
        // Total minutes past 0:00, e.g. 3:20 gives 3*60+20 = 200; it is used only for the end
        // check, while speech and text go by the minute alone.
        int currentTotalMinutes = (currentHour*60)+currentMinute;
        // TimeReaderData maps the minute to a sound resource and a text resource; the block is
        // skipped while timeReader is still null.
        if (timeReader != null) {
            // Instructions for language version
            sayInstruction(this, timeReader.getDLSoundMinuteResource(currentMinute));
            // Show time as a text
            txtHours.setText(timeReader.getDLTextMinuteResource(currentMinute));
        }

		// From 210 (3:30) on, the closing string replaces the minute text just set, while the
		// minute recording has already been requested above.
		if (currentTotalMinutes >= 210) {
			// last value - animation ends
            txtHours.setText(getString(R.string.s_lekce3btext30));
			btnMinutePlus1.setVisibility(RelativeLayout.INVISIBLE);
            btnNext.setVisibility(RelativeLayout.VISIBLE);
            findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.VISIBLE);
		}

        layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
    }

    /**
     * Moving back 30 minutes takes 210 (3:30) to 180 (3:00), the position after onCreate, and
     * shows the step button again.
     */
    public void onRepeat(View view) {
        findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.INVISIBLE);
        btnMinutePlus1.setVisibility(RelativeLayout.VISIBLE);
        moveMinutes(-30, true);
    }

    // Load picture from assets
    public void loadNrPicture(String logTag, final int resourceID, final String sPictureName){
        // Reads the named asset into a Drawable and sets it on the view with the given id; an
        // IOException is logged with lesson and chapter, and the view keeps its picture.
        try {
            InputStream ims = getAssets().open(sPictureName);
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            // set image to ImageView
            ImageView img = (ImageView)findViewById(resourceID);
            img.setImageDrawable(d);
        }
        catch(IOException ex) {
            Log.e(logTag,"Lesson:"+nLesson+" Chapter:"+nChapter+" - Image is not loaded! "+ex.getMessage());
        }
    }
}
