/*
 * Half-filled clock screen that moves the hands 210 minutes 200 ms after creation and then lets
 * the learner step on with btnMinutePlus30. Each updateTimeInfo call turns the shown time into
 * minutes past 0:00, picks the hour-number picture for that total, and speaks and shows the
 * reading SettingsData gives for it. From 270 minutes on, it replaces the step button with Next.
 * The first move is a Timer task posted to a Handler on the onCreate thread. loadNrPicture puts
 * asset images into views and logs, instead of throwing, when one cannot be read.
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

public class Theory3bActivity extends BaseClockActivity {
	private static final String TAG = Theory3bActivity.class.getName();		// for Log purpose

    private TextView txtHours;
    private LinearLayout btnMinutePlus30;
    private LinearLayout btnNext;
	private Handler handler;
    /**
     * Created in onCreate; here it serves only as the guard that lets updateTimeInfo speak and set
     * the text.
     */
    private TimeReaderData timeReader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_theory3b);
	    super.onCreate(savedInstanceState);
			
	    SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));

        TextView textview = (TextView)findViewById(R.id.txtMainTitle);
        textview.setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
        
        textview = (TextView)findViewById(R.id.txtSubtitle);
        textview.setText(nResourceChapterTitle);

        // half-filled clock background
        ((ImageView)findViewById(R.id.imgClockFillPart)).setImageResource(R.drawable.clock_bghalf);

        // hide time panel
        findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);

		// hide digital clock panel, show time symbol picture
		findViewById(R.id.textTimeSymbol).setVisibility(TextView.INVISIBLE);
        // Unlike the hidden text symbol, the picture symbol stays visible; updateTimeInfo sets its
        // image on every update.
        findViewById(R.id.imageTimeSymbol).setVisibility(View.VISIBLE);

        // get definition of textbox showing time in hours
		txtHours = (TextView)findViewById(R.id.txtHours);

		btnMinutePlus30 = (LinearLayout)findViewById(R.id.btnMinutePlus30);
        btnNext = (LinearLayout)findViewById(R.id.btnNext);
        btnMinutePlus30.setVisibility(RelativeLayout.INVISIBLE);
        // Both start hidden: the step button appears after the first move, Next only at the end.
        btnNext.setVisibility(RelativeLayout.INVISIBLE);

        // Using for reading a clock time
        timeReader = new TimeReaderData();

		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_lekce3text2));
				sayHelpInstruction(Theory3bActivity.this, new int[] {R.raw.lekce3text2});
			}
		});
        // The help recording also plays once, without the popup, when the screen opens.
        sayHelpInstruction(this, new int[] {R.raw.lekce3text2});

        // show all clock element
        ((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(ImageView.VISIBLE);
        ((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
        ((ImageView)findViewById(R.id.imgClockNrMinutes)).setVisibility(ImageView.INVISIBLE);
        ((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(ImageView.INVISIBLE);

        // Made on the onCreate thread so the posted runnable below touches views on that thread
        // and not on the Timer thread.
        handler = new Handler();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 210 minutes is 3:30, the first total that gets its own hour picture in
						// updateTimeInfo; the step button appears only after this move.
						moveMinutes(210, true);
						btnMinutePlus30.setVisibility(RelativeLayout.VISIBLE);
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
        // Hour and minute fold into one count, e.g. 3:30 gives 3*60+30 = 210, so each check below
        // is a single comparison.
        int currentTotalMinutes = (currentHour*60)+currentMinute;
        // Only 210 (3:30) and 270 (4:30) get their own pictures; every other total falls back to
        // the plain picture.
        if (currentTotalMinutes == 210) {
            loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts04.png");
        } else if (currentTotalMinutes == 270) {
            loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts05.png");
        } else {
            loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts0112black.png");
        }
        // Both the spoken instruction and the text come from SettingsData, looked up by the total
        // minutes.
        if (timeReader != null) {
            // Instructions
            sayInstructionArrayFromAsset(this, SettingsData.getInstance().getMinuteReaderInstruction(currentTotalMinutes));
            // Show time as a text
            txtHours.setText(getString(R.string.s_lekce1dtext3)+" "+ SettingsData.getInstance().getAnalogTextReader(currentTotalMinutes));
        }

		// Using >= ends the sequence at 270 and also at any later total, not only at exactly 270.
		if (currentTotalMinutes >= 270) {
			// last value - animation ends
			btnMinutePlus30.setVisibility(RelativeLayout.INVISIBLE);
            btnNext.setVisibility(RelativeLayout.VISIBLE);
            findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.VISIBLE);
		}

        loadNrPicture(TAG, R.id.imageTimeSymbol, "cake_2quartesgreyplate.png");
        layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
	}

    /**
     * Moving back 60 minutes takes 270 (4:30) to 210 (3:30), the position after onCreate, and
     * shows the step button again.
     */
    public void onRepeat(View view) {
        findViewById(R.id.layoutButtonLeft).setVisibility(RelativeLayout.INVISIBLE);
        btnMinutePlus30.setVisibility(RelativeLayout.VISIBLE);
        moveMinutes(-60, true);
    }

    // Load picture from assets
    public void loadNrPicture(String logTag, final int resourceID, final String sPictureName){
        // Opens the named file from the app's assets, builds a Drawable from the stream and sets
        // it on the ImageView with the given id; an IOException is logged with lesson and chapter,
        // and the view keeps its current picture.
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
