/*
 * Shows the outcome of a question run: when the launching intent carries the results action,
 * onCreate reads the lesson number, the chapter, a title string resource id and a list of
 * per-question pass/fail flags. It marks up to ten star images, counts the failures into a level
 * from 1 to 5, and shows a status image and a level-specific animation; a fanfare plays if sound
 * is switched on in SettingsData. The level is the state shared by every handler. The next, repeat
 * and back handlers each save the chapter as COMPLETED for levels 1 and 2 and UNCOMPLED otherwise
 * through ApplicationFlowData. They then open the lesson menu or restart the chapter.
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

import java.util.ArrayList;

/**
 *  Activity shows final score for all questions (game).
 */
public class ResultsActivity extends Activity {

	/**
	 * Log tag used by onAnimate and resetMediaPlayer.
	 */
	private final static String TAG = "ResultsActivity";
	
	//TODO bez hvezdicek ??
	
	//Data
	private int nLevel;
	
	// Intent extra data
	protected int nLesson;
	/**
	 * Chapter id, passed back to ApplicationFlowData when saving status or repeating.
	 */
	protected int nChapter;
	/**
	 * String resource id of the chapter title, shown via getString and handed on when the chapter
	 * is repeated.
	 */
	protected int nResourceChapterTitle;
	
	// Results
	private TextView txtResults;
	/**
	 * Shows status_yes for levels below 3 and status_no otherwise.
	 */
	private ImageView imageStatus;
	
	// Stars
	protected ImageView imgStar1;
	/**
	 * One image per question result, filled in by addStarInfo in list order.
	 */
	protected ImageView imgStar2;
	protected ImageView imgStar3;
	protected ImageView imgStar4;
	protected ImageView imgStar5;
	
	protected ImageView imgStar6;
	protected ImageView imgStar7;
	protected ImageView imgStar8;
	protected ImageView imgStar9;
	protected ImageView imgStar10;
	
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
		// The window feature has to be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_results);
        
