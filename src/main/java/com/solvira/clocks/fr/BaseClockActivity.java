/*
 * Drives an analog clock screen: it binds the clock and the ten result stars, applies the saved
 * clock appearance settings, and animates the hands whenever the clock's time changes. The time
 * lives in currentHour, currentMinute and currentSecond. moveMinutes and moveSeconds update that
 * state, start RotateAnimations from the old hand angles to the new ones, then call setTimeSymbol.
 * setTimeSymbol refreshes the digital readout, the time-of-day icon, label and background, and
 * ends in the updateTimeInfo hook for subclasses. The step buttons, onSetCurrentTime and drags on
 * the clock face all go through moveMinutes. onCreate must run first, because it finds the views
 * and loads the sounds that the play methods use while sound is on; onDestroy releases the sound
 * pool.
 */
package com.solvira.clocks.fr;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseClockActivity extends BaseActivity
{
    //region [Class Variables (Fields)]

    private static final String TAG = "BaseClockActivity";

    /**
     * Drag tolerance for the hour hand, in 30-degree hour sectors. A touch has to fall in the
     * hand's own sector or the next one (a distance below 2) to grab it.
     */
    private static final int HAND_TOUCH_INTERVAL_HOUR = 2;
    /**
     * Drag tolerance for the minute hand, in 6-degree minute ticks: 2 * 2 + 3 = 7. A touch fewer
     * than 7 ticks from the current minute moves the minute hand; anything farther goes on to the
     * wrap and hour checks.
     */
    private static final int HAND_TOUCH_INTERVAL_MINUTE = 2 * HAND_TOUCH_INTERVAL_HOUR + 3;

    /**
     * The hand images turned by RotateAnimation. The moves read getDrawable() on them to find the
     * pivot, so each needs an image set before the first move.
     */
    protected ImageView imgHour;
    protected ImageView imgMinute;
    /**
     * Scratch rectangles. Each animation or drag maps a hand drawable's bounds through its image
     * matrix into one of these to find where the image is drawn inside its view; the value matters
     * only for that one computation.
     */
    private RectF dstHour;
    private RectF dstMinute;
    private RectF dstSecond;
    protected ImageView imgStar1;
    protected ImageView imgStar2;
    protected ImageView imgStar3;
    protected ImageView imgStar4;
    protected ImageView imgStar5;
    protected ImageView imgStar6;
    protected ImageView imgStar7;
    protected ImageView imgStar8;
    protected ImageView imgStar9;
    protected ImageView imgStar10;
    protected RelativeLayout layoutClockFrame;
    /**
     * Views refreshed by setTimeSymbol: the time-of-day icon and label, the two-digit readouts,
     * and the frame whose background follows the time of day.
     */
    protected ImageView imgTimeSymbol;
    protected ImageView imgClockNrMinutes;
    protected TextView txtTimeSymbol;
    protected TextView txtTimeDigitHours;
    protected TextView txtTimeDigitMinutes;
    /**
     * Clock state, with the hour in 0..23 after each move, except in lesson 1, where setTimeSymbol
     * folds the hour into 1..12. Hand angles are computed from these values on every move.
     */
    protected int currentHour;
    protected int currentMinute;
    protected int currentSecond;
    protected RelativeLayout btnShowHelp;
    /**
     * Created in onCreate and released in onDestroy. The three int fields below hold the sample
     * IDs returned by SoundPool.load, which the play methods pass back to it.
     */
    private SoundPool mSoundPool;
    private int mSoundDropError;
    private int mSoundDropCorrect;
    private int mSoundDropLost;
    /**
     * Gate for dragging the hands in onTouchEvent. onCreate sets it to false, so dragging stays
     * off until a subclass switches it on.
     */
    protected Boolean isClockTouchable;
    /**
     * Set once a drag has grabbed the hour hand, so the rest of that gesture skips the minute
     * paths; cleared on the next ACTION_DOWN.
     */
    protected boolean isHourHandActive = false;
    /**
     * Looked up by moveSeconds the first time it runs, not in onCreate; that first call also gives
     * it the second-hand image and makes it visible.
     */
    protected ImageView imgSecond;
    //endregion

    //region [Lifecycle events]
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        isClockTouchable = false;


        // These lookups need the content view with these ids to be in place already, set either by
        // the superclass or by a subclass before it calls super.onCreate. Otherwise findViewById
        // returns null and the later moves fail on these fields.
        imgHour = (ImageView) findViewById(R.id.imageHours);
        imgMinute = (ImageView) findViewById(R.id.imageMinutes);

        btnShowHelp = (RelativeLayout) findViewById(R.id.layoutHelp);

        // Every later hand angle is computed relative to this 0:00:00 state, where all three hands
        // sit at angle 0.
        currentHour = 0;
        currentMinute = 0;
        currentSecond = 0;


        // Up to three sounds can play at once. Each sample is loaded with priority 1, and its ID
        // is kept for the play methods further down.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        mSoundDropError = mSoundPool.load(getApplicationContext(), R.raw.zz_chyba_14, 1);
        mSoundDropCorrect = mSoundPool.load(getApplicationContext(), R.raw.zz_spravne_09, 1);
        mSoundDropLost = mSoundPool.load(getApplicationContext(), R.raw.zz_klik_10, 1);

        // Star images 1 to 10, painted one per call by addStarAndContinue.
        imgStar1 = (ImageView) findViewById(R.id.imageStar1);
        imgStar2 = (ImageView) findViewById(R.id.imageStar2);
        imgStar3 = (ImageView) findViewById(R.id.imageStar3);
        imgStar4 = (ImageView) findViewById(R.id.imageStar4);
        imgStar5 = (ImageView) findViewById(R.id.imageStar5);
        imgStar6 = (ImageView) findViewById(R.id.imageStar6);
        imgStar7 = (ImageView) findViewById(R.id.imageStar7);
        imgStar8 = (ImageView) findViewById(R.id.imageStar8);
        imgStar9 = (ImageView) findViewById(R.id.imageStar9);
        imgStar10 = (ImageView) findViewById(R.id.imageStar10);

        imgTimeSymbol = (ImageView) findViewById(R.id.imageTimeSymbol);
        txtTimeSymbol = (TextView) findViewById(R.id.textTimeSymbol);
        txtTimeDigitHours = (TextView) findViewById(R.id.txtAnalogDigitHours);
        txtTimeDigitMinutes = (TextView) findViewById(R.id.txtAnalogDigitMinutes);
        layoutClockFrame = (RelativeLayout) findViewById(R.id.layoutClockAnalog);

        //SETTINGS
        imgClockNrMinutes = (ImageView) findViewById(R.id.imgClockNrMinutes);
        // The sound-toggle icon is set only on screens whose layout has that button; its image
        // reflects the saved soundOnOff flag.
        if(findViewById(R.id.imageBtnSoundSettings)!=null)
        {

            //SETTINGS SOUND ON/OFF=========================================================================
            if(SettingsData.getInstance().soundOnOff == true)
            {
                ((ImageView) findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundon);
            }
            else
            {
                ((ImageView) findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundoff4);
            }

        }
        // The appearance settings are applied, and setTimeSymbol runs, only when the layout has
        // the minute-numbers image. The views looked up inside are cast and used without null
        // checks, so such a layout must contain all of them.
        if(imgClockNrMinutes != null)
        {
            //SETTINGS CLOCK LAYOUT=========================================================================
            switch (SettingsData.getInstance().clockLayout)
            {

                // Each layout choice picks the minute-line image and the border image; layout 2
                // hides the border instead of changing it.
                case SETTINGS_LAYOUT_1:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline1);
                    break;

                case SETTINGS_LAYOUT_2:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.INVISIBLE);
                    break;
                case SETTINGS_LAYOUT_3:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minutesinterval1dots);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_borderline2);
                    break;
                case SETTINGS_LAYOUT_4:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_colorborderpink);
                    break;
                case SETTINGS_LAYOUT_5:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_colorborderorange);
                    break;
                case SETTINGS_LAYOUT_6:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_colorbordergreen);
                    break;
                case SETTINGS_LAYOUT_7:
                    ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setImageResource(R.drawable.clock_minuteslinesinterval1);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockLayoutLine)).setImageResource(R.drawable.clock_colorbordergrey);
                    break;
            }
            //SETTINGS CLOCK NR HOURS=========================================================================
            switch (SettingsData.getInstance().clockNrHours)
            {

                // The standard hour numbers depend on the lesson: clock_hoursnumbers112red by
                // default, replaced by clock_hoursnumbers124red in lesson 2.
                case SETTINGS_NR_HOURS_HOURSRED_STANDARD:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
                    switch (nLesson)
                    {
                        case 2:
                            ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers124red);

                            break;
                    }
                    break;

                case SETTINGS_NR_HOURS_HOURSRED:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112red);
                    break;

                case SETTINGS_NR_HOURS_HOURS124RED:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers124red);
                    break;

                case SETTINGS_NR_HOURS_HOURSBLACK:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers112black);
                    break;

                case SETTINGS_NR_HOURS_HOURSINTERVAL3:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setImageResource(R.drawable.clock_hoursnumbers36912red);
                    break;

                case SETTINGS_NR_HOURS_HOURSNONE:
                    ((ImageView) findViewById(R.id.imgClockNrHours)).setVisibility(View.INVISIBLE);
                    break;
            }
            //SETTINGS CLOCK NR MINUTES=========================================================================
            switch (SettingsData.getInstance().clockNrMinutes)
            {

                // The standard minute numbers also depend on the lesson. Lessons 1 and 2 hide both
                // the numbers and the minute lines, and lessons 3 to 7 show both with the
                // interval-5 numbers. Any other lesson leaves the numbers hidden and the lines as
                // the layout switch set them.
                case SETTINGS_MINUTESINTERVAL_STANDARD:
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.INVISIBLE);
                    switch (nLesson)
                    {
                        case 1:
                            ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            ((ImageView) findViewById(R.id.imgClockMinutesLine1)).setVisibility(View.VISIBLE);
                            ((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.VISIBLE);
                            ((ImageView) findViewById(R.id.imgClockNrMinutes)).setImageResource(R.drawable.clock_minutesnumbersinterval5);
                            break;
                    }
                    break;

                case SETTINGS_MINUTESINTERVAL5:
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setImageResource(R.drawable.clock_minutesnumbersinterval5);
                    break;

                case SETTINGS_MINUTESINTERVALONE:
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setImageResource(R.drawable.clock_minutesnumbersinterval1);
                    break;

                case SETTINGS_MINUTESNONE:
                    ((ImageView) findViewById(R.id.imgClockNrMinutes)).setVisibility(View.INVISIBLE);
                    break;
            }
            //SETTINGS CLOCK ANIMAL=========================================================================
            switch (SettingsData.getInstance().clockAnimal)
            {

                // Each animal setting shows its motif image, and NONE hides it. A value matching
                // no case leaves the view as the layout defines it.
                case SETTINGS_CLOCKANIMAL_NONE:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.INVISIBLE);
                    break;

                case SETTINGS_CLOCKANIMAL_EAGLE:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setImageResource(R.drawable.clock_motifeaglealfa);
                    break;

                case SETTINGS_CLOCKANIMAL_HORSE:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setImageResource(R.drawable.clock_motifhorsealfa);
                    break;

                case SETTINGS_CLOCKANIMAL_RABBIT:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setImageResource(R.drawable.clock_motifrabbitalfa);
                    break;

                case SETTINGS_CLOCKANIMAL_FISH:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setImageResource(R.drawable.clock_motiffishalfa);
                    break;

                case SETTINGS_CLOCKANIMAL_DOG:
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.imgClockAnimal)).setImageResource(R.drawable.clock_motifdogalfa);
                    break;
            }
            // Syncs the readout, symbol and background with the starting state. The screen
            // therefore opens on midnight, or on noon in lesson 1, where setTimeSymbol turns hour
            // 0 into 12.
            setTimeSymbol();
        }

    }
    //endregion

    //region Arrays for results (10 star)

    protected ArrayList<Boolean> arrResults = new ArrayList<Boolean>(10);
    /**
     * Number of calls to addStarAndContinue so far, including any calls after the tenth.
     */
    private int nResultsIndex = 0;

    /**
     * Records one answer. The Nth call, for N from 1 to 10, appends lastResult and paints star N
     * with the yes or no image. It returns true on calls 1 to 9, meaning more rounds follow, and
     * false on the tenth. From the eleventh call on, nothing is stored or painted and it keeps
     * returning false. A null lastResult is appended first, and then the unboxing in the switch
     * throws a NullPointerException.
     */
    protected Boolean addStarAndContinue(Boolean lastResult)
    {
        Boolean bRetVal = false;
        // Incremented before the range check, so the counter keeps growing past ten.
        nResultsIndex++;

        if (nResultsIndex <= 10)
        {
            arrResults.add(lastResult);
            switch (nResultsIndex)
            {
                case 1:
                    if(lastResult) {
                        imgStar1.setImageResource(R.drawable.star_yes);
                    }
                    else {
                        imgStar1.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 2:
                    if(lastResult) {
                        imgStar2.setImageResource(R.drawable.star_yes);
                    }
                    else {
                        imgStar2.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 3:
                    if(lastResult) {
                        imgStar3.setImageResource(R.drawable.star_yes);
                    }
                    else {
                        imgStar3.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 4:
                    if (lastResult)
                    {
                        imgStar4.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar4.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 5:
                    if (lastResult)
                    {
                        imgStar5.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar5.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 6:
                    if (lastResult)
                    {
                        imgStar6.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar6.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 7:
                    if (lastResult)
                    {
                        imgStar7.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar7.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 8:
                    if (lastResult)
                    {
                        imgStar8.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar8.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 9:
                    if (lastResult)
                    {
                        imgStar9.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar9.setImageResource(R.drawable.star_no);
                    }
                    break;
                case 10:
                    if (lastResult)
                    {
                        imgStar10.setImageResource(R.drawable.star_yes);
                    }
                    else
                    {
                        imgStar10.setImageResource(R.drawable.star_no);
                    }
                    break;
            }

            // The ninth call returns true and the tenth false, so a caller looping on this result
            // stops right after the tenth star.
            if(nResultsIndex < 10)
            {
                bRetVal = true;
            }
        }

        return bRetVal;
    }

    //endregion

    protected void moveSeconds(int seconds, boolean bFast)
    {
        // Moves the clock by a signed number of seconds and animates all three hands; bFast picks
        // a 200 ms animation over 1500 ms. The second hand is fetched and shown on the first call
        // and reused after that.
        if(imgSecond == null)
        {
            imgSecond = (ImageView) findViewById(R.id.imageSeconds);
            imgSecond.setImageResource(R.drawable.clock_secondhand);
            imgSecond.setVisibility(View.VISIBLE);
        }
        if(imgHour == null || imgMinute == null || imgSecond == null)
        {
            Log.e(TAG, "imgHour or imgMinute or imgSecond is not initialized.");
        }

        int duration;
        if(bFast)
        {
            duration = 200;
        }
        else
        {
            duration = 1500;
        }



        int oldHour = currentHour;
        int oldMinute = currentMinute;
        int oldSecond = currentSecond;

        // Java's truncating division splits a negative offset into negative parts too: -70 gives 0
        // h, -1 min and -10 s, while 3725 gives 1 h, 2 min and 5 s.
        int plusHours = seconds/60/60;
        int plusMinute = seconds/60%60;
        int plusSecond = seconds%60;

        currentHour += plusHours;
        currentMinute += plusMinute;
        currentSecond += plusSecond;

        // Each added part lies within -59..59 and the old values within 0..59. So one carry or
        // borrow per unit brings seconds, then minutes, back into 0..59, even with the extra
        // minute from the seconds carry.
        if(currentSecond > 59)
        {
            currentMinute++;
            currentSecond -= 60;
        }
        if(currentSecond < 0)
        {
            currentMinute--;
            currentSecond += 60;
        }
        if(currentMinute > 59)
        {
            currentHour++;
            currentMinute -= 60;
        }
        if(currentMinute < 0)
        {
            currentHour--;
            currentMinute += 60;
        }
        // The shifts are taken before the hour wraps into 0 to 23. That way, passing midnight
        // still counts as a full turn of the minute hand. The minute shift counts the hours
        // crossed too, so 3:59:50 plus 20 s is one minute forward, not 59 back.
        int shiftMinute = (currentHour - oldHour) * 60 + currentMinute - oldMinute;
        int shiftHour = currentHour - oldHour;



        int shiftDay = 0;
        // A day overflow or underflow is kept in shiftDay, so the hour angle below keeps turning
        // past midnight instead of spinning back.
        if(currentHour > 23)
        {
            shiftDay = 1;
            currentHour -= 24;
        }
        if(currentHour < 0)
        {
            currentHour += 24;
            shiftDay = - 1;
        }
        // hours
        float angleFrom = oldHour * 30 + oldMinute / 2;
        // Hour hand: 30 degrees per hour plus half a degree per minute, with integer division, so
        // 3:25 gives 90 + 12 = 102. Crossing midnight adds 720, two turns, because the hour runs
        // 0..23. From 23:50 plus 20 minutes, angleFrom is 690 + 25 = 715 and angleTo is 720 + 0 +
        // 5 = 725, a 10-degree step forward.
        float angleTo = shiftDay * 720 + currentHour * 30 + currentMinute / 2;

        // The pivot is the center of the drawable as it is actually drawn: its bounds are mapped
        // through the image matrix and offset by the padding. That gives a point in the view's own
        // pixels, which is what this RotateAnimation constructor expects.
        Matrix matrixHour = imgHour.getImageMatrix();
        dstHour = new RectF();
        matrixHour.mapRect(dstHour, new RectF(imgHour.getDrawable().getBounds()));

        RotateAnimation aHour = new RotateAnimation(angleFrom, angleTo, imgHour.getPaddingLeft() + dstHour.centerX(), imgHour.getPaddingTop() + dstHour.centerY());
        aHour.setDuration(duration);
        // fillAfter keeps the hand at angleTo once the animation ends. The next move starts at the
        // angle computed from the stored time, which equals that end position modulo 360, so the
        // hand does not jump.
        aHour.setFillAfter(true);
        imgHour.startAnimation(aHour);

        // minutes
        angleFrom = oldMinute * 6;
        // Minute hand: 6 degrees per minute plus one full turn per hour crossed. From 3:50 plus 20
        // minutes, shiftHour is 1, so the hand turns from 300 to 360 + 60 = 420, 120 degrees
        // forward.
        angleTo = shiftHour * 360 + currentMinute * 6;
        Matrix matrixMinute = imgMinute.getImageMatrix();
        dstMinute = new RectF();
        matrixMinute.mapRect(dstMinute, new RectF(imgMinute.getDrawable().getBounds()));

        RotateAnimation aMinute = new RotateAnimation(angleFrom, angleTo,  imgMinute.getPaddingLeft() + dstMinute.centerX(), imgMinute.getPaddingTop() + dstMinute.centerY());
        aMinute.setDuration(duration);
        aMinute.setFillAfter(true);
        imgMinute.startAnimation(aMinute);

        // second
        angleFrom = oldSecond * 6;
        // Second hand: 6 degrees per second plus one full turn per minute crossed. For 3:59:50
        // plus 20 seconds, shiftMinute is 1, so it turns from 300 to 420.
        angleTo = shiftMinute * 360 + currentSecond * 6;
        Matrix matrixSecond = imgSecond.getImageMatrix();
        dstSecond = new RectF();
        matrixSecond.mapRect(dstSecond, new RectF(imgSecond.getDrawable().getBounds()));

        RotateAnimation aSecond = new RotateAnimation(angleFrom, angleTo,  imgSecond.getPaddingLeft() + dstSecond.centerX(), imgSecond.getPaddingTop() + dstSecond.centerY());
        aSecond.setDuration(duration);
        aSecond.setFillAfter(true);
        imgSecond.startAnimation(aSecond);

        // Runs after the state is final. In lesson 1 it also folds the hour into 1..12, which
        // keeps the angles consistent: hours 13 and 1, or 0 and 12, are 360 degrees apart on the
        // hour hand.
        setTimeSymbol();
    }

    /**
     * Moves the clock by a signed number of minutes and animates the hour and minute hands only.
     * Whole hours passed as multiples of 60 carry into the hour and the day the same way as
     * minutes.
     */
    protected void moveMinutes(int minutes, boolean bFast)
    {
        if(imgHour == null || imgMinute == null)
        {
            Log.e(TAG, "imgHour or imgMinute is not initialized.");
        }

        // 200 ms is used by drags and the jump to the device time; the step buttons pass false and
        // get 1500 ms.
        int duration;
        if(bFast)
        {
            duration = 200;
        }
        else
        {
            duration = 1500;
        }



        int oldHour = currentHour;
        int oldMinute = currentMinute;

        // The truncating split keeps the sign on both parts: -90 gives -1 hour and -30 minutes,
        // and 75 gives 1 hour and 15 minutes.
        int plusHours = minutes/60;
        int plusMinute = minutes%60;

        currentHour += plusHours;
        currentMinute += plusMinute;


        // With currentMinute in 0..59 and plusMinute in -59..59, one carry or borrow is enough.
        // For example, 10:40 minus 50 gives 10:-10 here, then 9:50.
        if(currentMinute > 59)
        {
            currentHour++;
            currentMinute -= 60;
        }
        if(currentMinute < 0)
        {
            currentHour--;
            currentMinute += 60;
        }
        // Taken before the hour wraps. Going from 0:10 back 20 minutes gives shiftHour -1, so the
        // minute hand turns from 60 to -360 + 300 = -60 degrees: 20 minutes backward through 12.
        int shiftHour = currentHour - oldHour;

        // The callers in this class pass at most 1439 minutes either way, so currentHour stays
        // within -24..47 and one wrap brings it back to 0..23.
        int shiftDay = 0;
        if(currentHour > 23)
        {
            shiftDay = 1;
            currentHour -= 24;
        }
        if(currentHour < 0)
        {
            currentHour += 24;
            shiftDay = - 1;
        }
        // hours
        float angleFrom = oldHour * 30 + oldMinute / 2;
        // Same hour-hand formula as in moveSeconds. Going back past midnight, 0:10 minus 20
        // minutes runs from 5 to -720 + 690 + 25 = -5 degrees.
        float angleTo = shiftDay * 720 + currentHour * 30 + currentMinute / 2;

        Matrix matrixHour = imgHour.getImageMatrix();
        dstHour = new RectF();
        matrixHour.mapRect(dstHour, new RectF(imgHour.getDrawable().getBounds()));

        RotateAnimation aHour = new RotateAnimation(angleFrom, angleTo, imgHour.getPaddingLeft() + dstHour.centerX(), imgHour.getPaddingTop() + dstHour.centerY());
        aHour.setDuration(duration);
        aHour.setFillAfter(true);
        imgHour.startAnimation(aHour);

        // minutes
        angleFrom = oldMinute * 6;
        angleTo = shiftHour * 360 + currentMinute * 6;
        Matrix matrixMinute = imgMinute.getImageMatrix();
        dstMinute = new RectF();
        matrixMinute.mapRect(dstMinute, new RectF(imgMinute.getDrawable().getBounds()));

        RotateAnimation aMinute = new RotateAnimation(angleFrom, angleTo,  imgMinute.getPaddingLeft() + dstMinute.centerX(), imgMinute.getPaddingTop() + dstMinute.centerY());
        aMinute.setDuration(duration);
        aMinute.setFillAfter(true);
        imgMinute.startAnimation(aMinute);

        setTimeSymbol();
    }

    /**
     * Shows the time as two-digit hours and minutes, picks a time-of-day icon, label and
     * background from it, and ends in the updateTimeInfo hook. In lesson 1 it also rewrites
     * currentHour, mapping 0 to 12 and 13..23 to 1..11, so this call changes the clock state.
     */
    protected void setTimeSymbol()
    {
        // The "00" pattern pads single digits, so 7 shows as 07.
        DecimalFormat myFormatter = new DecimalFormat("00");
        if(nLesson == 1)
        {
            if(currentHour == 0)
            {
                currentHour = 12;
            }
            if(currentHour > 12)
            {
                currentHour -= 12;
            }
        }
        txtTimeDigitHours.setText(myFormatter.format(currentHour));
        txtTimeDigitMinutes.setText(myFormatter.format(currentMinute));
        // The branches are tried in order and split the day into: 5..8 morning, 9..11 forenoon,
        // exactly 12:00 noon, the rest of 12..16 afternoon, 17..21 evening, 22..23 night, exactly
        // 0:00 midnight, and the rest of 0..4 night-to-morning. In lesson 1, 12:30 is afternoon
        // and 3:00 falls in the last band.
        if(currentHour > 4 && currentHour<9)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_sun1);
            txtTimeSymbol.setText(getString(R.string.time_symbol_morning));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_morning);
        }
        else if(currentHour > 8 && currentHour<12)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_sun2);
            txtTimeSymbol.setText(getString(R.string.time_symbol_forenoon));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_forenoon);
        }
        else if(currentHour==12 && currentMinute ==0)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_sun3);
            txtTimeSymbol.setText(getString(R.string.time_symbol_noon));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
        }
        else if(currentHour>=12 && currentHour<17)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_sun2);
            txtTimeSymbol.setText(getString(R.string.time_symbol_afternoon));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_afternoon);
        }
        else if(currentHour > 16 && currentHour < 22)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_sun1);
            txtTimeSymbol.setText(getString(R.string.time_symbol_evening));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_evening);
        }
        else if(currentHour > 21 && currentHour < 24)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_moon01);
            txtTimeSymbol.setText(getString(R.string.time_symbol_night));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_night);
        }
        else if(currentHour == 0 && currentMinute ==0)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_moon02);
            txtTimeSymbol.setText(getString(R.string.time_symbol_midnight));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_midnight);
        }
        else if(currentHour >= 0 && currentHour < 5)
        {
            imgTimeSymbol.setImageResource(R.drawable.ico_moon03);
            txtTimeSymbol.setText(getString(R.string.time_symbol_nightmorning));
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_nightmorning);
        }
        else
        {
            // Reached only for an hour outside 0..23; the previous icon, label and background stay
            // as they were.
            Log.e(TAG, "Out of bound! What is the current time? " + currentHour + ":" + currentMinute);
        }

        // Called on every path, including the logged one, so subclasses are told about each time
        // the readout shows.
        updateTimeInfo(currentHour,currentMinute);
    }

    /**
     * Empty hook that receives the shown hour and minute after each update; subclasses override it
     * to react.
     */
    protected void updateTimeInfo(int hour, int minute)
    {
        //Intended to be overriden from subclasses.
    }

    //region [Events]

    public void onSetCurrentTime(View v)
    {
        // Moves the clock to the device's hour and minute with fast animation, using the signed
        // difference in minutes of the day; seconds are ignored. Device 14:30 (870) against clock
        // 9:15 (555) moves 315 minutes forward. Device 8:00 against clock 20:00 moves 720 minutes
        // back rather than across midnight.
        Calendar calendar = Calendar.getInstance();
        int deviceMinutesInDay = calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE);
        int clockMinutesInDay = currentHour*60 + currentMinute;
        // Lesson 1 keeps its clock in 1 to 12 (see setTimeSymbol), so both times are compared on
        // the 12-hour dial there.
        if(nLesson == 1)
        {
            // For example, device 14:30 gives 870 % 720 = 150 and clock 2:10 gives 130, so the
            // clock moves 20 minutes forward; clock 12:00 gives 720 % 720 = 0.
            deviceMinutesInDay %= 720;
            clockMinutesInDay %= 720;
        }

        // Both branches end up passing deviceMinutesInDay - clockMinutesInDay. Equal times give a
        // zero move, which still runs setTimeSymbol.
        if(deviceMinutesInDay>clockMinutesInDay)
        {// нужно двигать по часовой стрелке
            moveMinutes(deviceMinutesInDay - clockMinutesInDay, true);
        }
        else
        {//двигаем против часовой стрелки
            moveMinutes((clockMinutesInDay - deviceMinutesInDay)*-1, true);
        }


    }

    /**
     * Flips the shared soundOnOff flag, saves it with saveSettingsPreferences and swaps the icon.
     * The play methods read the same flag, so sound effects stop at once. Turning sound off also
     * passes soundInstruction to resetMediaPlayer. On layouts without the sound button nothing
     * changes.
     */
    public void onSoundSettings(View v)
    {
        if(findViewById(R.id.imageBtnSoundSettings)!=null)
        {
            SettingsData.getInstance().soundOnOff = !SettingsData.getInstance().soundOnOff; //Change to the opposite
            SettingsData.getInstance().saveSettingsPreferences(this);

            if(SettingsData.getInstance().soundOnOff == true)
            {
                ((ImageView) findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundon);
            }
            else
            {
                resetMediaPlayer(soundInstruction);
                ((ImageView) findViewById(R.id.imageBtnSoundSettings)).setImageResource(R.drawable.btn_soundoff4);
            }
        }

    }



    /**
     * Lets the user drag the hands while isClockTouchable is true. Each ACTION_MOVE turns the
     * touch point into a clock angle. If the angle is near the minute hand, the minutes step
     * toward it; otherwise the hour hand is tried in whole hours. The event is always passed on to
     * the superclass, and its result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each new gesture starts out preferring the minute hand.
        if(event.getAction() == MotionEvent.ACTION_DOWN &&
                isClockTouchable)
        {
            isHourHandActive = false;
        }

        if(event.getAction() == MotionEvent.ACTION_MOVE &&
            isClockTouchable)
        {
            float newX = event.getX();
            float newY = event.getY();

            // нахождение центра стрелок
            Matrix matrixMinute = imgMinute.getImageMatrix();
            dstMinute = new RectF();
            matrixMinute.mapRect(dstMinute, new RectF(imgMinute.getDrawable().getBounds()));

            // The center is the hour image's position in the window plus the minute drawable's
            // center inside its view, including its padding.
            int[] location = new int[2];
            imgHour.getLocationInWindow(location); // для точных координат
            float centerX = location[0] + imgMinute.getPaddingLeft() + dstMinute.centerX();
            float centerY = location[1] + imgMinute.getPaddingTop() + dstMinute.centerY();

            // Angle measured clockwise from 12 o'clock: atan2 takes the x offset first and the
            // upward offset second, since screen y grows downward. A touch right of center gives
            // 90, below gives 180, and left gives -90 + 360 = 270.
            double touchAngle = (Math.toDegrees(Math.atan2(newX - centerX, centerY - newY)) + 360) % 360;
            // Gives 0..59; for example, 95 degrees gives minute 15.
            int newMinutePosition = (int)touchAngle / 6;

            // Straight distance in minute ticks, not yet allowing for the wrap from 59 to 0.
            int minutes = Math.abs(newMinutePosition - currentMinute);



            // A touch within 6 ticks of the minute hand moves it straight there, forward when the
            // touch is at a higher minute. A distance of 0 means the finger is on the hand, and
            // nothing moves.
            if(minutes < HAND_TOUCH_INTERVAL_MINUTE && !isHourHandActive)
            {
                if (minutes != 0) {
                    if (newMinutePosition > currentMinute) {
                        // двигаем по часовой стрелке
                        moveMinutes(minutes, true);

                    } else {
                        // двигаем против часовой стрелке
                        moveMinutes(-minutes, true);
                    }
                }
            }
            else
            {
                // A long distance may be a short one across 12: current 58 and touch at 2 give |2
                // - 58| = 56, then 60 - 56 = 4. A distance of exactly 7 skips this step and goes
                // straight to the hour check.
                if(minutes > HAND_TOUCH_INTERVAL_MINUTE && !isHourHandActive)
                {
                    minutes = 60 - Math.abs(currentMinute - newMinutePosition); //Это как раз на случай перехода 59-0
                }
                if(minutes < HAND_TOUCH_INTERVAL_MINUTE && !isHourHandActive)
                {
                    if (minutes != 0) {
                        // Across the wrap the direction flips: a lower touch minute means forward.
                        // So 58 plus 4 ends at 2 minutes past the next hour, with moveMinutes
                        // doing the carry.
                        if (newMinutePosition < currentMinute) {
                            //Двигаем по часовой стрелке
                            moveMinutes(minutes, true);
                        } else {
                            //Двигаем против часовой стрелке
                            moveMinutes(-minutes, true);
                        }
                    }
                }
                else
                {
                    //Проверка часов
                    int newHourPosition = (int)touchAngle / 30;
                    // Sectors 0..11, 30 degrees each. The current hour is reduced to the same
                    // range, so 12 and 0 both read as sector 0.
                    int current12Hour = currentHour;
                    if(current12Hour > 11) current12Hour-= 12;
                    int hours = Math.abs(newHourPosition - current12Hour);
                    // The touch grabs the hour hand when it is in the hand's sector or an adjacent
                    // one. isHourHandActive then keeps the rest of the gesture here, because every
                    // minute path needs it false. Moves are whole hours and leave the minute
                    // unchanged.
                    if(hours < HAND_TOUCH_INTERVAL_HOUR)
                    {
                        isHourHandActive = true;
                        if (hours != 0) {
                            if (newHourPosition > current12Hour) {
                                // двигаем по часовой стрелке
                                moveMinutes(hours * 60, true);

                            } else {
                                // двигаем против часовой стрелке
                                moveMinutes(hours * -60, true);
                            }
                        }
                    }
                    else
                    {
                        // Wrap across 12 for the hour: current 11 and sector 0 give 12 - 11 = 1,
                        // and the lower sector then means one hour forward. A distance of exactly
                        // 2 moves nothing.
                        if(hours > HAND_TOUCH_INTERVAL_HOUR)
                        {
                            hours = 12 - Math.abs(current12Hour - newHourPosition);
                        }
                        if(hours < HAND_TOUCH_INTERVAL_HOUR)
                        {
                            isHourHandActive = true;
                            if (hours != 0) {
                                if (newHourPosition < current12Hour) {
                                    // двигаем по часовой стрелке
                                    moveMinutes(hours * 60, true);

                                } else {
                                    // двигаем против часовой стрелке
                                    moveMinutes(hours * -60, true);
                                }
                            }
                        }
                    }
                }

            }

        }
        return super.onTouchEvent(event);
    }

    //endregion

    //region SOUND GAME and ENDGAME SOUND
    protected void playPositiveSound()
    {
        // Plays the mSoundDropCorrect sample once (loop 0) at full volume and normal rate, only
        // while sound is on.
        if(SettingsData.getInstance().soundOnOff == true) {
            mSoundPool.play(mSoundDropCorrect, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
    protected void playNegativeSound()
    {
        // Same as above for the mSoundDropError sample.
        if(SettingsData.getInstance().soundOnOff == true) {
            mSoundPool.play(mSoundDropError, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
    protected void playDropSound()
    {
        if(SettingsData.getInstance().soundOnOff == true) {
            // Same as above for the mSoundDropLost sample.
            mSoundPool.play(mSoundDropLost, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
    //endregion

    //region [Override]

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The pool is only created in onCreate, so it is released when the screen is destroyed
        // and not on pause; a screen that resumes still plays its sounds.
        mSoundPool.release();
    }

    //endregion

    public void onHourPlus1(View v){
        // The hour step goes through moveMinutes with 60, so it shares the carry and day wrap with
        // every other move. All these step handlers use the slow 1500 ms animation and ignore
        // their View parameter, whose presence matches the signature of Android click handlers
        // declared in layouts.
        moveMinutes(60, false);
    }

    public void onMinutePlus30(View v)
    {
        moveMinutes(30, false);
    }

    public void onMinutePlus15(View v)
    {
        moveMinutes(15, false);
    }
    public void onMinutePlus5(View v)
    {
        moveMinutes(5, false);
    }
    public void onMinuteMinus5(View v)
    {
        // The only backward step among these handlers.
        moveMinutes(-5, false);
    }
    public void onMinutePlus1(View v){moveMinutes(1, false);}

}
