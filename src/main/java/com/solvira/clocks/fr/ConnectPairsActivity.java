/*
 * A timed matching game: four times are shown on the left as clock faces or day-activity pictures
 * and on the right as digits, and the player taps one card on each side to pair them. onCreate
 * picks the card set from the lesson number and deals the cards. The two onSelect handlers compare
 * the tags of the current selections, and pairIsCorrect hides matched cards. A 60-second countdown
 * runs between onResume and onPause, and either the fourth correct pair or the countdown reaching
 * zero leads to transitionToResults, which sends the counts to the results screen.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvira.clocks.fr.TimePictureCollection.SetOfClockCards;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectPairsActivity extends BaseActivity {
	private static final String TAG = ConnectPairsActivity.class.getName();

	/**
	 * Help area; tapping it shows the written instructions and plays the spoken ones again.
	 */
	protected RelativeLayout btnShowHelp;
	private SoundPool mSoundPool; //sounds for positive response and negative response
	private int mSoundDropCorrect;
	private int mSoundDropError;
	/**
	 * Ids returned by mSoundPool.load and passed back to play; they belong to this pool, which
	 * onDestroy releases.
	 */
	private int mSoundTime5seconds;
	
	/**
	 * Card set used by the deal; it stays NO_LIMIT when the lesson number matches no case in
	 * onCreate.
	 */
	private SetOfClockCards setOfClockCards = SetOfClockCards.NO_LIMIT;
	private Timer timerSecondCounter; // 1s, count down to exam end
	/**
	 * countSeconds keeps its value across onPause and onResume, so a resumed game continues from
	 * the seconds left rather than restarting at 60.
	 */
	private int countSeconds = 60, countCorrectPairs = 0, countWrongPairs = 0; //count of time and wrong answers
	/**
	 * Currently marked view on each side. Both are cleared after a correct pair, while a wrong
	 * pair keeps them so the next tap is compared against the other side's mark.
	 */
	private View vSelectedOnLeft = null, vSelectedOnRight = null;
	/**
	 * All sixteen card and companion ids; pairIsCorrect scans this list to hide every view
	 * carrying the matched tag.
	 */
	private ArrayList<Integer> arrAllPictures = new ArrayList<Integer>();
	
	private TimePictureCollection timePictureCollection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connect_pairs);
		
		super.onCreate(savedInstanceState);
		
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenConnectPairs));
		
		//set title
		TextView txtPageTitle = (TextView) findViewById(R.id.txtPageTitle);
		// The title reads as the lesson number, a dash, then the chapter title string, for example
		// "3 - " followed by that text.
		txtPageTitle.setText(Integer.toString(nLesson) + " - " + getString(nResourceChapterTitle));

		btnShowHelp = (RelativeLayout) findViewById(R.id.layoutHelp);
		timePictureCollection = new TimePictureCollection();

		//fill quick array with all clock views - for clean-up purposes
		arrAllPictures.add(R.id.img1);
		arrAllPictures.add(R.id.img1s);
		arrAllPictures.add(R.id.img2);
		arrAllPictures.add(R.id.img2s);
		arrAllPictures.add(R.id.img3);
		arrAllPictures.add(R.id.img3s);
		arrAllPictures.add(R.id.img4);
		arrAllPictures.add(R.id.img4s);
		arrAllPictures.add(R.id.img5);
		arrAllPictures.add(R.id.img5s);
		arrAllPictures.add(R.id.img6);
		arrAllPictures.add(R.id.img6s);
		arrAllPictures.add(R.id.img7);
		arrAllPictures.add(R.id.img7s);
		arrAllPictures.add(R.id.img8);
		arrAllPictures.add(R.id.img8s);
		
		//SOUNDS
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0); //max 3 streams
        mSoundDropError = mSoundPool.load(getApplicationContext(), R.raw.zz_glass, 1);
        mSoundDropCorrect = mSoundPool.load(getApplicationContext(), R.raw.zz_wood, 1);
        mSoundTime5seconds = mSoundPool.load(getApplicationContext(), R.raw.zz_tickingclock, 1);

      //sound settings icon
    	if (findViewById(R.id.imageBtnSoundSettings) != null){
    		if (SettingsData.getInstance().soundOnOff){
    			((ImageView)findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundon);
    		} else {
    			((ImageView)findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundoff4);
    		}
    	}
		
    	//SETUP
		switch (nLesson){
		// Lessons 1 to 5 each use their own restricted card set, while lessons 6 and 7 both use
		// NO_LIMIT.
		case 1:
			setOfClockCards = SetOfClockCards.POSITION_0a;
			break;
		case 2:
			setOfClockCards = SetOfClockCards.POSITION_0b;
			break;
		case 3:
			setOfClockCards = SetOfClockCards.POSITION_0_30;
			break;
		case 4:
			setOfClockCards = SetOfClockCards.POSITION_0_15_30;
			break;
		case 5:
			setOfClockCards = SetOfClockCards.POSITION_0_15_30_45;
			break;
		case 6:
			setOfClockCards = SetOfClockCards.NO_LIMIT;
			break;
		case 7:
			setOfClockCards = SetOfClockCards.NO_LIMIT;
			break;
		default:
			Log.e(TAG, "Unexpected lesson number!");
			break;
		}
		
		
		//HELP PROMPT OPENER
		btnShowHelp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//show pop-up window
				initiatePopupWindow(getString(R.string.s_hra4instrukce1));
				//play MP3 guidelines
				sayHelpInstruction(ConnectPairsActivity.this, new int[]{R.raw.hra4instrukce1});
			}
		});
		// The spoken instructions play once on opening, without the pop-up.
		sayHelpInstruction(this, new int[]{R.raw.hra4instrukce1});

		// Cards are dealt once per activity instance; after a match the remaining cards stay where
		// they were dealt.
		setRandomCards();
		
	}
	
	
	//RANDOMIZE 4 pictures, and random position on left and right side
	private void setRandomCards(){
		Random random = new Random();

		//type of clock cards - analog clock, digital clock, day activity ...
		Boolean showPicture = false;
		// Lesson 1 always shows clock faces. From lesson 2 on, a single coin toss decides whether
		// all four left cards of this deal show clocks or day-activity pictures.
		if (nLesson > 1){
			showPicture = random.nextBoolean();
		}
		
		//get cards
		ArrayList<TimePictureData> arrRandomClocks = timePictureCollection.getFourRandomCards(setOfClockCards, showPicture);

		// With fewer than four cards nothing is dealt, and the views keep whatever they showed
		// before.
		if (arrRandomClocks.size() < 4) {
			Log.e(TAG, "Unexpected size of returned array from getFourRandomCards()");
			return;
		}

		//lists of indexes to randomly pick the layout positions
		ArrayList<Integer> arrLeftPosition = new ArrayList<Integer>();
		ArrayList<Integer> arrRightPosition = new ArrayList<Integer>();
		//position on left side
		arrLeftPosition.add(0); arrLeftPosition.add(1); arrLeftPosition.add(2); arrLeftPosition.add(3);
		//digits on right side
		arrRightPosition.add(0); arrRightPosition.add(1); arrRightPosition.add(2); arrRightPosition.add(3);

		// Each pass takes card i and places it in a random free left slot (img1, img3, img5, img7)
		// and a random free right slot (img2, img4, img6, img8). remove(int) drops the chosen
		// index, not a value: from [0,1,2,3] with digitLeft 2, slot 2 (img5) is used and the list
		// becomes [0,1,3], so no slot is used twice.
		int digitLeft, digitRight;
		for (int i = 0; i < 4; i++){
			//get index to show the pair of clock card & digit representation randomly
			digitLeft = random.nextInt(arrLeftPosition.size());
			digitRight = random.nextInt(arrRightPosition.size());
			//show facing up first clock image
			switch (arrLeftPosition.get(digitLeft)){
				case 0:
					if (showPicture == false){
						//real clock
						loadPicture(TAG, R.id.img1, arrRandomClocks.get(i).getFilenameClock());
					} else {
						//during the day
						loadPicture(TAG, R.id.img1, arrRandomClocks.get(i).getFilenameDayActivity());
					}
					// The card and its companion view both get the card's day-minutes value as
					// tag. The right-side pair gets the same value, and the selection handlers
					// compare these tags.
					findViewById(R.id.img1).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img1s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 1:
					if (showPicture == false){
						//real clock
						loadPicture(TAG, R.id.img3, arrRandomClocks.get(i).getFilenameClock());
					} else {
						//during the day
						loadPicture(TAG, R.id.img3, arrRandomClocks.get(i).getFilenameDayActivity());
					}
					findViewById(R.id.img3).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img3s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 2:
					if (showPicture == false){
						//real clock
						loadPicture(TAG, R.id.img5, arrRandomClocks.get(i).getFilenameClock());
					} else {
						//during the day
						loadPicture(TAG, R.id.img5, arrRandomClocks.get(i).getFilenameDayActivity());
					}
					findViewById(R.id.img5).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img5s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 3:
					if (showPicture == false){
						//real clock
						loadPicture(TAG, R.id.img7, arrRandomClocks.get(i).getFilenameClock());
					} else {
						//during the day
						loadPicture(TAG, R.id.img7, arrRandomClocks.get(i).getFilenameDayActivity());
					}
					findViewById(R.id.img7).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img7s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
			}
			//get digit clock representation
			switch (arrRightPosition.get(digitRight)){
				case 0:
					loadPicture(TAG, R.id.img2, arrRandomClocks.get(i).getFilenameDigit());
					findViewById(R.id.img2).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img2s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 1:
					loadPicture(TAG, R.id.img4, arrRandomClocks.get(i).getFilenameDigit());
					findViewById(R.id.img4).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img4s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 2:
					loadPicture(TAG, R.id.img6, arrRandomClocks.get(i).getFilenameDigit());
					findViewById(R.id.img6).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img6s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
				case 3:
					loadPicture(TAG, R.id.img8, arrRandomClocks.get(i).getFilenameDigit());
					findViewById(R.id.img8).setTag(arrRandomClocks.get(i).getDayMinutes());
					findViewById(R.id.img8s).setTag(arrRandomClocks.get(i).getDayMinutes());
					break;
			}
			arrLeftPosition.remove(digitLeft);
			arrRightPosition.remove(digitRight);
		}
	}
	
	/**
	 * Marks the tapped right-side view by making it opaque and hides the previous right mark. If a
	 * left view is already marked, the two tags are compared as strings: equal values play the
	 * positive sound and remove the pair, and different values play the negative sound and count a
	 * wrong pair. With no left mark yet, the tap just plays the positive sound as feedback.
	 */
	public void onSelectRightPicture(View v){
		if (vSelectedOnRight != null){
			//hide the previous selection
			vSelectedOnRight.setAlpha(0);
		}
		vSelectedOnRight = v;
		vSelectedOnRight.setAlpha(1);
		
		if (vSelectedOnLeft != null){
			Log.d(TAG, "TAGS: " + vSelectedOnRight.getTag().toString() + " / " + vSelectedOnLeft.getTag().toString()); 
			if (vSelectedOnRight.getTag().toString().compareTo(vSelectedOnLeft.getTag().toString()) == 0){
				playPositiveSound();
				// The tag is cast back to int because setRandomCards stored the day-minutes value
				// there.
				pairIsCorrect((int)vSelectedOnLeft.getTag());
				vSelectedOnLeft = null;
				vSelectedOnRight = null;
			} else {
				playNegativeSound();
				countWrongPairs++;
			}
		} else {
			playPositiveSound();
		}
	}
	
	/**
	 * Plays only when the shared sound setting is on, with both channels at full volume, no loop
	 * and normal rate.
	 */
	protected void playPositiveSound(){
		if (SettingsData.getInstance().soundOnOff){
    		mSoundPool.play(mSoundDropCorrect, 1, 1, 1, 0, 1);    			
        }
	}
	protected void playNegativeSound(){
		if (SettingsData.getInstance().soundOnOff){
        	mSoundPool.play(mSoundDropError, 1, 1, 1, 0, 1);
        }
	}
	
	/**
	 * Mirror of onSelectRightPicture for the left side, with the same comparison, sounds and
	 * counting.
	 */
	public void onSelectLeftPicture(View v){
		if (vSelectedOnLeft != null){
			vSelectedOnLeft.setAlpha(0);
		}
		vSelectedOnLeft = v;
		vSelectedOnLeft.setAlpha(1);
		if (vSelectedOnRight != null){
			Log.d(TAG, "TAGS: " + vSelectedOnRight.getTag().toString() + " / " + vSelectedOnLeft.getTag().toString()); 
			if (vSelectedOnRight.getTag().toString().compareTo(vSelectedOnLeft.getTag().toString()) == 0){
				playPositiveSound();
				pairIsCorrect((int)vSelectedOnRight.getTag());
				vSelectedOnLeft = null;
				vSelectedOnRight = null;
			}  else {
				playNegativeSound();
				countWrongPairs++;
			}
		} else {
			playPositiveSound();
		}
	}
	
	/**
	 * Hides every view in arrAllPictures whose tag equals correctId, which removes both cards of
	 * the pair and their companion views. For example, correctId 450 hides img3, img3s, img6 and
	 * img6s if the pair was dealt there. The fourth correct pair ends the game at once.
	 */
	private void pairIsCorrect(int correctId){
		countCorrectPairs++;
		for (Integer resourceId : arrAllPictures){
			if ((int) findViewById(resourceId).getTag() == correctId) {
				findViewById(resourceId).setVisibility(View.INVISIBLE);
			}
		}
		
		if (countCorrectPairs >= 4){
			transitionToResults();
		}
	}
	
	/**
	 * The countdown runs only while the game is on screen: onPause stops it and this starts it
	 * again from the seconds left, until the game has ended.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		if (countSeconds <= 0 || countCorrectPairs >= 4){ //end of game
			return;
		}
		// A new Timer is created on each resume because onPause cancels and drops the old one.
		timerSecondCounter = new Timer();
		timerSecondCounter.schedule(new TimerTask (){
			private DecimalFormat myFormatter = new DecimalFormat("00"); // two digits minimum
			@Override
			public void run(){
				// The TimerTask runs on the Timer's own thread, so the count and the views are
				// changed on the UI thread.
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// A tick queued before the countdown was stopped (last pair, pause) is dropped.
						if (timerSecondCounter == null) return;
						countSeconds--;
						
						// The ticking sound starts once, when five seconds are left.
						if (countSeconds == 5) {
							if (SettingsData.getInstance().soundOnOff){
								mSoundPool.play( mSoundTime5seconds, 1, 1, 1, 0, 1);
							}
						}
						// Only the seconds are shown, padded to two digits; for example, 7 becomes
						// "00:00:07".
						if (countSeconds > 0){
							((TextView) findViewById(R.id.txtTimer)).setText("00:00:" + myFormatter.format(countSeconds));
						} else {
							//END OF GAME
							timerSecondCounter.cancel();
							timerSecondCounter.purge();
							timerSecondCounter = null;
							//move to engine which will decide following steps
							transitionToResults();
						}
					}
				});
			}
		}, 100, 1000); //timerdelay, timerperiod per second
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Frees the sounds loaded in onCreate.
		mSoundPool.release();
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Stopping here pauses the countdown; onResume restarts it from countSeconds.
		if (timerSecondCounter != null){ //end of game
			timerSecondCounter.cancel();
			timerSecondCounter.purge();
			timerSecondCounter = null;
		}
	}
	
	/**
	 * Stops the countdown so no further ticks run, then opens the results screen.
	 */
	private void transitionToResults(){
		if (timerSecondCounter != null){ //end of game
			timerSecondCounter.cancel();
			timerSecondCounter.purge();
			timerSecondCounter = null;
		}
		
		// proceed to result page
		Intent intent = new Intent("com.solvira.clocks.fr.showtimerresults");
		// The chapter goes as MENU_ID and the lesson as MENU_PARENT_ID.
		intent.putExtra(Constants.MENU_ID, nChapter);
		intent.putExtra(Constants.MENU_PARENT_ID, nLesson);
		// elapsed seconds
		intent.putExtra(Constants.MENU_COUNT_SECONDS, 60 - countSeconds);
		intent.putExtra(Constants.MENU_COUNT_CORRECT, countCorrectPairs);
		intent.putExtra(Constants.MENU_COUNT_WRONG, countWrongPairs);
		intent.putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle);
		startActivity(intent);
	}
	
	/**
	 * Reads filePath from the app's assets, decodes it into a Drawable and shows it in the
	 * ImageView ResourceId. An IOException is logged with the lesson and chapter and leaves the
	 * view's previous image in place.
	 */
	public void loadPicture(String logTag, int ResourceId, String filePath){
		try{
			InputStream ims = getAssets().open(filePath);
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			ImageView img = ((ImageView) findViewById(ResourceId));
			img.setImageDrawable(d);
			
		} catch (IOException e){
			Log.e(logTag, "Lesson:" + nLesson + " Chapter:" + nChapter + 
					" - Image is not loaded! " + e.getMessage());
		}
	}

	/**
	 * Flips the shared sound setting, saves it and swaps the button icon. Turning sound off also
	 * passes soundInstruction to resetMediaPlayer. Nothing happens when the layout has no sound
	 * button.
	 */
	public void onSoundSettings(View v){
    	if (findViewById(R.id.imageBtnSoundSettings) != null){
    		SettingsData.getInstance().soundOnOff = !SettingsData.getInstance().soundOnOff;
    		//save in memory
    		SettingsData.getInstance().saveSettingsPreferences(this);
    		
    		if (SettingsData.getInstance().soundOnOff){
    			((ImageView)findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundon);
    		} else {

    			//STOP ANY MUSIC ACTIVITY
    			resetMediaPlayer(soundInstruction);
    			
    			((ImageView)findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundoff4);
    		}
    	}
    }
	
}
