/*
 * Runs a clock-reading quiz. It asks for a time, shows four clock pictures, and the learner taps
 * the one that matches. onCreate picks the card set and the way the time is asked (digits or
 * spoken text) from the lesson number, deals the first round through setRandomCards and speaks the
 * question. Each tap goes through onSelectedIndex, which compares it with nLastSelectedIndex, the
 * position of the correct card chosen when the round was dealt. updateStars records the answer and
 * either deals a new round or opens the results screen. nLastDayMinutes holds the asked time in
 * minutes since midnight; dealing, the help button and the spoken question all read it.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TestActivity extends BaseClockActivity
{
    private static final String TAG = TestActivity.class.getName();
    /**
     * Milliseconds that a wrong answer stays on screen, with only the correct card visible, before
     * the cards are shown again and the failure is recorded.
     */
    private static final long ERROR_DELAY = 2000;

    private TimePictureCollection timePictureCollection;
    private TimeReaderData timeReader;
    /**
     * Set while a wrong answer is being shown. onSelectedIndex ignores taps until the delayed task
     * clears it.
     */
    private boolean isShowError = false;
    /**
     * Position 0-3 of the correct card in the current round, matching img1..img4.
     */
    private int nLastSelectedIndex = 0;
    /**
     * Time asked in the current round as minutes since midnight, for example 465 for 07:45. It
     * starts at 0 before the first round is dealt.
     */
    private int nLastDayMinutes = 0;

    /**
     * These defaults stay in effect when the lesson number matches no case below.
     */
    private TimePictureCollection.SetOfClockCards setOfClockCards = TimePictureCollection.SetOfClockCards.NO_LIMIT;
    private EnumTimeReader eTimeReader = EnumTimeReader.ENM_TALK;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test);
        super.onCreate(savedInstanceState);

        // Set background
        final View screenTest = findViewById(R.id.screenTest);
        SettingsData.getInstance().setBackgroundColor(screenTest);

        TextView txtPageTitle = (TextView) findViewById(R.id.txtPageTitle);
        txtPageTitle.setText(Integer.toString(nLesson)+" - "+getString(nResourceChapterTitle));

        timePictureCollection = new TimePictureCollection();
        timeReader = new TimeReaderData();

        // Lessons 1, 2 and 6 ask in digits. Lessons 3, 4, 5 and 7 keep the spoken-text default.
        // Any other lesson only logs an error and keeps NO_LIMIT with ENM_TALK.
        switch(nLesson)
        {
            case 1:
                setOfClockCards = TimePictureCollection.SetOfClockCards.POSITION_0a;
                eTimeReader = EnumTimeReader.ENM_DIGITAL;
                break;

            case 2:
                setOfClockCards = TimePictureCollection.SetOfClockCards.POSITION_0b;
                eTimeReader = EnumTimeReader.ENM_DIGITAL;
                break;

            case 3:
                setOfClockCards = TimePictureCollection.SetOfClockCards.POSITION_0_30;
                break;

            case 4:
                setOfClockCards = TimePictureCollection.SetOfClockCards.POSITION_0_15_30;
                break;

            case 5:
                setOfClockCards = TimePictureCollection.SetOfClockCards.POSITION_0_15_30_45;
                break;

            case 6:
                setOfClockCards = TimePictureCollection.SetOfClockCards.NO_LIMIT;
                eTimeReader = EnumTimeReader.ENM_DIGITAL;
                break;

            case 7:
                setOfClockCards = TimePictureCollection.SetOfClockCards.NO_LIMIT;
                break;

            default:
                Log.e(TAG, "Unexpected lesson number!");
        }

        // Deals the first round silently. The spoken instruction below names the time itself, so
        // it must run after this call has set nLastDayMinutes.
        setRandomCards(false);

        btnShowHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch(eTimeReader)
                {
                    case ENM_DIGITAL:
                        DecimalFormat myFormatter = new DecimalFormat("00");
                        // Worked example: 465 minutes gives 465 / 60 = 7 and 465 % 60 = 45, which
                        // the popup shows as 07:45.
                        int nHours = nLastDayMinutes / 60;
                        int nMinutes = nLastDayMinutes % 60;

                        initiatePopupWindow(getString(R.string.s_hra5instrukce1) + getString(R.string.space_string) + myFormatter.format( nHours ) + ":" + myFormatter.format( nMinutes ));

                        // On the full hour only the hour sound follows the instruction, so 420 is
                        // spoken as the hour alone.
                        if( nMinutes == 0 )
                            sayHelpInstruction(TestActivity.this, new int []{R.raw.hra5instrukce1, timeReader.getDLSoundHourResource(nHours)} );
                        else
                            sayHelpInstruction(TestActivity.this, new int []{R.raw.hra5instrukce1, timeReader.getDLSoundHourResource(nHours), timeReader.getDLSoundMinuteResource(nMinutes)} );
                        break;

                    case ENM_TALK:
                        // Text mode takes both the popup text and the sound sequence from
                        // SettingsData for the same minute value.
                        initiatePopupWindow(getString(R.string.s_hra5instrukce1) + getString(R.string.space_string) + SettingsData.getInstance().getAnalogTextReader(nLastDayMinutes));
                        sayInstructionArrayFromAsset(TestActivity.this, R.raw.hra5instrukce1, SettingsData.getInstance().getMinuteReaderInstruction(nLastDayMinutes));
                        break;

                    default:
                        Log.e(TAG, "Unexpected Time Reader in Test = "+eTimeReader);
                }
            }
        });

        isMainInstructionCompleted = true;
        // Speak instruction by selected type of time reader
        switch(eTimeReader)
        {
            // Uses the same choice of sounds as the help button, without the popup.
            case ENM_DIGITAL:
                int nHours = nLastDayMinutes / 60;
                int nMinutes = nLastDayMinutes % 60;

                if( nMinutes == 0 )
                    sayHelpInstruction(this, new int []{R.raw.hra5instrukce1, timeReader.getDLSoundHourResource(nHours)} );
                else
                    sayHelpInstruction(this, new int []{R.raw.hra5instrukce1, timeReader.getDLSoundHourResource(nHours), timeReader.getDLSoundMinuteResource(nMinutes)} );
                break;

            case ENM_TALK:
                sayInstructionArrayFromAsset(this, R.raw.hra5instrukce1, SettingsData.getInstance().getMinuteReaderInstruction(nLastDayMinutes));
                break;

            default:
                Log.e(TAG, "Unexpected Time Reader in Test = "+eTimeReader);
        }
    }

    /**
     * Deals a new round. It fetches four cards for the lesson's card set, picks one at random as
     * the answer, shows its time in the chosen format and loads all four pictures. When sayTime is
     * set the time is also spoken; onCreate passes false because it speaks its own instruction.
     */
    private void setRandomCards(boolean sayTime)
    {
        Random random = new Random();
        ArrayList<TimePictureData> fourCards = timePictureCollection.getFourRandomCards(setOfClockCards, false);
        // With fewer than four cards it only logs an error and leaves the previous round on
        // screen.
        if( fourCards.size() >= 4 )
        {
            final DecimalFormat myFormatter = new DecimalFormat("00");
            int nNewDayMinutes;
            final int nHours;
            final int nMinutes;

            // Draws again until the chosen card's time differs from the previous round's, so the
            // same time is not asked twice in a row.
            do
            {
                nLastSelectedIndex = random.nextInt(4);
                nNewDayMinutes = fourCards.get(nLastSelectedIndex).getDayMinutes();
            } while( nNewDayMinutes == nLastDayMinutes );
            nLastDayMinutes = nNewDayMinutes;

            // Based on selected time reader, display platform
            switch(eTimeReader)
            {
                case ENM_DIGITAL:
                    nHours = nLastDayMinutes / 60;
                    nMinutes = nLastDayMinutes % 60;

                    // Display time
                    TextView txtTime = (TextView) findViewById(R.id.txtTime);
                    // Digital mode spreads the time over three views: the prompt, then two-digit
                    // hours and minutes, with the separator made visible between them.
                    txtTime.setText( getString(R.string.s_hra5instrukce1) + " ");

                    TextView txtHours = (TextView) findViewById(R.id.txtHours);
                    txtHours.setText(myFormatter.format(nHours));

                    TextView txtMinutes = (TextView) findViewById(R.id.txtMinutes);
                    txtMinutes.setText(myFormatter.format(nMinutes));

                    // Display separator
                    View separator = findViewById(R.id.txtHourMinuteSeparator);
                    separator.setVisibility(View.VISIBLE);

                    if( sayTime )
                    {
                        // Instruction to identify clock by time
                        if (nMinutes != 0)
                        {
                            sayInstructionArray(this, new ArrayList<Integer>() {
                                {
                                    add(timeReader.getDLSoundHourResource(nHours));
                                    add(timeReader.getDLSoundMinuteResource(nMinutes));
                                }
                            });
                        } else
                        {
                            sayInstructionArray(this, new ArrayList<Integer>() {
                                {
                                    add(timeReader.getDLSoundHourResource(nHours));
                                }
                            });
                        }
                    }
                    break;

                case ENM_TALK:
                    // The spoken sequence is built from the same minute value that the text line
                    // below shows.
                    if( sayTime )
                        sayInstructionArrayFromAsset(this, SettingsData.getInstance().getMinuteReaderInstruction(nLastDayMinutes));

                    // Display time
                    TextView txtQuestion = (TextView) findViewById(R.id.txtTime);
                    txtQuestion.setText( getString(R.string.s_hra5instrukce1) + " " + SettingsData.getInstance().getAnalogTextReader(nLastDayMinutes) );
                    break;

                default:
                    Log.e(TAG, "Unexpected Time Reader in Test = "+eTimeReader);
            }

            // Display four cards
            loadPicture(TAG, R.id.img1, fourCards.get(0).getFilenameClock());
            // The card at list position i goes into img(i+1). This lets onSelectedIndex compare a
            // tapped index directly with nLastSelectedIndex.
            loadPicture(TAG, R.id.img2, fourCards.get(1).getFilenameClock());
            loadPicture(TAG, R.id.img3, fourCards.get(2).getFilenameClock());
            loadPicture(TAG, R.id.img4, fourCards.get(3).getFilenameClock());
        } else
        {
            Log.e(TAG, "Unexpected size of returned array from getFourRandomCards()");
        }

    }

    /**
     * onImg1..onImg4 turn a tap on img1..img4 into the index 0..3 that onSelectedIndex expects.
     */
    public void onImg1( View v )
    {
        onSelectedIndex( 0 );
    }

    public void onImg2( View v )
    {
        onSelectedIndex( 1 );
    }

    public void onImg3( View v )
    {
        onSelectedIndex( 2 );
    }

    public void onImg4( View v )
    {
        onSelectedIndex( 3 );
    }

    /**
     * When user click on one of four cards this method is called and based on index, we decide next follow operation.
     * @param nIndex Index of the card which user selected.
     */
    private void onSelectedIndex(final int nIndex )
    {
        // Ignore clicks while the error is shown.
        if( isShowError )
            return;

        // Correct tap: play the positive sound and record a success, which deals the next round or
        // opens the results.
        if( nLastSelectedIndex == nIndex )
        {
            playPositiveSound();
            updateStars(true);
        }
        else
        {
            // Wrong tap: block further taps, play the negative sound, then hide every card except
            // the correct one so the learner sees the answer.
            final Timer t = new Timer();

            isShowError = true;
            playNegativeSound();
            switch( nLastSelectedIndex )
            {
                case 0:
                    findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img4).setVisibility(View.INVISIBLE);
                    break;

                case 3:
                    findViewById(R.id.img1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
            // Show all cards again after a delay
            t.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    t.cancel(); // its only task: the timer's thread ends after it
                    // The timer runs on its own thread, so the view changes are posted to the UI
                    // thread. The failure is recorded only after the cards are visible again.
                    // isShowError is cleared last, which keeps taps blocked until the next round
                    // is in place.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            findViewById(R.id.img1).setVisibility(View.VISIBLE);
                            findViewById(R.id.img2).setVisibility(View.VISIBLE);
                            findViewById(R.id.img3).setVisibility(View.VISIBLE);
                            findViewById(R.id.img4).setVisibility(View.VISIBLE);

                            updateStars(false);
                            isShowError = false;
                        }
                    });
                }
            }, ERROR_DELAY);
        }
    }

    /**
     * Opens the results screen.
     */
    private void transitionToResults()
    {
        // The star results travel as a serializable extra under MENU_ACTIVITY_STARS, together with
        // this screen's chapter, lesson and title resource.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.MENU_ACTIVITY_STARS, arrResults);

        startActivity(new Intent("com.solvira.clocks.fr.showresults")
                .putExtra(Constants.MENU_ID, nChapter)
                .putExtra(Constants.MENU_PARENT_ID, nLesson)
                .putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle)
                .putExtras(bundle));
    }

    private void updateStars(boolean bLastResult)
    {
        // addStarAndContinue decides from the recorded answer whether another round follows. A new
        // round is dealt with sayTime true, so its time is spoken.
        if( addStarAndContinue(bLastResult) )
        {
            setRandomCards(true);
        }
        else
        {
            transitionToResults();
        }
    }

    /**
     * Loads picture into defined Image View component with given resource
     * @param logTag    TAG for Log messages
     */
    public void loadPicture(String logTag, int resourceID, String filename)
    {
        try
        {
            // Decodes the asset named by filename into the ImageView with id resourceID. An
            // IOException is only logged with the lesson and chapter, and the view keeps its
            // previous image.
            InputStream ims = getAssets().open(filename);
            Drawable image = Drawable.createFromStream(ims, null);
            ims.close();
            ImageView img = (ImageView) findViewById(resourceID);
            img.setImageDrawable(image);
        } catch (IOException ex)
        {
            Log.e( logTag, "Lesson:"+nLesson+" Chapter:"+nChapter+" - Image is not loaded! "+ex.getMessage() );
        }
    }
}
