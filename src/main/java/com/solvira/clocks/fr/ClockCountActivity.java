/*
 * Counting exercise for lesson 2 (hours) and lesson 6 (minutes). Shortly after start the hands are
 * moved by a random amount, and the user sets a counter with the up/down buttons, then checks it
 * with onNext against 24 minus currentHour or 60 minus currentMinute. Holding a button repeats its
 * step through a timer that onResume starts and onPause stops, driven by eShiftType and
 * nTouchMovementCounter, which the touch listeners set. A right answer, or a wrong one after a
 * blinking hint, goes to addStarAndContinue, which either moves the hands again or opens the
 * results screen.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ClockCountActivity extends BaseClockActivity {

    private static final String TAG = ClockCountActivity.class.getName();
    /**
     * Blink timer for a wrong answer; it is null whenever no blinking is running.
     */
    private Timer timer;
    private Handler handler;
    private LinearLayout btnNext;
    /**
     * Answer shown on screen, starting at 5 and not reset between rounds. The hour buttons keep it
     * within 0..23 and the minute buttons within 0..59.
     */
    private int nCounter = 5;
    private Timer timerPressShift;
    /**
     * Repeat-timer ticks since the last press. Repeated steps begin only once it passes 4.
     */
    private int nTouchMovementCounter = 0;
    /**
     * The button currently held. UNKNOWN means none is held, and the repeat timer then does
     * nothing.
     */
    private EnumShiftType eShiftType = EnumShiftType.UNKNOWN;
    private LinearLayout layoutAnalogDigitTime;
    private TextView txtAnalogDigitHours;
    private TextView viewTextCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clock_count);
        super.onCreate(savedInstanceState);

        timer = null;
        btnNext = (LinearLayout)findViewById(R.id.btnNext);
        // Hidden until the delayed task below has placed the hands, so no answer can be checked
        // before a time is shown.
        btnNext.setVisibility(View.INVISIBLE);

        viewTextCounter = (TextView)findViewById(R.id.txtCountNumber);

        findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);
        findViewById(R.id.layoutCurrentTime).setVisibility(View.INVISIBLE);
        layoutAnalogDigitTime = (LinearLayout)findViewById(R.id.layoutAnalogDigitTime);
        txtAnalogDigitHours = (TextView)findViewById(R.id.txtAnalogDigitHours);
        layoutAnalogDigitTime.setVisibility(View.INVISIBLE);

        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenSetDigitalTime));

        ((TextView)findViewById(R.id.txtPageTitle)).setText(Integer.toString(nLesson) + " - " + getString(nResourceChapterTitle));

        // Each lesson hides the other pair of buttons, colors the counter and wires its help text
        // and sound. Any other lesson keeps all four buttons and gets no help here.
        switch (nLesson) {
            case 2: // hours

                findViewById(R.id.btnMinuteUp).setVisibility(View.INVISIBLE);
                findViewById(R.id.btnMinuteDown).setVisibility(View.INVISIBLE);

                viewTextCounter.setTextColor(getResources().getColor(R.color.color_time_hour));

                btnShowHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initiatePopupWindow(getString(R.string.s_hra6instrukce2));
                        sayHelpInstruction(ClockCountActivity.this, new int[]{R.raw.hra6instrukce2});
                    }
                });
                sayHelpInstruction(this, new int[]{R.raw.hra6instrukce2});

                break;
            case 6: // minutes

                findViewById(R.id.btnHourUp).setVisibility(View.INVISIBLE);
                findViewById(R.id.btnHourDown).setVisibility(View.INVISIBLE);

                viewTextCounter.setTextColor(getResources().getColor(R.color.color_time_minute));

                btnShowHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initiatePopupWindow(getString(R.string.s_hra6instrukce1));
                        sayHelpInstruction(ClockCountActivity.this, new int[]{R.raw.hra6instrukce1});
                    }
                });
                sayHelpInstruction(this, new int[]{R.raw.hra6instrukce1});

                break;
        }

        isClockTouchable = false;
        updateDigitalTime();

        // ACTION_DOWN steps once at once, restarts the repeat count and marks the held button,
        // while UP or CANCEL clears it. Returning true on ACTION_DOWN is what makes Android send
        // this listener the later events of the same gesture.
        findViewById(R.id.btnMinuteUp).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nTouchMovementCounter = 0;
                    onMinutePlus(v);
                    eShiftType = EnumShiftType.ENM_MINUTE_PLUS;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    eShiftType = EnumShiftType.UNKNOWN;
                    return true;
                }

                return false;
            }
        });

        // Same press-and-hold pattern, stepping down; all four buttons change the same nCounter.
        findViewById(R.id.btnMinuteDown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nTouchMovementCounter = 0;
                    onMinuteMinus(v);
                    eShiftType = EnumShiftType.ENM_MINUTE_MINUS;
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    eShiftType = EnumShiftType.UNKNOWN;
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.btnHourUp).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nTouchMovementCounter = 0;
                    onHourPlus(v);
                    eShiftType = EnumShiftType.ENM_HOUR_PLUS;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    eShiftType = EnumShiftType.UNKNOWN;
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.btnHourDown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nTouchMovementCounter = 0;
                    onHourMinus(v);
                    eShiftType = EnumShiftType.ENM_HOUR_MINUS;
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    eShiftType = EnumShiftType.UNKNOWN;
                    return true;
                }

                return false;
            }
        });

        // Created on the UI thread, so runnables posted to it run there and may touch views.
        handler = new Handler();
        // The hands and the next button are set only after 0.2 s. The work is handed from the
        // timer's thread to the UI thread through the handler.
        Timer localTimer = new Timer();
        localTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                localTimer.cancel(); // its only task: the timer's thread ends after it
                handler.post(new Runnable() {
                    public void run() {
                        updateAnalogTime();  // Set analog clocks
                        btnNext.setVisibility(View.VISIBLE); // Show the "next"-button
                    }
                });
            }
        }, 200L); // 0.2s


    }

    /**
     * The hour and minute buttons step the same nCounter and differ only in the upper clamp. For
     * example, 23 plus one stays 23 here, while the minute button would give 24. The View argument
     * may be null when the repeat timer calls this.
     */
    public void onHourPlus(View v) {

        nCounter++;
        if(nCounter > 23) {
            nCounter = 23;
        }
        updateDigitalTime();
    }

    /**
     * Clamps at 0, so 0 minus one stays 0; the same holds for onMinuteMinus.
     */
    public void onHourMinus(View v) {

        nCounter--;
        if(nCounter < 0) {
            nCounter = 0;
        }
        updateDigitalTime();
    }

    public void onMinutePlus(View v) {

        nCounter++;
        if(nCounter > 59) {
            nCounter = 59;
        }
        updateDigitalTime();
    }

    public void onMinuteMinus(View v) {

        nCounter--;
        if(nCounter < 0) {
            nCounter = 0;
        }
        updateDigitalTime();
    }

    /**
     * Always shows at least two digits, so 5 appears as 05.
     */
    private void updateDigitalTime() {

        DecimalFormat myFormatter = new DecimalFormat("00");
        viewTextCounter.setText(myFormatter.format(nCounter));
    }

    /**
     * Picks a random amount to pass to moveMinutes. Lesson 6 gives 1..300 minutes, lesson 2 gives
     * 1..5 whole hours of 60 minutes, and any other lesson gives 1..10 minutes. For example, in
     * lesson 2 nextInt(5) returning 2 gives (2+1)*60 = 180.
     */
    private void updateAnalogTime() {

        int moves = 10;
        int delta = 1;
        switch (nLesson) {
            case 6: // minutes

                moves = 300;
                delta = 1;

                break;
            case 2: // hours

                moves = 5;
                delta = 60;

                break;
        }
        Random r = new Random();
        moveMinutes((r.nextInt(moves) + 1) * delta, false);

    }

    /**
     * Lesson 6 expects 60 minus currentMinute and lesson 2 expects 24 minus currentHour, with a
     * result of 60 or 24 mapped to 0. For example, currentMinute 45 expects 15 and currentMinute 0
     * expects 0. Any other lesson leaves bLastResult false and counts as wrong.
     */
    public void onNext(View v) {

        int nCorrectCount;
        Boolean bLastResult = false;

        switch (nLesson) {
            case 6: // minutes

                nCorrectCount = 60 - currentMinute;
                if(nCorrectCount == 60) { // It is a full hour
                    nCorrectCount = 0;
                }
                if(nCorrectCount == nCounter) {
                    bLastResult = true;
                }
                else {
                    // On a wrong answer the expected number is written into the hour digit box at
                    // title size, with the separator and minutes hidden, so the box shows only
                    // that number while it blinks.
                    txtAnalogDigitHours.setText(Integer.toString(nCorrectCount));
                    txtAnalogDigitHours.setTextColor(getResources().getColor(R.color.color_time_minute));
                    txtAnalogDigitHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_title_size));
                    findViewById(R.id.txtAnalogDigitSeparator).setVisibility(View.INVISIBLE);
                    findViewById(R.id.txtAnalogDigitMinutes).setVisibility(View.INVISIBLE);
                }

                break;
            case 2: // hours

                nCorrectCount = 24 - currentHour;
                if(nCorrectCount == 24) { // It is 12 o'clock
                    nCorrectCount = 0;
                }
                if(nCorrectCount == nCounter) {
                    bLastResult = true;
                }
                else {
                    txtAnalogDigitHours.setText(Integer.toString(nCorrectCount));
                    txtAnalogDigitHours.setTextColor(getResources().getColor(R.color.color_time_hour));
                    txtAnalogDigitHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_title_size));
                    findViewById(R.id.txtAnalogDigitSeparator).setVisibility(View.INVISIBLE);
                    findViewById(R.id.txtAnalogDigitMinutes).setVisibility(View.INVISIBLE);
                }

                break;
        }

        if(bLastResult) {
            playPositiveSound();
            updateStars(true);

        }
        else {
            playNegativeSound();

            // Hidden while the hint blinks, so no new check can start; the last blink tick shows
            // it again.
            btnNext.setVisibility(View.INVISIBLE);

            // Any blink still running is stopped first, so two blink timers never run at once.
            if(timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            // Ticks every 0.4 s after a 0.1 s delay, on the UI thread. Odd ticks show the digit
            // box with full hands, and even ticks hide it and dim the hands to 0.3. The eighth
            // tick, about 2.9 s in, restores the view, shows next, records the wrong answer
            // through updateStars and stops the timer.
            timer.schedule(new TimerTask() {
                private int timerCounter = 0;
                private boolean switchOnOff = true;
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            timerCounter++;
                            if(switchOnOff) {
                                layoutAnalogDigitTime.setVisibility(View.VISIBLE);

                                imgHour.setAlpha(1.0f);
                                imgMinute.setAlpha(1.0f);

                            }
                            else {
                                imgHour.setAlpha(0.3f);
                                imgMinute.setAlpha(0.3f);
                                layoutAnalogDigitTime.setVisibility(View.INVISIBLE);
                            }

                            switchOnOff = !switchOnOff;

                            if(timerCounter > 7) {
                                layoutAnalogDigitTime.setVisibility(View.INVISIBLE);
                                imgHour.setAlpha(1.0f);
                                imgMinute.setAlpha(1.0f);
                                btnNext.setVisibility(View.VISIBLE);
                                updateStars(false);

                                timer.cancel();
                                timer.purge();
                                timer = null;

                            }
                        }
                    });
                }
            }, 100L, 400L); // every 0.4s
            // Shows the box at once rather than waiting for the first tick at 0.1 s.
            layoutAnalogDigitTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * addStarAndContinue takes the result and decides whether another round follows. If one does,
     * the hands move to a new random time. Otherwise the results screen opens through an
     * action-string intent that carries chapter, lesson, title resource and the results array.
     */
    private void updateStars(boolean bLastResult) {

        if(addStarAndContinue(bLastResult)) {
            updateAnalogTime();
        }
        else {

            Bundle bundle = new Bundle();
            bundle.putSerializable(Constants.MENU_ACTIVITY_STARS, arrResults);

            Intent intent = new Intent("com.solvira.clocks.fr.showresults");
            intent.putExtra(Constants.MENU_ID, nChapter);
            intent.putExtra(Constants.MENU_PARENT_ID, nLesson);
            intent.putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new Timer is made on every resume because onPause cancels the old one, and a cancelled
        // java.util.Timer cannot schedule again.
        timerPressShift = new Timer();
        // Ticks every 0.2 s after 0.1 s. While a button is held, each tick adds to
        // nTouchMovementCounter, and from the fifth tick on, about 0.8 to 1 s after the press,
        // every tick steps once more. So a long hold moves the counter five steps per second.
        timerPressShift.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick body runs on the UI thread, as the touch listeners do, so eShiftType
                // and the counter are changed from one thread only.
                runOnUiThread(new Runnable() {
                    public void run() {
                        switch (eShiftType) {
                            case ENM_HOUR_PLUS:
                                nTouchMovementCounter++;
                                if(nTouchMovementCounter > 4) {
                                    onHourPlus(null);
                                }
                                break;
                            case ENM_HOUR_MINUS:
                                nTouchMovementCounter++;
                                if(nTouchMovementCounter > 4) {
                                    onHourMinus(null);
                                }
                                break;
                            case ENM_MINUTE_PLUS:
                                nTouchMovementCounter++;
                                if(nTouchMovementCounter > 4) {
                                    onMinutePlus(null);
                                }
                                break;
                            case ENM_MINUTE_MINUS:
                                nTouchMovementCounter++;
                                if(nTouchMovementCounter > 4) {
                                    onMinuteMinus(null);
                                }
                                break;
                        }
                    }
                });
            }
        }, 100L, 200L); // 0.2s

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A button held when the screen pauses gets no ACTION_UP, so the press ends here.
        eShiftType = EnumShiftType.UNKNOWN;

        // Cancelling ends the timer's thread, so no repeat steps run while the screen is paused.
        if(timerPressShift != null) {
            timerPressShift.cancel();
            timerPressShift.purge();
            timerPressShift = null;
        }
    }
}
