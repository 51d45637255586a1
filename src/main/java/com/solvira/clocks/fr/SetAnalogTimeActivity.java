/*
 * Runs a lesson in which the child sets an analog clock to a target time that is shown as digits
 * or words and spoken aloud. onCreate maps the lesson number to a reading mode. It picks the first
 * target once the opening instruction ends, or at once when sound is off, and newRandomTime draws
 * each later target from a range set by the lesson. onNext compares the clock with the target; a
 * wrong answer moves the hands to the right time and flashes it before the result is scored.
 * Meanwhile a repeating timer reads aloud any hand position left unchanged for three seconds,
 * using the stack that updateTimeInfo fills.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Random;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class SetAnalogTimeActivity extends BaseClockActivity {

    private LinearLayout btnNext;

    private static final String TAG = "SetAnalogTimeActivity";
    /**
     * Milliseconds a hand position must stay unchanged before the read timer speaks it.
     */
    private static final long READ_CLOCK_DELAY = 3000;
    /**
     * Period in milliseconds of both the read timer and the flashing timer.
     */
    private static final long TIMER_INTERVAL = 400;
    private TextView txtHours;
    private TextView txtMinutes;
    private TextView txtHourMinuteSeparator;
    private TextView txtAnalogTime;
    private TextView txtSetDigitalTime;

    /**
     * Target time the child must set; nHours is 0 to 23 or 0 to 11 depending on the lesson, and
     * nMinutes is 0 to 59.
     */
    private int nMinutes = 0;
    private int nHours = 0;
    /**
     * Chooses how the target is shown and spoken: digital long, digital short, or in words (talk).
     */
    private EnumTimeReader eTimeReader = EnumTimeReader.ENM_DIGITAL;
    private TimeReaderData timeReader;
    /**
     * Stays true until the first target has been chosen; the help button and onSoundSettings check
     * it so a target exists before they use nHours and nMinutes.
     */
    private boolean durringInitialization = true;

    private Timer timerReadClock;
    private Timer timerShowClock;
    /**
     * Hand positions pushed on every clock update and read by the read timer, which runs on its
     * own thread.
     */
    private Stack<ClockTimePosition> stackTimePositions = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires a window feature to be requested before content is set, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_analog_time);

        super.onCreate(savedInstanceState);

        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenSetAnalogTime));

        ((TextView)this.findViewById(R.id.txtPageTitle)).setText(Integer.toString(nLesson) + " - " + getString(nResourceChapterTitle));

        // Starts as null so that onResume creates the read timer.
        timerReadClock = null;

        btnNext = (LinearLayout) findViewById(R.id.btnNext);
        btnNext.setVisibility(View.INVISIBLE);  //will be shown after initiation
        this.findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);

        // Hide digital clock face.
        findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);

        // Hide these controls.
        findViewById(R.id.layoutAnalogDigitTime).setVisibility(View.INVISIBLE);

        txtHours = (TextView)findViewById(R.id.txtHours);
        txtMinutes = (TextView)findViewById(R.id.txtMinutes);
        txtHourMinuteSeparator = (TextView)findViewById(R.id.txtHourMinuteSeparator);
        txtAnalogTime = (TextView)findViewById(R.id.txtAnalogTime);
        txtSetDigitalTime = (TextView)findViewById(R.id.txtSetDigitalTime);

        // Maps each lesson to a reading mode; lessons 2 and 6 keep the time symbol visible, and
        // the other lessons hide it. An unknown lesson keeps the default digital mode and only
        // logs the error.
        switch(nLesson) {
            case 1:
                eTimeReader = EnumTimeReader.ENM_DIGITAL;
                findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
                findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
                break;
            case 2:
                eTimeReader = EnumTimeReader.ENM_DIGITAL;
                break;
            case 3:
                eTimeReader = EnumTimeReader.ENM_TALK;
                findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
                findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
                break;
            case 4:
                eTimeReader = EnumTimeReader.ENM_TALK;
                findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
                findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
                break;
            case 5:
                eTimeReader = EnumTimeReader.ENM_TALK;
                findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
                findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
                break;
            case 6:
                eTimeReader = EnumTimeReader.ENM_DIGITAL_SHORT;
                break;
            case 7:
                eTimeReader = EnumTimeReader.ENM_TALK;
                findViewById(R.id.imageTimeSymbol).setVisibility(View.INVISIBLE);
                findViewById(R.id.textTimeSymbol).setVisibility(View.INVISIBLE);
                break;
            default:
                Log.e(TAG, "Unexpected lesson number!");
                break;
        }

        timeReader = new TimeReaderData();

        btnShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecimalFormat myFormatter = new DecimalFormat("00");

                // If help is pressed while the opening instruction is still playing, a target is
                // drawn first so the popup and speech describe a real time.
                if (durringInitialization) {
                    setRandomTime();
                    durringInitialization = false;
                }

                switch(eTimeReader) {
                    case ENM_DIGITAL:
                        // The popup shows zero-padded digits, for example 7 hours 5 minutes
                        // becomes "07:05".
                        initiatePopupWindow(getString(R.string.s_hra3instrukce1) + getString(R.string.space_string)
                                + myFormatter.format(nHours) + ":" + myFormatter.format(nMinutes));

                        // On the full hour only the hour clip is spoken, because there is no
                        // minute part to read.
                        if (nMinutes == 0){
                            sayHelpInstruction(SetAnalogTimeActivity.this,
                                    new int[]{
                                            R.raw.hra3instrukce1,
                                            timeReader.getDLSoundHourResource(nHours)
                                    });
                        }
                        else {
                            sayHelpInstruction(SetAnalogTimeActivity.this,
                                    new int[]{
                                            R.raw.hra3instrukce1,
                                            timeReader.getDLSoundHourResource(nHours),
                                            timeReader.getDLSoundMinuteResource(nMinutes)
                                    });
                        }
                        break;

                    case ENM_DIGITAL_SHORT:
                        initiatePopupWindow(getString(R.string.s_hra3instrukce1) + getString(R.string.space_string)
                                + myFormatter.format(nHours) + ":" + myFormatter.format(nMinutes));

                        if (nMinutes == 0){
                            sayHelpInstruction(SetAnalogTimeActivity.this,
                                    new int[]{
                                            R.raw.hra3instrukce1,
                                            timeReader.getDSSoundHourResource(nHours)
                                    });
                        }
                        else {
                            sayHelpInstruction(SetAnalogTimeActivity.this,
                                    new int[]{
                                            R.raw.hra3instrukce1,
                                            timeReader.getDSSoundHourResource(nHours),
                                            timeReader.getDSSoundMinuteResource(nMinutes)
                                    });
                        }
                        break;

                    case ENM_TALK:
                        // Talk mode uses the minute of the day as its key; for example 3:15 gives
                        // 3 * 60 + 15 = 195.
                        initiatePopupWindow(getString(R.string.s_hra3instrukce1) + getString(R.string.space_string)
                                + SettingsData.getInstance().getAnalogTextReader(nHours * 60 + nMinutes));

                        sayInstructionArrayFromAsset(SetAnalogTimeActivity.this, R.raw.hra3instrukce1,
                                SettingsData.getInstance().getMinuteReaderInstruction(nHours * 60 + nMinutes));
                        break;
                }
            }
        });

        isClockTouchable = true;
        isMainInstructionCompleted = true;
        // With sound on, the first target is chosen only when the instruction clip finishes, so
        // the target is not spoken over the instruction.
        if (SettingsData.getInstance().soundOnOff) {
            // play the initial voice instruction
            soundInstruction = MediaPlayer.create(this, R.raw.hra3instrukce1);
            soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetMediaPlayer(soundInstruction);
                    setRandomTime();
                    durringInitialization = false;
                }
            });
            soundInstruction.start();
        }
        else {
            // pick a random time to set
            setRandomTime();
            durringInitialization = false;
        }

        // show buttonNext only after the sceen is ready
        Timer timer = new Timer();
        // The 200 ms delay lets the screen lay out before the hands are set.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel(); // its only task: the timer's thread ends after it
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // Moves the hands three hours forward as a starting position. Clearing the
                        // stack afterwards drops the positions this move pushed, so the read timer
                        // does not speak them.
                        moveMinutes(3 * 60, false);
                        stackTimePositions.clear();
                        btnNext.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 200);
    }

    /**
     * Sends the collected star results, the chapter, the lesson and the title resource to the
     * results screen.
     */
    private void transitionToResults(){

        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.MENU_ACTIVITY_STARS, arrResults);
        startActivity(new Intent("com.solvira.clocks.fr.showresults")
                .putExtra(Constants.MENU_ID, nChapter)
                .putExtra(Constants.MENU_PARENT_ID, nLesson)
                .putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle)
                .putExtras(bundle));

    }

    /**
     * Checks the answer when the child presses next. Clearing the stack first stops a pending
     * spoken read of the position being judged.
     */
    public void onNext(View v) {

        stackTimePositions.clear();

        // For talk mode AM and PM are not distinguished, so the clock time is
        // brought to the 12-hour form before comparing with nHours and nMinutes.
        if( eTimeReader == EnumTimeReader.ENM_TALK && currentHour >= 12 ) {
            currentHour -= 12;
        }

        // For example, target 3:15 and clock 15:15 in talk mode become 3:15 after the subtraction
        // above and count as correct; in digital modes 15:15 would not match 3:15.
        if (currentHour == nHours && currentMinute == nMinutes) {
            // correct answer
            // play sound
            playPositiveSound();
            updateStars(true);
        }
        else {
            // wrong answer
            // play sound
            resetMediaPlayer(soundInstruction);
            // The next button is hidden while the correction plays, so the child cannot answer
            // again until the flashing ends.
            playNegativeSound();
            btnNext.setVisibility(View.INVISIBLE);

            // this shows student the correct time

            // move the hour and minute hands to correct position
            int nMoveMinutesBy = 0;
            int nTimeClock = currentHour * 60 + currentMinute;
            int nTimeExpected = nHours * 60 + nMinutes;

            // The difference is signed, in minutes. For example, clock 5:40 (340) and target 3:15
            // (195) give -145, which turns the hands back 2 hours 25 minutes.
            if (nTimeClock > nTimeExpected)
                nMoveMinutesBy -= (nTimeClock - nTimeExpected);
            else nMoveMinutesBy += (nTimeExpected - nTimeClock);

            moveMinutes(nMoveMinutesBy, true);

            // Drops the positions pushed by the correcting move so the read timer does not speak
            // them.
            stackTimePositions.clear();

            // flash the time fields few times
            if (timerShowClock != null) {
                timerShowClock.cancel();
                timerShowClock.purge();
                timerShowClock = null;
            }

            timerShowClock = new Timer();
            // Each tick runs on the UI thread. Odd ticks dim the fields and even ticks restore
            // them. On the 8th tick (about 100 + 7 * 400 = 2900 ms after the start) the views are
            // restored to full opacity, the answer is scored as wrong, and the timer stops itself.
            timerShowClock.schedule(new TimerTask() {
                private boolean switchOnOff = true;
                private int timerCounter = 0;

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timerCounter++;
                            if (switchOnOff) {
                                txtHours.setAlpha(0.3f);
                                txtMinutes.setAlpha(0.3f);
                                imgHour.setAlpha(0.3f);
                                imgMinute.setAlpha(0.3f);
                                findViewById(R.id.imageTimeSymbol).setAlpha(0.3f);
                            } else {
                                txtHours.setAlpha(1.0f);
                                txtMinutes.setAlpha(1.0f);
                                imgHour.setAlpha(1.0f);
                                imgMinute.setAlpha(1.0f);
                                findViewById(R.id.imageTimeSymbol).setAlpha(1.0f);
                            }
                            switchOnOff = !switchOnOff;

                            if (timerCounter > 7) {
                                txtHours.setAlpha(1.0f);
                                txtMinutes.setAlpha(1.0f);
                                imgHour.setAlpha(1.0f);
                                imgMinute.setAlpha(1.0f);
                                findViewById(R.id.imageTimeSymbol).setAlpha(1.0f);
                                btnNext.setVisibility(View.VISIBLE);

                                updateStars(false);

                                if (timerShowClock != null) {
                                    timerShowClock.cancel();
                                    timerShowClock.purge();
                                    timerShowClock = null;
                                }
                            }
                        }
                    });
                }
            }, 100, TIMER_INTERVAL);
        }
    }

    /**
     * addStarAndContinue records the result; when it returns true the lesson goes on with a new
     * target, otherwise the results screen opens.
     */
    private void updateStars(boolean bLastResult) {
        if (addStarAndContinue(bLastResult))
            setRandomTime();
        else {
            transitionToResults();
        }
    }

    private void setRandomTime(){

        DecimalFormat myFormatter = new DecimalFormat("00");

        // Passes the current target so that the new one is guaranteed to differ from it.
        newRandomTime(nHours, nMinutes);

        switch(eTimeReader) {
            case ENM_DIGITAL:
                txtMinutes.setText(myFormatter.format(nMinutes));
                txtHours.setText(myFormatter.format(nHours));
                txtHourMinuteSeparator.setText(":");
                break;
            case ENM_DIGITAL_SHORT:
                txtMinutes.setText(myFormatter.format(nMinutes));
                txtHours.setText(myFormatter.format(nHours));
                txtHourMinuteSeparator.setText(":");
                break;
            // In talk mode the digital line is emptied and the target appears only as words.
            case ENM_TALK:
                txtSetDigitalTime.setText(R.string.empty_string);
                txtAnalogTime.setText(getString(R.string.s_hra3nazev) + " " +
                        SettingsData.getInstance().getAnalogTextReader(nHours * 60 + nMinutes));
                break;
        }

        // Speaks the new target at once, in the current mode.
        readTime(nHours, nMinutes);
    }

    /**
     * Plays the hour clip and the minute clip for the given time; the digital modes skip the
     * minute clip on the full hour.
     */
    private void readTime(int hours, int minutes) {
        switch (eTimeReader) {
            case ENM_DIGITAL:
                if (minutes != 0) {
                    sayInstructionArray(this, new ArrayList<Integer>() {{
                        add(timeReader.getDLSoundHourResource(hours));
                        add(timeReader.getDLSoundMinuteResource(minutes));
                    }});
                } else {
                    sayInstructionArray(this, new ArrayList<Integer>() {{
                        add(timeReader.getDLSoundHourResource(hours));
                    }});
                }
                break;

            case ENM_DIGITAL_SHORT:
                if (minutes != 0) {
                    sayInstructionArray(this, new ArrayList<Integer>() {{
                        add(timeReader.getDSSoundHourResource(hours));
                        add(timeReader.getDSSoundMinuteResource(minutes));
                    }});
                } else {
                    sayInstructionArray(this, new ArrayList<Integer>() {{
                        add(timeReader.getDSSoundHourResource(hours));
                    }});
                }
                break;

            case ENM_TALK:
                sayInstructionArrayFromAsset(this, SettingsData.getInstance()
                        .getMinuteReaderInstruction(hours * 60 + minutes));
                break;
        }
    }

    /**
     * Ranges by lesson: 1 gives hours 1 to 12 on the hour; 2 gives 0 to 23 on the hour; 3 gives 0
     * to 11 at :00 or :30; 4 gives :15 and 5 gives :45, both on hours 0 to 11; 6 gives any minute
     * of 0 to 23; 7 gives any minute of 0 to 11. The draw repeats until it differs from the old
     * time; for lesson 1 a repeat has a 1 in 12 chance.
     */
    private void newRandomTime(int nOldHours, int nOldMinutes){
        Random r = new Random();
        int nTmpHours = 0;
        int nTmpMinuets = 0;

        switch(nLesson) {
            // set hours only
            case 1:
                nTmpHours = r.nextInt(12) + 1;
                nTmpMinuets = 0;
                break;
            // set hours only
            case 2:
                nTmpHours = r.nextInt(24);
                nTmpMinuets = 0;
                break;
            case 3:
                nTmpHours = r.nextInt(12);
                nTmpMinuets = r.nextInt(2) * 30;
                break;
            case 4:
                nTmpHours = r.nextInt(12);
                nTmpMinuets = 15;
                break;
            case 5:
                nTmpHours = r.nextInt(12);
                nTmpMinuets = 45;
                break;
            case 6:
                nTmpHours = r.nextInt(24);
                nTmpMinuets = r.nextInt(60);
                break;
            case 7:
                nTmpHours = r.nextInt(12);
                nTmpMinuets = r.nextInt(60);
                break;
            default:
                Log.e(TAG, "Unexpected lesson number in newRandomTime()");
                // An unknown lesson returns here and leaves the target unchanged.
                return;
        }

        if (nTmpHours == nOldHours && nTmpMinuets == nOldMinutes) {
            newRandomTime(nOldHours, nOldMinutes);
        }
        else {
            nHours = nTmpHours;
            nMinutes = nTmpMinuets;
        }
    }

    @Override
    protected void updateTimeInfo( int hour, int minute ) {
        // Each hand change pushes a new entry with a fresh timestamp, which restarts the read
        // delay.
        stackTimePositions.push( new ClockTimePosition( hour, minute ) );

        if( eTimeReader == EnumTimeReader.ENM_TALK ) {
            // In talk mode the frame background is set to the rounded-corner noon resource on
            // every update.
            layoutClockFrame.setBackgroundResource(R.drawable.rounded_corner_noon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // start timerReadClock
        Log.d(TAG, "onResume - start timerReadClock");
        // The null check stops a second timer from starting when onResume runs while a timer
        // already exists.
        if (timerReadClock == null) {
            timerReadClock = new Timer();
            // The first check runs after 1 s and then every 400 ms, so a position is spoken
            // between 3 and 3.4 s after the last move.
            timerReadClock.schedule(new TimerTask(){
                @Override
                public void run() {
                    if (timeReader != null) {
                        try {
                            // peek throws EmptyStackException when no hand has moved since the
                            // last clear; this is caught below and ignored.
                            ClockTimePosition position = stackTimePositions.peek();
                            // Only a position that has stood unchanged for more than
                            // READ_CLOCK_DELAY (3000 ms) is read aloud; every hand move pushes a
                            // fresh entry, so the top of the stack restarts the wait. Removing it
                            // and the older entries before reading keeps the same position from
                            // being read again on the next tick; a move pushed since the peek stays.
                            if (new Date().getTime() - position.getMiliseconds() > READ_CLOCK_DELAY) {
                                stackTimePositions.subList(0, stackTimePositions.indexOf(position) + 1).clear();
                                readTime( position.getHour(), position.getMinute() );
                            }
                        }
                        catch (IllegalStateException e) { Log.d(TAG, "TIMER: timerReadClock run exception" + e.getMessage()); }
                        catch (EmptyStackException e) { }
                    }
                }
            }, 1000, TIMER_INTERVAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop timerReadClock
        Log.d(TAG, "onPause - stop timerReadClock");
        // Stops reading while the screen is paused. Setting the field to null lets onResume start
        // a new timer.
        if (timerReadClock != null) {
            timerReadClock.cancel();
            timerReadClock.purge();
            timerReadClock = null;
        }
    }

    @Override
    public void onSoundSettings(View v) {
        super.onSoundSettings(v);

        // If sound settings change before the first target is chosen, a target is drawn now so
        // that the lesson has one.
        if (durringInitialization) {
            setRandomTime();
            durringInitialization = false;
        }
    }


}
