/*
 * Runs a clock lesson screen that moves the clock to 75 total minutes (1:15) shortly after opening
 * and ends the exercise once the total reaches 255 minutes (4:15). onCreate lays out the clock,
 * hides the hour and Next buttons and plays the help audio. A one-shot Timer then posts the first
 * clock move to the main thread through the Handler, and only after that move does the hour button
 * appear. Each updateTimeInfo call turns hour and minute into total minutes, picks the hour-number
 * picture for that total, speaks and shows the reading, and at the goal swaps the hour button for
 * Next. onRepeat rewinds 180 minutes to the start, and onNext records the chapter as completed.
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

public class Theory4bActivity extends BaseClockActivity {

	private static final String TAG = Theory4bActivity.class.getName();
	private TextView txtHours;
	private LinearLayout btnHourPlus1;
	private LinearLayout btnNext;	
	private Handler handler;
	private TimeReaderData timeReader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts window feature requests before any content is added, so this call
		// has to come ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory4b);
		// The inherited members used below (btnShowHelp, nLesson, nChapter, nResourceChapterTitle,
		// layoutClockFrame) are touched only after this call, with the layout already set.
		super.onCreate(savedInstanceState);
		
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));

		((TextView) findViewById(R.id.txtMainTitle)).setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
		((TextView) findViewById(R.id.txtSubtitle)).setText(nResourceChapterTitle);

		((ImageView) findViewById(R.id.imgClockFillPart)).setImageResource(R.drawable.clock_bgquarter);	

		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
		// The time symbol stays visible because updateTimeInfo loads a cake picture into it on
		// every call.
		findViewById(R.id.imageTimeSymbol).setVisibility(View.VISIBLE);
		findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);

		txtHours = (TextView) findViewById(R.id.txtHours);	
		btnHourPlus1 = (LinearLayout) findViewById(R.id.btnHourPlus1);
		btnNext = (LinearLayout) findViewById(R.id.btnNext);

		// Both buttons start hidden: the hour button appears after the delayed first move, and
		// Next appears only from updateTimeInfo at the goal time.
		btnHourPlus1.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);

		// timeReader is assigned only here, and updateTimeInfo skips the speech and text while it
		// is still null.
		timeReader = new TimeReaderData();

		// The help button replays the same pair of instructions that play automatically below,
		// with the two strings joined by a blank line in the popup.
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_lekce4text2a) + "\r\n\r\n" +
						getString(R.string.s_lekce4text2b));
				sayHelpInstruction(Theory4bActivity.this, new int[] {R.raw.lekce4text2a, R.raw.lekce4text2b});
				
			}});		

		sayHelpInstruction(Theory4bActivity.this, new int[] {R.raw.lekce4text2a, R.raw.lekce4text2b});
		
		((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
          
  		((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
  		((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
          
  		((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
  		((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);

		((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.INVISIBLE);	

		((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);

		// A no-argument Handler binds to the Looper of the thread that creates it, here the main
		// thread, so work posted from the Timer's background thread runs where views may be
		// changed.
		handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
		 @Override
		public void run() {
		    timer.cancel(); // its only task: the timer's thread ends after it
		    handler.post(new Runnable() {
		      @Override
		    public void run() {
				// A move of 75 lands on the first checkpoint that updateTimeInfo tests for.
				moveMinutes(75, true);
				btnHourPlus1.setVisibility(View.VISIBLE);
		      	}
			});
		  }
		}, 200);
	}

    /**
     * The View parameter gives this the shape of a layout onClick handler. It saves the chapter
     * status first and then starts the lesson menu for nLesson.
     */
    public void onNext(View v) {  
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }

	@Override
	protected void updateTimeInfo(int theHour, int theMinutes) {
		// Worked example: hour 2 and minute 15 give 2*60 + 15 = 135, which selects
		// theory_clck_dts02.png.
		int timeInMinutes = (theHour * 60) + theMinutes;

		// The checkpoints 75, 135, 195 and 255 are 60 minutes apart. Any other total falls to the
		// black hour numbers, which also replace the red numbers set in onCreate.
		if (timeInMinutes == 75) {
			loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts01.png");
		} else if (timeInMinutes == 135) {
			loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts02.png");
		} else if (timeInMinutes == 195) {
			loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts03.png");
		} else if (timeInMinutes == 255) {
			loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts04.png");
		} else {
			loadNrPicture(TAG, R.id.imgClockNrHours, "theory_clck_dts0112black.png");
		}

		if (timeReader != null) { 
			// Speaks the minute-reader assets for the whole total and shows the analog reading
			// after the s_lekce1dtext3 label.
			sayInstructionArrayFromAsset(this, SettingsData.getInstance().getMinuteReaderInstruction(timeInMinutes));
			txtHours.setText(getString(R.string.s_lekce1dtext3) + " " + SettingsData.getInstance().getAnalogTextReader(timeInMinutes));
		}
			
		// The test is >= rather than ==, so a total past 255 also ends the exercise. It reveals
		// layoutButtonLeft, which onRepeat hides again.
		if (timeInMinutes >= 255) {
			btnHourPlus1.setVisibility(View.INVISIBLE);
			btnNext.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutButtonLeft).setVisibility(View.VISIBLE);
		}

		// The cake picture and the frame background are reapplied on every call, whatever the
		// time.
		loadNrPicture(TAG, R.id.imageTimeSymbol, "cake_3quartersgreyplate.png");		
		layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
	}
	
	/**
	 * 255 - 180 = 75, so from the finish this goes back to the first checkpoint. The buttons are
	 * reset before the move.
	 */
	public void onRepeat(View v) {
		findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);
		btnHourPlus1.setVisibility(View.VISIBLE);
		moveMinutes(-180, true);
    }
	
	
	/**
	 * Decodes an asset image into the view with the given id, which must be an ImageView or the
	 * cast fails. An IOException from opening or closing the asset is logged with lesson and
	 * chapter, and the view keeps its current image.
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
