/*
 * Shows the outcome of a timed pairs game. When the launching intent carries the timer results
 * action, it reads the elapsed seconds and the correct and wrong pair counts, shows them with
 * labels, and derives a level from 1 to 5. The level picks a status image and a level-specific
 * animation; a fanfare plays if sound is on in SettingsData. The next, repeat and back handlers
 * save the chapter as COMPLETED for levels 1 and 2 and UNCOMPLED otherwise through
 * ApplicationFlowData. They then open the lesson menu or restart the chapter.
 */
package com.solvira.clocks.fr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *  Activity shows final score for all questions (game).
 */
public class ResultsTimerActivity extends Activity {

	/**
	 * Log tag used by onAnimate and resetMediaPlayer.
	 */
	private final static String TAG = "ResultsTimerActivity";
	
	//TODO bez hvezdicek ??
	
	//Data
	private int nLevel;
	
	// Intent extra data
	protected int nLesson;
	protected int nChapter;
	/**
	 * String resource id of the chapter title, shown and passed on when repeating.
	 */
	protected int nResourceChapterTitle;
	
	// Results
	private TextView txtResults;
	private ImageView imageStatus;
	
	// Animation stuff
	private ImageView animationBoy;
	/**
	 * Frame animation taken from animationBoy after its resource is set.
	 */
	private AnimationDrawable makeAnimation;

	// Sound
	private MediaPlayer soundFinal;
	
	
	
