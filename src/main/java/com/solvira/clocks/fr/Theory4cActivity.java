/*
 * Runs a minute-reading lesson screen that moves the clock by 180 minutes (3:00) shortly after
 * opening and finishes once the total reaches 195 minutes. onCreate fills the minute-number
 * overlay from an asset, hides the minute and Next buttons and plays one help instruction. A
 * one-shot Timer then posts the clock move to the main thread, after which the minute button
 * appears. updateTimeInfo speaks and shows a reading built from the minute part alone, and at the
 * goal replaces it with a closing text and offers Next. onRepeat steps back 15 minutes.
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
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Theory4cActivity extends BaseClockActivity {

	private static final String TAG = Theory4cActivity.class.getName();
	private TextView txtHours;	
	private LinearLayout btnMinutePlus1;
	private LinearLayout btnNext;	
	private Handler handler;
	private TimeReaderData timeReader;

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before the layout is set, so the no-title request
		// leads.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory4c);
		super.onCreate(savedInstanceState);
		
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));
		
		((TextView) findViewById(R.id.txtMainTitle)).setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
		((TextView) findViewById(R.id.txtSubtitle)).setText(nResourceChapterTitle);				

		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
		// Unlike the hour-based screens, the time symbol stays hidden here, and updateTimeInfo
		// never loads a picture into it.
		findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
		findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
		
		txtHours = (TextView) findViewById(R.id.txtHours);
		btnMinutePlus1 = (LinearLayout) findViewById(R.id.btnMinutePlus1);
		btnNext = (LinearLayout) findViewById(R.id.btnNext);
		
		btnMinutePlus1.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
		
		// This is the only assignment of timeReader, so the null check in updateTimeInfo fails
		// only for calls made before this line.
		timeReader = new TimeReaderData();

		((ImageView) findViewById(R.id.imgClockFillPart)).setImageResource(R.drawable.clock_bgquarter);	

		// The overlay is filled before it is made visible. If the asset fails to load, the view
		// still becomes visible with whatever it already held.
		loadNrPicture(TAG, R.id.imgClockNrMinutes, "theory4c.png");
		((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.VISIBLE);	
		
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_lekce3btext3a));
				sayHelpInstruction(Theory4cActivity.this, new int[] {R.raw.lekce3btext3a});
			}});		

		sayHelpInstruction(Theory4cActivity.this, new int[] {R.raw.lekce3btext3a});
		
		((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
          
  		((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
  		((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
          
  		((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
  		((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);

		((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);

		// The Timer runs its task on its own thread, so the clock move and the button change are
		// handed to this main-thread Handler.
		handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		 @Override
		public void run() {
		    timer.cancel(); // its only task: the timer's thread ends after it
		    handler.post(new Runnable() {
		      @Override
		    public void run() {
				// 180 minutes is 3:00, which sits 15 below the 195 finish.
				moveMinutes(180, true);
				btnMinutePlus1.setVisibility(View.VISIBLE);
		      	}
			});
		  }
		}, 200);
	}
	
    /**
     * The completed status is saved before the lesson menu for nLesson is started. The View
     * argument fits a layout onClick handler.
     */
    public void onNext(View v) {  
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }

	@Override
	protected void updateTimeInfo(int theHour, int theMinutes) {
		// The total drives only the finish check, while the reading uses theMinutes alone. For
		// example, hour 3 and minute 15 give a total of 195, but the 15-minute resources are
		// spoken.
		int timeInMinutes = (theHour * 60) + theMinutes;

		if (timeReader != null) { 
			sayInstruction(this, timeReader.getDLSoundMinuteResource(theMinutes));
			txtHours.setText(timeReader.getDLTextMinuteResource(theMinutes));
		}
			
		// At 195 or more, the closing string overwrites the minute text set just above, although
		// that minute sound has already been requested. The minute button then gives way to Next
		// and the left layout.
		if (timeInMinutes >= 195) {
			txtHours.setText(getString(R.string.s_lekce4btext15));
			btnMinutePlus1.setVisibility(View.INVISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutButtonLeft).setVisibility(View.VISIBLE);
		}

		layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
	}
	
	public void onRepeat(View v) {
		findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);
		btnMinutePlus1.setVisibility(View.VISIBLE);
		// 195 - 15 = 180, which brings the clock from the finish back to its starting time. The
		// left layout is hidden and the minute button restored before the move.
		moveMinutes(-15, true);
    }
		
	
	/**
	 * Opens the named asset, decodes it and sets it on the ImageView with the given id. A
	 * non-ImageView id fails the cast. An IOException is logged with the lesson and chapter and
	 * leaves the view unchanged.
	 */
	public void loadNrPicture(String logTag, int resource, String filename)
	{
        try {             
        	  // get input stream
                InputStream ims = getAssets().open(filename);
                // load image as Drawable
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                // set image to ImageView
                ImageView img = (ImageView) findViewById(resource);           
                img.setImageDrawable(d);
        }
        catch(IOException ex) 
        {
                Log.e(logTag, "Lesson:" + nLesson + " Chapter:" + nChapter + " - Image is not loaded! " + ex.getMessage());
        }   
	}
}
