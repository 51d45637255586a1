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

/**
 * Theory screen that shows an empty clock face, moves it to 180 minutes after a short delay and
 * leaves only the Next button for the user.
 */
public class Theory6aActivity extends BaseClockActivity {

	//Define TAG for logs
	private static final String TAG = Theory6aActivity.class.getName();

	//Helper variable to keep the data for the nice human time representation
	private TimeReaderData timeReader;
	
	//Helper variable to post the clock animation to the UI thread
	private Handler handler;
	
	//Define all View variables
	private TextView txtHours;
	private LinearLayout btnHourPlus1;
	private LinearLayout btnNext;

	//Create the Activity and load specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory6a);
		// The base onCreate runs after the layout is set, so fields it reads such as btnShowHelp
		// and layoutClockFrame can come from this layout.
		super.onCreate(savedInstanceState);

        //Set the background color that is specific for all Theory activities
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));
        //Update the title and subtitle of the activity
		((TextView)findViewById(R.id.txtMainTitle)).setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
		((TextView)findViewById(R.id.txtSubtitle)).setText(nResourceChapterTitle);
		
		//Hide the Chapter specific elements in the Time Frame
		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
		findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
		findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);

		//Identify all View elements
		txtHours = (TextView)findViewById(R.id.txtHours);
		btnHourPlus1 = (LinearLayout)findViewById(R.id.btnHourPlus1);
		btnNext = (LinearLayout)findViewById(R.id.btnNext);
		
		//Show/hide elements on the screen of the chapter
		btnHourPlus1.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.VISIBLE);

		//Initialize the Time Reader structure to get and show the human readable time representation
		timeReader = new TimeReaderData();

		//Listener for the Button Help
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			// Shows both help texts in one popup with a blank line between them and replays the
			// same two recordings in the same order.
			public void onClick(View v) {
                initiatePopupWindow( getString(R.string.s_lekce6text1) + "\r\n\r\n" + 
                		getString(R.string.s_lekce6text2) );
                sayHelpInstruction( Theory6aActivity.this, new int[] { 
    					R.raw.lekce6text1,
                        R.raw.lekce6text2,
                });
			}
		});
		
		//Explain Lesson/chapter purpose
        sayHelpInstruction( Theory6aActivity.this, new int[] { 
				R.raw.lekce6text1,
                R.raw.lekce6text2,
        });
        
		//Prepare empty clockface
		((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
		((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
		((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);
        
		//Initiate needed helper variables
		handler = new Handler();
		
		//Start the timer with a 200ms delay before it moves the clock
		Timer timer= new Timer();
		// TimerTask runs on a background thread, so the clock move is handed to the UI thread
		// through the Handler.
		timer.schedule( new TimerTask() {
			public void run(){
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable(){
					@Override
					public void run(){
						// 180 minutes puts the hands at 3:00, the start time of this lesson.
						moveMinutes( 180, true);
					}
				});
		}   }, 200L );

	}

	//Define the behavior of the BTN_NEXT button
	public void onNext(View view) {
		//Update the status of the lesson
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		//Start Next activity in Lesson Chapters flow
		ApplicationFlowData.getInstance().startNextActivity(this, nLesson, nChapter);
	}
	
	/**
	 * No per-time logic here; every time update only resets the frame to the noon background.
	 */
	@Override
	protected void updateTimeInfo(int nHour, int nMinutes) {

		//Set the background of the frame to Noon version
		layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);

	}
	
	/**
	 * Loads an image from the assets folder into the ImageView with the given id; on a missing
	 * asset it logs the lesson and chapter and leaves the view unchanged.
	 */
	public void loadNrPicture( String tag, int nID, String sResourceImg ){
		try {
			// get input stream
			InputStream ims = getAssets().open(sResourceImg);
			Drawable img = Drawable.createFromStream(ims, null);
			ims.close();
			// set image drawable
			ImageView imgButtonClockImage = (ImageView)findViewById(nID);
			imgButtonClockImage.setImageDrawable(img);
		} catch (IOException ex) {
			// Logs under the caller's tag, not this class's TAG.
			Log.e( tag, "Lesson:" + nLesson + " Chapter:" + nChapter + " - Image is not loaded! " + ex.getMessage() );
		}
	}
	
}
