package com.solvira.clocks.fr;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a live digital and analogue clock from 3:00, advancing one second every second.
 */
public class Theory6cActivity extends BaseClockActivity {

	//Define TAG for logs
	private static final String TAG = Theory6cActivity.class.getName();

	//Helper variable to keep the data for the nice human time representation
	private TimeReaderData timeReader;
	
	//Helper variables to run the second counter of the clock
	private Timer	timerSecondCounter;
	/**
	 * Starts at -1 so the first tick raises it to 0 and takes the start-time branch.
	 */
	private int countSeconds = -1;
	
	//Define all View variables
	private TextView txtHours;
	private TextView txtMinutes;
	private TextView txtSeconds;
	private LinearLayout btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory6c);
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
		txtMinutes = (TextView)findViewById(R.id.txtMinutes);
		txtSeconds = (TextView)findViewById(R.id.txtSeconds);
		btnNext = ((LinearLayout)findViewById(R.id.btnNext));
		
		//Hide unnecessary elements in the clock frame
		findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);

		//Initialize the Time Reader structure to get and show the human readable time representation
		timeReader = new TimeReaderData();

		//Listener for the Button Help
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                initiatePopupWindow( getString(R.string.s_lekce6text12));
                sayHelpInstruction( Theory6cActivity.this, new int[] { 
    					R.raw.lekce6text12,
                });
			}
		});
        
		// Explains the chapter on entry; the help button replays the same text and sound.
		sayHelpInstruction( Theory6cActivity.this, new int[] { 
				R.raw.lekce6text12,
        });
        
        
		//Prepare empty clockface
		((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
		((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
		((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);
	}

	/**
	 * The clock runs only while the screen is shown: onPause stops the timer and this starts it
	 * again, going on from the time shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//Set the timer every 1 second to add the next second & synchronize digital clock
		timerSecondCounter = new Timer();
		// Both the first delay and the period are 1000 ms, so the clock is set to 3:00 one second
		// after the screen opens.
		timerSecondCounter.schedule(new TimerTask() {
			@Override 
			public void run() {
				// TimerTask runs off the UI thread; view updates and the clock fields are changed
				// on the UI thread.
				runOnUiThread(new Runnable() {
					@Override 
					public void run() {
						DecimalFormat myFormatter = new DecimalFormat("00");
						
						// Only changed on the UI thread, so ticks never race on the counter.
						countSeconds++;
						//First tick sets the start time, later ticks add one second
						if(countSeconds == 0)
						{
							// First tick sets the clock to 3:00 rather than adding a second, so
							// the display starts at 03:00:00.
							moveMinutes( 180, true);
							// The "00" pattern pads to two digits, e.g. 3 hours shows as 03.
							txtHours.setText( myFormatter.format( currentHour ));
							txtMinutes.setText( myFormatter.format( currentMinute ) );
							txtSeconds.setText( myFormatter.format( currentSecond ) );
						}
						else
						{
							// Later ticks add one second; moveSeconds carries into minutes and
							// hours, and the fields are read after the move.
							moveSeconds( 1, true);
							txtHours.setText( myFormatter.format( currentHour ));
							txtMinutes.setText( myFormatter.format( currentMinute ) );
							txtSeconds.setText( myFormatter.format( currentSecond ) );
						}
					}
				});
			}
		}, 1000, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		timerSecondCounter.cancel();
	}

	/**
	 * Last chapter of this lesson: returns to the lesson menu instead of starting a next chapter.
	 */
	public void onNext(View view) {
		//Update the status of the lesson
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		//Return to the lesson menu
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson );
	}
	
}