	// --------- PUBLIC methods. ---------
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_results_timer);
        
        // Background color.
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenResultsTimer));
        
        txtResults = (TextView) findViewById(R.id.txtResults);
        imageStatus = (ImageView) findViewById(R.id.imageStatus);
        
        // Stays 0 if the action does not match, so every handler then saves UNCOMPLED.
        nLevel = 0;
        animationBoy = (ImageView) findViewById(R.id.imageAnimate);
        
        Intent intent = getIntent();
        // Only this action supplies the timer extras; any other intent leaves the defaults.
        if ("com.solvira.clocks.fr.showtimerresults".equals(intent.getAction())) {	
        	
        	// Missing counts default to 0. Zero correct pairs always gives level 5.
        	int countSeconds = intent.getIntExtra(Constants.MENU_COUNT_SECONDS, 0);
        	int countCorrectPairs = intent.getIntExtra(Constants.MENU_COUNT_CORRECT, 0);
        	int countWrongPairs = intent.getIntExtra(Constants.MENU_COUNT_WRONG, 0);
        	
        	nLesson = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
    		nChapter = intent.getIntExtra(Constants.MENU_ID, -1);
    		nResourceChapterTitle = intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
    		
        	txtResults.setText(Integer.toString(nLesson) +
        			           " - " +
        			           getString(nResourceChapterTitle));
        	
        	// Results
    		TextView txtCountSeconds = (TextView) findViewById(R.id.txtCountSeconds);
    		TextView txtCountCorrect = (TextView) findViewById(R.id.txtCountCorrect);
    		TextView txtCountWrong = (TextView) findViewById(R.id.txtCountWrong);
    		// Each label comes from a string resource followed by a space and the count.
    		txtCountSeconds.setText(getString(R.string.s_hra4vyhodnoceni1)+" "+countSeconds);
    		txtCountCorrect.setText(getString(R.string.s_hra4vyhodnoceni2)+" "+countCorrectPairs);
    		// Levels 1 to 4 all need exactly 4 correct pairs. Within that, they need under 20 s
    		// with 0 wrong, under 30 s with 0 wrong, under 40 s with under 2 wrong, and under 50 s
    		// with under 4 wrong; anything else is level 5. For example, 4 correct in 35 s with 1
    		// wrong fails the first two tests and passes the third, so the level is 3.
    		txtCountWrong.setText(getString(R.string.s_hra4vyhodnoceni3)+" "+countWrongPairs);
    		
    		// Levels
        	if (countCorrectPairs == 4 && countSeconds < 20 && countWrongPairs == 0)
        	    nLevel = 1;
        	else if (countCorrectPairs == 4 && countSeconds < 30 && countWrongPairs == 0)
        		nLevel = 2;
        	else if (countCorrectPairs == 4 && countSeconds < 40 && countWrongPairs < 2)
        		nLevel = 3;
        	else if (countCorrectPairs == 4 && countSeconds < 50 && countWrongPairs < 4)
        		nLevel = 4;
        	else 
        		nLevel = 5;
        	
        	// Status
        	if (nLevel < 3)
        		imageStatus.setImageResource(R.drawable.status_yes);
        	else
        		imageStatus.setImageResource(R.drawable.status_no);
        }
        
        // Animation
        onAnimate(null);
        
        // Sound
		if (SettingsData.getInstance().soundOnOff) {
			// The player comes back prepared from create, then is started at once.
			soundFinal = MediaPlayer.create(this, R.raw.zz_fanfara_01);
			// The listener releases the player when playback completes.
			soundFinal.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion (MediaPlayer mp) {
							resetMediaPlayer(mp);
						}
					});
			soundFinal.start();
		}
    }
	
	
	/**
	 * Continue.
	 * 
	 * @param v
	 */
	public void onNext(View v) {
		//TODO BEZ HVEZDICEK
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, 
				(nLevel<3?
						MenuElementData.EnumMenuStatus.COMPLETED :
						MenuElementData.EnumMenuStatus.UNCOMPLED ) );
		// The status is saved before the lesson menu for nLesson opens.
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }
	
	
	/**
	 * Repeat.
	 * 
	 * @param v
	 */
	public void onRepeat(View v) {
		//TODO BEZ HVEZDICEK
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, 
				(nLevel<3?
						MenuElementData.EnumMenuStatus.COMPLETED :
						MenuElementData.EnumMenuStatus.UNCOMPLED ) );
		// Restarts the same chapter with the values this screen received.
		ApplicationFlowData.getInstance().startApplicationActivity(this, nLesson, nChapter, nResourceChapterTitle);
	}
	
	
	/**
	 * Back saves the status and opens the lesson menu instead of finishing normally.
	 */
	@Override
	public void onBackPressed() {
		//TODO BEZ HVEZDICEK
		ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, 
				(nLevel<3?
						MenuElementData.EnumMenuStatus.COMPLETED :
						MenuElementData.EnumMenuStatus.UNCOMPLED ) );
		ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
	}
	
	
	/**
	 * Animation of boy
	 * 
	 * @param v
	 */
	public void onAnimate(View v) {
		
		Log.i(TAG, "onAnimateMusician IN");
		
		// Maps each level to its animation resource. Level 0 matches no case and keeps the
		// existing drawable.
		switch (nLevel) {
		
		case 1:
		  animationBoy.setImageResource(R.anim.anim_result_boy2);
		  break;
		case 2:
			  animationBoy.setImageResource(R.anim.anim_result_boy1);
			  break;
		case 3:
			  animationBoy.setImageResource(R.anim.anim_result_boy4);
			  break;
		case 4:
			  animationBoy.setImageResource(R.anim.anim_result_boy3);
			  break;
		case 5:
			  animationBoy.setImageResource(R.anim.anim_result_boy5);
			  break;  
			  
		}
		
		makeAnimation = (AnimationDrawable) animationBoy.getDrawable();
		// Stops any scheduled frames before start plays the animation.
		makeAnimation.setVisible(false, true);
		makeAnimation.start();
	}
	
	// --------- PROTECTED methods. ---------
	
	/**
	 * Resets MediaPlayer resources.
	 * var soundInstr MediaPlayer resets.
	 */
	protected void resetMediaPlayer (MediaPlayer soundInstr) {
		
		// A null player is skipped.
		if (soundInstr != null) {
			try {
			    // release follows reset. An IllegalStateException is logged instead of thrown.
			    soundInstr.reset();
				soundInstr.release();
			} catch(IllegalStateException e) {
				Log.e(TAG, "MediaPlayer troubles - " + e.getMessage());
			}
		}
	}
	
} // for ResultsTimerActivity
