/*
 * Runs a guided lesson step that teaches reading minutes between 07:00 and 07:59 on an analog
 * clock, showing only the hour numbers. onCreate hides the step buttons, reads the help
 * instructions aloud, and after a 200 ms timer posts to the UI thread an animated move to 07:00
 * (420 minutes). Each later time change arrives in updateTimeInfo, which swaps the fill and button
 * pictures, speaks and prints the time, and shows or hides the minus 5, plus 5, plus 1 and Next
 * buttons so the time stays within 07:00–07:59. onNext marks the chapter completed and returns to
 * the lesson menu.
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

public class Theory7aActivity extends BaseClockActivity {

	private static final String TAG = Theory7aActivity.class.getName();
	/**
	 * Shows the spoken-form label for the current time, prefixed by a lesson string.
	 */
	private TextView txtHours;
	/**
	 * Only tested for null in this class; it acts as a ready flag, so any updateTimeInfo call made
	 * before onCreate assigns it does nothing.
	 */
	private TimeReaderData timeReader;
	private LinearLayout btnNext;
	private LinearLayout btnMinuteMinus5;
	private LinearLayout btnMinutePlus5;
	private LinearLayout btnMinutePlus1;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory7a);

		super.onCreate(savedInstanceState);

		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));

		TextView textview = (TextView)findViewById(R.id.txtMainTitle);
		textview.setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
		
		textview = (TextView)findViewById(R.id.txtSubtitle);
		textview.setText(nResourceChapterTitle);
				
		// The live-time readout and its symbols are not used in this lesson step.
		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
		findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
		findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);

		txtHours = (TextView) findViewById(R.id.txtHours);

		btnNext = (LinearLayout) findViewById(R.id.btnNext);
		btnMinutePlus5 = (LinearLayout) findViewById(R.id.btnMinutePlus5);
		btnMinutePlus1 = (LinearLayout) findViewById(R.id.btnMinutePlus1);
		btnMinuteMinus5 = (LinearLayout) findViewById(R.id.btnMinuteMinus5);
		
		// All step buttons start hidden; the timer task shows plus 5 and plus 1 once the clock has
		// been moved to 07:00.
		btnNext.setVisibility(View.INVISIBLE);
		btnMinutePlus5.setVisibility(View.INVISIBLE);
		btnMinutePlus1.setVisibility(View.INVISIBLE);
		btnMinuteMinus5.setVisibility(View.INVISIBLE);

		timeReader = new TimeReaderData();
		
		// Tapping help shows both instruction texts in a popup and replays both matching audio
		// clips.
		btnShowHelp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				initiatePopupWindow(getString(R.string.s_lekce7text1) + "\r\n\r\n" + getString(R.string.s_lekce7text2));
				sayHelpInstruction(Theory7aActivity.this, new int[] {R.raw.lekce7text1, R.raw.lekce7text2});				
			}
		});

		
		// Reads the same two instructions automatically when the screen opens.
		sayHelpInstruction(this, new int[]{R.raw.lekce7text1, R.raw.lekce7text2});

		((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);		
		((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);				

	    handler = new Handler();

	    // animate settings for minutes & hours
	    final Timer timer = new Timer();
	    // The 200 ms delay lets the screen finish its setup before the clock starts to move.
	    timer.schedule(new TimerTask() { 
	    	public void run() {
	    		timer.cancel(); // its only task: the timer's thread ends after it
	    		
	    		// TimerTask.run executes on the timer's own thread, so the view changes are posted
	    		// to the UI thread through the handler.
	    		handler.post(new Runnable() { 
	    			public void run() {
	    				
	    				// animate time to 07:00
	    				moveMinutes(420, true);
	
	    				// show next actions to work with clock
	    				btnMinutePlus5.setVisibility(View.VISIBLE);
	        	    	btnMinutePlus1.setVisibility(View.VISIBLE);	    				
	    			} 
	    		});
	    	} 
	    }, 200);		
	}

	@Override
	protected void updateTimeInfo(int nHours, int nMinutes) {

		// Converts the clock time to minutes since midnight, e.g. 07:33 gives 7*60 + 33 = 453.
		int nMinuteOfDay = (nHours * 60) + nMinutes;
		if(timeReader != null) {

			// show the minute buttons
			btnMinutePlus5.setVisibility(View.VISIBLE);
			btnMinutePlus1.setVisibility(View.VISIBLE);
			btnMinuteMinus5.setVisibility(View.VISIBLE);			

			// Only 420–479 are handled; any other minute leaves both pictures as they were. Full
			// ten-minute marks get their own picture, and the nine minutes after each share one,
			// e.g. 453 falls in 451–459 and loads th_two455.png and th_two_h.png.
			switch(nMinuteOfDay) {
			case 420: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two420.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_a.png"); break;
			case 421: case 422: case 423: case 424: 
			case 425: case 426: case 427: case 428: case 429: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two425.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_b.png"); break;
			case 430: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two430.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_c.png"); break;
			case 431: case 432: case 433: case 434: 
			case 435: case 436: case 437: case 438: case 439: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two435.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_d.png"); break;
			case 440: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two440.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_e.png"); break;
			case 441: case 442: case 443: case 444: 
			case 445: case 446: case 447: case 448: case 449: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two445.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_f.png"); break;
			case 450: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two450.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_g.png"); break;
			case 451: case 452: case 453: case 454: 
			case 455: case 456: case 457: case 458: case 459: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two455.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_h.png"); break;
			case 460: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two460.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_i.png"); break;
			case 461: case 462: case 463: case 464: 
			case 465: case 466: case 467: case 468: case 469: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two465.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_j.png"); break;                                        
			case 470: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two470.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_k.png"); break;
			case 471: case 472: case 473: case 474: 
			case 475: case 476: case 477: case 478: case 479: loadNrPicture(TAG, R.id.imgClockFillPart, "th_two475.png"); loadNrPicture(TAG, R.id.imgMinuteBtn, "th_two_l.png"); break;
			}

			// read the instruction for the current minute
			sayInstructionArrayFromAsset(this, SettingsData.getInstance().getMinuteReaderInstruction(nMinuteOfDay));

			txtHours.setText(getString(R.string.s_lekce1dtext3) + " " + SettingsData.getInstance().getAnalogTextReader(nMinuteOfDay));
			
			// Below 07:05 a minus 5 step would go before 07:00, e.g. 424 − 5 = 419, so the button
			// is hidden.
			if(nMinuteOfDay < 425) {
				btnMinuteMinus5.setVisibility(View.INVISIBLE);
			}

			// From 07:55 the plus-5 button is hidden and Next appears, because a further 5 could
			// pass 07:59.
			if(nMinuteOfDay >= 475) {
				btnMinutePlus5.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}			
			
			// At 07:59 or later plus 1 is hidden, so the hour never goes past 07:59.
			if(nMinuteOfDay >= 479) {
				btnMinutePlus1.setVisibility(View.INVISIBLE);
			}						
			
			layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
		}
	}


	/**
	 * Opens the named asset, decodes it into a Drawable and sets it on the given ImageView. On an
	 * IOException the error is logged with lesson and chapter numbers and the image keeps its
	 * previous content.
	 */
	public void loadNrPicture(String strTag, int nWidgetID, String strPictureFileName) {

		try {
			InputStream ims = getAssets().open(strPictureFileName);
			Drawable dr = Drawable.createFromStream(ims, null);
			ims.close();
			ImageView img = (ImageView) findViewById(nWidgetID);
			img.setImageDrawable(dr);
		} catch (IOException ex) {
			Log.e(strTag, "Lesson:" + nLesson + " Chapter:" + nChapter +  " - Image is not loaded! " + ex.getMessage());
		}
	}	

	public void onNext(View v) {

		// store current activity status as finished
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);

		// go back to menu
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);		
	}
}
