/*
 * Teaches the hours of the day with a country scene whose sky, ground and sun or moon pictures
 * follow the shown time. onCreate sets up the layout, builds 24 one-hour intervals, picks the
 * bottom button block for the lesson, and disables the Next button and clock touches.
 * updateTimeInfo, overriding the base clock activity, speaks the hour and loads the pictures for
 * the interval that contains the time. Next is shown again only by onHourPlus1 once the hour
 * reaches 23. onNext records the lesson as completed before returning to the lesson menu.
 */
package com.solvira.clocks.fr;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class ShowSunMovementActivity extends BaseClockActivity {
	
	private static final String TAG = "ShowSunMovementActivity";

	/**
	 * Twenty-four half-open minute ranges [from, to) that together cover 0 to 1440 without gaps.
	 * updateTimeInfo searches them in list order.
	 */
	private ArrayList<ActivityIntervalData> arrIntervals;
	
	private ImageView imageTreePicture;
	private ImageView imageSkyPicture;
	private ImageView imageSunPicture;
	private RelativeLayout layoutBottomControls;
	
	// layout control
	private RelativeLayout screenShowSunMovement;
	private LinearLayout layoutDigitalTime;
	private RelativeLayout layoutTitle;
	
	/**
	 * Created in onCreate. updateTimeInfo skips speaking the hour while it is still null.
	 */
	private TimeReaderData timeReader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView. The layout, intervals and image
        // views are set up before super.onCreate, while the inherited fields nLesson,
        // nResourceChapterTitle and btnShowHelp are read only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_sun_movement);
		// initialize data
		initIntervals();
		
		imageTreePicture=(ImageView)findViewById(R.id.imageTreePicture);
		imageSkyPicture=(ImageView)findViewById(R.id.imageSkyPicture);
		imageSunPicture=(ImageView)findViewById(R.id.imageSunPicture);
		screenShowSunMovement = (RelativeLayout)findViewById(R.id.screenShowSunMovement);
		
		super.onCreate(savedInstanceState);
		
		TextView txtTitle = (TextView)findViewById(R.id.txtChapterTitle);
		// For lesson 3 the title reads "3 - " followed by the chapter title string.
		txtTitle.setText(nLesson + " - " + getString(nResourceChapterTitle));
		
		findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
		findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
		
		layoutDigitalTime = (LinearLayout) findViewById(R.id.layoutAnalogDigitTime);
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		
		// set background
		layoutDigitalTime.setBackgroundResource(R.drawable.rounded_dark);
		layoutTitle.setBackgroundResource(R.drawable.rounded_dark);
		
		// hide time digital indication 
		findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
		timeReader = new TimeReaderData();
		
		layoutBottomControls = (RelativeLayout) findViewById(R.id.layoutBottomButtons);
		// Lessons 1, 2, 4 and any unlisted number get the 60-only button block. Lessons 3, 5, 6
		// and 7 each get a block whose name lists additional step sizes.
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        switch(nLesson) {
        case 1:
        case 2:
        case 4:
                inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
                break;
        case 3: inflater.inflate(R.layout.block_lower_buttons_try_60_30, layoutBottomControls);
                break;
        case 5: inflater.inflate(R.layout.block_lower_buttons_try_60_30_15, layoutBottomControls);
                break;
        case 6: inflater.inflate(R.layout.block_lower_buttons_try_60_30_5_1, layoutBottomControls);
                break;
        case 7: inflater.inflate(R.layout.block_lower_buttons_try_60_30_15_5, layoutBottomControls);
                break;
        default: inflater.inflate(R.layout.block_lower_buttons_try_60, layoutBottomControls);
        }
        // disable NEXT button  
		((TextView)findViewById(R.id.txtBtnNext)).setTextColor(getResources().getColor(R.color.color_grey));
		((TextView)findViewById(R.id.txtHourPlus1)).setTextColor(getResources().getColor(R.color.color_grey));
		// Next is hidden, and its label and the hour-plus-one label are greyed. In this class only
		// onHourPlus1 makes Next visible again.
		findViewById(R.id.btnNext).setVisibility(View.INVISIBLE);
		
		// disable clock pane
		isClockTouchable = false;
		
		// prepare help
		btnShowHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show popup helper
				initiatePopupWindow(getString(R.string.s_lekce2text1));
				sayHelpInstruction(ShowSunMovementActivity.this, new int[] { R.raw.lekce2text1 });
			}
		});
		
		// The help clip plays once on start and again on each help press, which also shows the
		// same text as a popup.
		sayHelpInstruction(this, new int[] { R.raw.lekce2text1 });
		
	}

	/**
	 * Init Intervals
	 */
	private void initIntervals() {
		// There is one entry per hour. For example, index 7 is [420, 480) with ground_3,
		// country_ground3, country_sky1 and country_sun8. Minutes 300 to 360 and 1200 to 1260 use
		// country_empty as the sun picture, and the hours at both ends of the day use moon
		// pictures.
		arrIntervals = new ArrayList<ActivityIntervalData>();
		arrIntervals.add(new ActivityIntervalData(0, 60, R.color.ground_4, "country_ground4.png", "country_sky4stars.png", "country_moon1.png"));
		arrIntervals.add(new ActivityIntervalData(60, 120, R.color.ground_4, "country_ground4.png", "country_sky4stars.png", "country_moon2.png"));
		arrIntervals.add(new ActivityIntervalData(120, 180, R.color.ground_4, "country_ground4.png", "country_sky4.png", "country_moon3.png"));
		arrIntervals.add(new ActivityIntervalData(180, 240, R.color.ground_4, "country_ground4.png", "country_sky4.png", "country_moon4.png"));
		arrIntervals.add(new ActivityIntervalData(240, 300, R.color.ground_4, "country_ground4.png", "country_sky4.png", "country_moon5.png"));
		arrIntervals.add(new ActivityIntervalData(300, 360, R.color.ground_3, "country_ground3.png", "country_sky1.png", "country_empty.png"));
		arrIntervals.add(new ActivityIntervalData(360, 420, R.color.ground_3, "country_ground3.png", "country_sky1.png", "country_sun7.png"));
		arrIntervals.add(new ActivityIntervalData(420, 480, R.color.ground_3, "country_ground3.png", "country_sky1.png", "country_sun8.png"));
		arrIntervals.add(new ActivityIntervalData(480, 540, R.color.ground_1, "country_ground1.png", "country_sky2.png", "country_sun9.png"));
		arrIntervals.add(new ActivityIntervalData(540, 600, R.color.ground_1, "country_ground1.png", "country_sky2.png", "country_sun10.png"));
		arrIntervals.add(new ActivityIntervalData(600, 660, R.color.ground_1, "country_ground1.png", "country_sky2.png", "country_sun11.png"));
		arrIntervals.add(new ActivityIntervalData(660, 720, R.color.ground_2, "country_ground2.png", "country_sky2.png", "country_sun12.png"));
		arrIntervals.add(new ActivityIntervalData(720, 780, R.color.ground_2, "country_ground2.png", "country_sky2.png", "country_sun13.png"));
		arrIntervals.add(new ActivityIntervalData(780, 840, R.color.ground_2, "country_ground2.png", "country_sky2.png", "country_sun14.png"));
		arrIntervals.add(new ActivityIntervalData(840, 900, R.color.ground_2, "country_ground2.png", "country_sky2.png", "country_sun15.png"));
		arrIntervals.add(new ActivityIntervalData(900, 960, R.color.ground_1, "country_ground1.png", "country_sky2.png", "country_sun16.png"));
		arrIntervals.add(new ActivityIntervalData(960, 1020, R.color.ground_1, "country_ground1.png", "country_sky2.png", "country_sun17.png"));
		arrIntervals.add(new ActivityIntervalData(1020, 1080, R.color.ground_1, "country_ground1.png", "country_sky3.png", "country_sun18.png"));
		arrIntervals.add(new ActivityIntervalData(1080, 1140, R.color.ground_3, "country_ground3.png", "country_sky3.png", "country_sun19.png"));
		arrIntervals.add(new ActivityIntervalData(1140, 1200, R.color.ground_3, "country_ground3.png", "country_sky3.png", "country_sun20.png"));
		arrIntervals.add(new ActivityIntervalData(1200, 1260, R.color.ground_3, "country_ground3.png", "country_sky3.png", "country_empty.png"));
		arrIntervals.add(new ActivityIntervalData(1260, 1320, R.color.ground_4, "country_ground4.png", "country_sky4.png", "country_moon22.png"));
		arrIntervals.add(new ActivityIntervalData(1320, 1380, R.color.ground_4, "country_ground4.png", "country_sky4.png", "country_moon23.png"));
		arrIntervals.add(new ActivityIntervalData(1380, 1440, R.color.ground_4, "country_ground4.png", "country_sky4stars.png", "country_moon24.png"));
	}

	@Override
	protected void updateTimeInfo(int currentHour, int currentMinute) {
		// Minutes since midnight. For example, 7:30 gives 7*60+30 = 450, which falls in [420,
		// 480).
		int activeMinuteInDay = (currentHour * 60 + currentMinute);
		// prepare local variables
		String strSelectedSunPicture = "";
		String strSelectedTreePicture = "";
		String strSelectedSkyPicture = "";
		int selectedGroundColor = 0;
		
		Boolean bSelected = false;
		// Say the time
		// say hour
		if(timeReader != null) {
			// The double-brace lists are anonymous ArrayList subclasses, which can capture only
			// final locals, hence this final copy of currentHour.
			final int hours = currentHour;
			// At hours 0 and 12 a second clip follows the hour sound. Every other hour plays the
			// hour sound alone.
			if(currentHour == 0) {
				sayInstructionArray(this, new ArrayList<Integer>(){{ 
					add(timeReader.getDLSoundHourResource(hours)); 
					add(R.raw.lekce2text3); 
				}});
			} else
			if(currentHour == 12) {
				sayInstructionArray(this, new ArrayList<Integer>(){{ 
					add(timeReader.getDLSoundHourResource(hours)); 
					add(R.raw.lekce2text4); 
				}});
			} else {
				sayInstruction(this, timeReader.getDLSoundHourResource(currentHour));
			}
		}
		
		// Makes the clock frame transparent so the scene behind it shows through.
		layoutClockFrame.setBackgroundColor(Color.TRANSPARENT);
		// Get the selection of interval
		for(ActivityIntervalData interval:arrIntervals) {
			// The first matching range wins and the loop stops. A minute outside 0 to 1439 matches
			// nothing, so bSelected stays false and all pictures keep their previous images.
			if(activeMinuteInDay >= interval.getnMinuteFrom() && activeMinuteInDay < interval.getnMinuteTo()) {
				// The tree picture field of each interval holds a country_ground asset name.
				strSelectedTreePicture = interval.getStrTreePictureFileName();
				strSelectedSunPicture = interval.getStrSunPictureFileName();
				strSelectedSkyPicture = interval.getStrSkyPictureFileName();
				selectedGroundColor = interval.getGroundColorResource();
				bSelected = true;
				break;
			}
		}
		
		if(bSelected) {
			// Assets load in the order sky, tree, sun. An IOException stops at the failing file:
			// images already set stay replaced, the background is not changed, and the error is
			// only logged.
			try {
				// sky picture
				InputStream ims1;
				ims1=getAssets().open(strSelectedSkyPicture);
				Drawable d1=Drawable.createFromStream(ims1, null);
				ims1.close();
				imageSkyPicture.setImageDrawable(d1);
				
				// tree picture
				InputStream ims2;
				ims2=getAssets().open(strSelectedTreePicture);
				Drawable d2=Drawable.createFromStream(ims2, null);
				ims2.close();
				imageTreePicture.setImageDrawable(d2);

				// sun picture
				InputStream ims3;
				ims3=getAssets().open(strSelectedSunPicture);
				Drawable d3=Drawable.createFromStream(ims3, null);
				ims3.close();
				imageSunPicture.setImageDrawable(d3);
				
				// background
				screenShowSunMovement.setBackgroundResource(selectedGroundColor);
				
			} catch (IOException ex) {
				Log.e(TAG, "Image is not loaded! " + ex.getMessage());
			}
		}
	}
	
	/**
	 * When next button pressed
	 * @param v View
	 */
	public void onNext(View v) {
		// set Lesson Status
		ApplicationFlowData.getInstance().saveLastActivityStatus(ShowSunMovementActivity.this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
		
		// start lesson menu
		ApplicationFlowData.getInstance().startLessonMenuActivity(ShowSunMovementActivity.this, nLesson);

	}

	/**
	 * After the base handling, Next becomes visible once currentHour is 23 or more, that is, after
	 * stepping to the last hour of the day.
	 */
	@Override
	public void onHourPlus1(View v) {
		super.onHourPlus1(v);
		if(currentHour >= 23) {
			findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
		}
	}
	
}
