/*
 * Theory screen that steps a clock through the times 180 to 240 minutes (3:00 to 4:00) and reads
 * each one aloud. onCreate sets up an empty clock face, hides the minute buttons and Next, and
 * plays the chapter instruction. After a 200 ms delay it posts moveMinutes(180, true) to the UI
 * thread and shows the plus-five button. The overridden updateTimeInfo gets each new hour and
 * minute and updates the time texts, the sounds and which buttons are visible. Once the time
 * reaches 240, Next appears, and onNext marks the chapter completed and opens the following one.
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
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Theory6bActivity extends BaseClockActivity {

	//Define TAG for logs
	private static final String TAG = Theory6bActivity.class.getName();

	//Helper variable to keep the data for the nice human time representation
	private TimeReaderData timeReader;
	
	//Helper variable to post the clock animation to the UI thread
	private Handler handler;
	
	//Define all View variables
	private TextView txtHours;
	private TextView txtMinutes;
	/**
	 * Visibility of both step buttons is set in onCreate and then in updateTimeInfo, which shows
	 * or hides them at the range ends.
	 */
	private LinearLayout btnMinutePlus5;
	private LinearLayout btnMinuteMinus5;
	private LinearLayout btnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this line
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theory6b);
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
		btnMinutePlus5 = (LinearLayout)findViewById(R.id.btnMinutePlus5);
		btnMinuteMinus5 = (LinearLayout)findViewById(R.id.btnMinuteMinus5);
		btnNext = (LinearLayout)findViewById(R.id.btnNext);

		//Show/hide elements on the screen of the chapter
		btnMinutePlus5.setVisibility(View.INVISIBLE);
		btnMinuteMinus5.setVisibility(View.INVISIBLE);
		// Next stays hidden until updateTimeInfo sees a time of 240 minutes or more.
		btnNext.setVisibility(View.INVISIBLE);

		//Initialize the Time Reader structure to get and show the human readable time representation
		timeReader = new TimeReaderData();

		//Listener for the Button Help
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                initiatePopupWindow( getString(R.string.s_lekce1dtext2c) );
                sayHelpInstruction( Theory6bActivity.this, new int[] { 
    					R.raw.lekce1dtext2c,
                });
			}
		});

		// Same recording the help button replays, spoken once when the screen opens.
		sayHelpInstruction( Theory6bActivity.this, new int[] { 
				R.raw.lekce1dtext2c,
        });
        
		//Prepare empty clockface
		((ImageView)findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
		((ImageView)findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
		((ImageView)findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);
        
		// A Handler created here in onCreate is bound to the UI thread, so runnables posted from
		// the Timer thread below run where views may be touched.
		handler = new Handler();
		
		//Move the clock after a 200ms delay and show the plus button
		Timer timer= new Timer();
		timer.schedule(new TimerTask() {
			public void run(){
				timer.cancel(); // its only task: the timer's thread ends after it
				handler.post(new Runnable(){
					@Override
					public void run(){
						moveMinutes( 180, true);
						// Shown here as well as in updateTimeInfo, which also shows it unless the
						// time has reached 240.
						btnMinutePlus5.setVisibility(View.VISIBLE);
					}
				});
		}   }, 200L );
        
	}
	
	@Override
	protected void updateTimeInfo(int nHour, int nMinutes) {
		// Folds the time into one number for the switch, e.g. hour 3 and minute 5 give 3 * 60 + 5
		// = 185.
		int nTimeInMinutes = nHour * 60 + nMinutes;

		// timeReader is assigned in onCreate only after super.onCreate, so while it is null only
		// the frame background below is set.
		if( timeReader != null ){
			txtHours.setText(timeReader.getDLTextHourResource(nHour));
			txtMinutes.setText(timeReader.getDLTextMinuteResource(nMinutes));
			// Both buttons are shown first; the 180 case and the 240 check below then hide the one
			// that would leave the range.
			btnMinutePlus5.setVisibility(View.VISIBLE);
			btnMinuteMinus5.setVisibility(View.VISIBLE);
			// Only multiples of five from 180 to 240 have a case; any other value still updates
			// the texts but says nothing.
			switch( nTimeInMinutes ){
				case 180:
					// 180 is the lower end, so the minus button is hidden there.
					btnMinuteMinus5.setVisibility(View.INVISIBLE);
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								// The list holds the hour sound and then the minute sound.
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 185:
					// At 185 a lesson recording is played instead of the spoken time.
					sayInstruction( Theory6bActivity.this, R.raw.lekce6text3);
					break;
				case 190:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 195:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 200:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 205:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 210:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 215:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 220:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 225:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 230:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
							}
					} );
					break;
				case 235:
					sayInstructionArray( Theory6bActivity.this, new ArrayList< Integer >() {
							{
								add( timeReader.getDLSoundHourResource(nHour) );
								add( timeReader.getDLSoundMinuteResource(nMinutes) );
								// At 235 a third recording follows the hour and minute sounds.
								add( R.raw.lekce6text9 );
							}
					} );
					break;
				case 240:
					// At 240 only a closing recording is played, not the time.
					sayInstruction( Theory6bActivity.this, R.raw.lekce6text10);
					break;
			}
			// Uses >= so any time at or past 240 hides the plus button and shows Next.
			if( nTimeInMinutes >= 240 ){
				btnMinutePlus5.setVisibility(View.INVISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
		}
		
		//Set the background of the frame to Noon version
		layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);

	}
	
	/**
	 * Opens sResourceImg from the app assets, decodes it into a Drawable and puts it on the
	 * ImageView with id nID. An IOException is logged under the given tag together with the lesson
	 * and chapter, and the view keeps its old image.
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
			Log.e( tag, "Lesson:" + nLesson + " Chapter:" + nChapter + " - Image is not loaded! " + ex.getMessage() );
		}
	}
	
	/**
	 * Saves the COMPLETED status for this lesson and chapter first, then starts the activity that
	 * follows this chapter.
	 */
	public void onNext(View view) {
		//Update the status of the lesson
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		//Start Next activity in Lesson Chapters flow
		ApplicationFlowData.getInstance().startNextActivity(this, nLesson, nChapter);
	}
	
}