        // Background color.
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenResults));
        
        // Views are looked up after setContentView, since they only exist once the layout is
        // inflated.
        txtResults = (TextView) findViewById(R.id.txtResults);
        imageStatus = (ImageView) findViewById(R.id.imageStatus);
        
        imgStar1  = (ImageView) findViewById(R.id.imageStar1);
        imgStar2  = (ImageView) findViewById(R.id.imageStar2);
        imgStar3  = (ImageView) findViewById(R.id.imageStar3);
        imgStar4  = (ImageView) findViewById(R.id.imageStar4);
        imgStar5  = (ImageView) findViewById(R.id.imageStar5);
        
        imgStar6  = (ImageView) findViewById(R.id.imageStar6);
        imgStar7  = (ImageView) findViewById(R.id.imageStar7);
        imgStar8  = (ImageView) findViewById(R.id.imageStar8);
        imgStar9  = (ImageView) findViewById(R.id.imageStar9);
        imgStar10 = (ImageView) findViewById(R.id.imageStar10);
        
        // Stays 0 if the intent action does not match. Then no animation case applies and every
        // handler saves UNCOMPLED.
        nLevel = 0;
        animationBoy = (ImageView) findViewById(R.id.imageAnimate);
        
        Intent intent = getIntent();
        // Only an intent with this action supplies result extras; otherwise all fields keep their
        // defaults.
        if ("com.solvira.clocks.fr.showresults".equals(intent.getAction())) {
        	
        	int nErrorCounter = 0;
    		
    		// Missing extras default to -1.
    		nLesson = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
    		nChapter = intent.getIntExtra(Constants.MENU_ID, -1);
    		nResourceChapterTitle = intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
    		
        	txtResults.setText(Integer.toString(nLesson) +
        			           " - " +
        			           getString(nResourceChapterTitle));
        	
        	Bundle bundle = intent.getExtras();
        	// The list is read back from a Serializable extra, one Boolean per question in display
        	// order.
        	ArrayList<Boolean> arrResults = (ArrayList<Boolean>) bundle.getSerializable(Constants.MENU_ACTIVITY_STARS);
        	// Stars are set before the failures are counted; both read the same list.
        	addStarInfo(arrResults);
        	
        	for (Boolean isOK : arrResults) {
    			if(!isOK)
    				nErrorCounter++;
    		}
        	
        	// The failure count maps to a level: 0 gives 1, 1 gives 2, 2 or 3 give 3, 4 to 6 give
        	// 4, 7 or more give 5. For example, 3 failures fail the first two tests and pass
        	// nErrorCounter < 4, so the level is 3.
        	if (nErrorCounter < 1)
        	    nLevel = 1;
        	else if (nErrorCounter < 2)
        	    nLevel = 2;
        	else if (nErrorCounter < 4)
        	    nLevel = 3;
        	else if (nErrorCounter < 7)
        	    nLevel = 4;
        	else 
        		nLevel = 5;
        	
        	// Levels 1 and 2 count as success. The same nLevel < 3 test decides the status saved
        	// by the navigation handlers.
        	if (nLevel<3)
        		imageStatus.setImageResource(R.drawable.status_yes);
        	else
        		imageStatus.setImageResource(R.drawable.status_no);
        }
        
        // Animation
        onAnimate(null);
        
        // Sound
		if (SettingsData.getInstance().soundOnOff) {
			// MediaPlayer.create returns a prepared player, so start can follow without prepare.
			soundFinal = MediaPlayer.create(this, R.raw.zz_fanfara_01);
			// Releases the player once playback ends, so it is not held after the fanfare.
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
		// The status is saved before the lesson menu for nLesson is started.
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
		// Restarts the same chapter with the lesson, chapter and title resource this screen
		// received.
		ApplicationFlowData.getInstance().startApplicationActivity(this, nLesson, nChapter, nResourceChapterTitle);
	}
	
	
	/**
	 * Back saves the status and opens the lesson menu; super.onBackPressed is not called.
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
		
		// Level 1 shows boy2, 2 shows boy1, 3 shows boy4, 4 shows boy3 and 5 shows boy5. Any other
		// value leaves the view's existing drawable in place.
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
		
		// The drawable is cast to AnimationDrawable, so each resource set above must be an
		// animation list.
		makeAnimation = (AnimationDrawable) animationBoy.getDrawable();
		// Hides the animation and unschedules its frames before start runs it.
		makeAnimation.setVisible(false, true);
		makeAnimation.start();
	}
	
	// --------- PROTECTED methods. ---------
	
	/**
	 * Adds information about given stars.
	 * var arrResults    ArrayList information about correctly or incorrectly given
	 *                   results.
	 */
	
	protected void addStarInfo(ArrayList<Boolean> arrResults) {
	
    	// An empty list leaves every star as the layout defines it.
    	for (int i=0; i < arrResults.size(); i++) {
    		
    		// Index i maps to imgStar(i+1). Indexes 10 and above match no case and are ignored.
    		switch (i) {
    		case 0:
    			if (arrResults.get(i))
    				imgStar1.setImageResource(R.drawable.star_yes);
    			else
    				imgStar1.setImageResource(R.drawable.star_no);
    		    break;
    		    
    		case 1:
    			if (arrResults.get(i))
    				imgStar2.setImageResource(R.drawable.star_yes);
    			else
    				imgStar2.setImageResource(R.drawable.star_no);
    		    break;
    		    
    		case 2:
    			if (arrResults.get(i))
    				imgStar3.setImageResource(R.drawable.star_yes);
    			else
    				imgStar3.setImageResource(R.drawable.star_no);
    		    break;
    		    
    		case 3:
    			if (arrResults.get(i))
    				imgStar4.setImageResource(R.drawable.star_yes);
    			else
    				imgStar4.setImageResource(R.drawable.star_no);
    		break;
    		case 4:
    			if (arrResults.get(i))
    				imgStar5.setImageResource(R.drawable.star_yes);
    			else
    				imgStar5.setImageResource(R.drawable.star_no);
    		    break;
    		case 5:
    			if (arrResults.get(i))
    				imgStar6.setImageResource(R.drawable.star_yes);
    			else
    				imgStar6.setImageResource(R.drawable.star_no);
    		    break;
    		    
    		case 6:
    			if (arrResults.get(i))
    				imgStar7.setImageResource(R.drawable.star_yes);
    			else
    				imgStar7.setImageResource(R.drawable.star_no);
    		    break;
    		    
    		case 7:
    			if (arrResults.get(i))
    				imgStar8.setImageResource(R.drawable.star_yes);
    			else
    				imgStar8.setImageResource(R.drawable.star_no);
    		break;
    		case 8:
    			if (arrResults.get(i))
    				imgStar9.setImageResource(R.drawable.star_yes);
    			else
    				imgStar9.setImageResource(R.drawable.star_no);
    		    break;
    		case 9:
    			if (arrResults.get(i))
    				imgStar10.setImageResource(R.drawable.star_yes);
    			else
    				imgStar10.setImageResource(R.drawable.star_no);
    		    break;    
    		}
    	}
	}
	
	
	/**
	 * Resets MediaPlayer resources.
	 * var soundInstr MediaPlayer resets.
	 */
	protected void resetMediaPlayer (MediaPlayer soundInstr) {
		
		// A null player is skipped.
		if (soundInstr != null) {
			try {
			    // reset comes before release. An IllegalStateException from either call is logged
			    // instead of thrown.
			    soundInstr.reset();
				soundInstr.release();
			} catch(IllegalStateException e) {
				Log.e(TAG, "MediaPlayer troubles - " + e.getMessage());
			}
		}
	}
	
} // for ResultsActivity
