/*
 * Theory screen with six asset pictures and captions. When sound is on, pictures and captions 3 to
 * 6 start hidden and five recordings play one after another. Each completion listener passes the
 * finished player to resetMediaPlayer, reveals the next picture and caption, puts a new player
 * into the shared soundInstruction field and starts it, so the fifth recording ends the chain with
 * nothing left to reveal. With sound off, all six stay visible and nothing plays at open. Help
 * repeats all five texts and recordings, and Next marks the chapter completed and opens the
 * following activity.
 */
package com.solvira.clocks.fr;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Theory4aActivity extends BaseTheoryActivity {
    private static final String TAG = Theory4aActivity.class.getName();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
 	   	// The window feature is requested before setContentView, and the base onCreate runs after
 	   	// the layout is set.
 	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory4a);
        super.onCreate(savedInstanceState);

        ((ImageView)findViewById(R.id.imgBtnNext)).setImageResource(R.drawable.btn_next);

        // load theory pictures
        loadPicture(TAG, R.id.img1, "cake_wholegreyplate.png");
        loadPicture(TAG, R.id.img2, "cake_4quartersgreyplate.png");
        loadPicture(TAG, R.id.img3, "cake_3quartersgreyplate.png");
        loadPicture(TAG, R.id.img4, "cake_2quartesgreyplate.png");
        loadPicture(TAG, R.id.img5, "cake_1quartergreyplate.png");
        loadPicture(TAG, R.id.img6, "cake_emptyplategreyplate.png");

        // help button
        btnShowHelp = (RelativeLayout)findViewById(R.id.layoutHelp);
        // The popup shows the five texts separated by blank lines, and sayHelpInstruction gets the
        // five recordings in the same order.
        btnShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow(getString(R.string.s_lekce4text1a)+"\r\n\r\n"+getString(R.string.s_lekce4text1b)
                        +"\r\n\r\n"+getString(R.string.s_lekce4text1c)+"\r\n\r\n"+getString(R.string.s_lekce4text1d)
                        +"\r\n\r\n"+getString(R.string.s_lekce4text1e));
                sayHelpInstruction(Theory4aActivity.this, new int[] {R.raw.lekce4text1a, R.raw.lekce4text1b
                        , R.raw.lekce4text1c, R.raw.lekce4text1d, R.raw.lekce4text1e });
            }
        });

        // check if additional verbal instruction will be played
        if(SettingsData.getInstance().soundOnOff) {
            // Picture and caption n+2 are revealed when recording n finishes, e.g. img3 and txt3
            // after the first one.
            findViewById(R.id.img3).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.img4).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.img5).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.img6).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.txt3).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.txt4).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.txt5).setVisibility(ImageView.INVISIBLE);
            findViewById(R.id.txt6).setVisibility(ImageView.INVISIBLE);
            // Whatever player the field held is handed to resetMediaPlayer before the field is
            // replaced, so the activity holds one instruction player at a time.
            resetMediaPlayer(soundInstruction);
			// MediaPlayer.create returns a prepared player, so start can follow directly once the
			// listener is attached.
			soundInstruction = MediaPlayer.create(this, R.raw.lekce4text1a);
			soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
                    // The listener works on the field rather than on mp; the field still refers to
                    // the finished player, because it is replaced only after this reset.
                    resetMediaPlayer(soundInstruction);
                    findViewById(R.id.img3).setVisibility(ImageView.VISIBLE);
                    findViewById(R.id.txt3).setVisibility(ImageView.VISIBLE);
                    soundInstruction = MediaPlayer.create(Theory4aActivity.this, R.raw.lekce4text1b);
                    //*** 2 play instruction ***
					soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
                            resetMediaPlayer(soundInstruction);
                            findViewById(R.id.img4).setVisibility(ImageView.VISIBLE);
                            findViewById(R.id.txt4).setVisibility(ImageView.VISIBLE);
                            soundInstruction = MediaPlayer.create(Theory4aActivity.this, R.raw.lekce4text1c);
                            //*** 3 play instruction ***
							soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
                                    resetMediaPlayer(soundInstruction);
                                    findViewById(R.id.img5).setVisibility(ImageView.VISIBLE);
                                    findViewById(R.id.txt5).setVisibility(ImageView.VISIBLE);
                                    soundInstruction = MediaPlayer.create(Theory4aActivity.this, R.raw.lekce4text1d);
                                    //*** 4 play instruction ***
									soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
                                            resetMediaPlayer(soundInstruction);
                                            // The fourth completion reveals the last picture and
                                            // caption, and the fifth recording follows with
                                            // nothing more to show.
                                            findViewById(R.id.img6).setVisibility(ImageView.VISIBLE);
                                            findViewById(R.id.txt6).setVisibility(ImageView.VISIBLE);
                                            soundInstruction = MediaPlayer.create(Theory4aActivity.this, R.raw.lekce4text1e);
                                            //*** 5 play instruction ***
											soundInstruction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
												@Override
												public void onCompletion(MediaPlayer mp) {
                                                    // The last completion only resets the player, which
                                                    // ends the chain.
                                                    resetMediaPlayer(soundInstruction);
                                                }
											});
											// Each new player starts right after its listener is
											// set, so the listener is in place before playback can
											// finish.
											soundInstruction.start();
                                        }
									});
                                    soundInstruction.start();
                                }
							});
                            soundInstruction.start();
                        }
					});
                    soundInstruction.start();
                }
			});
            // Only the first recording is started here; the other four follow only through the
            // completion listeners above.
            soundInstruction.start();
		}

    }

    // The event of the button "Next" was pressed
    @Override
    public void onNext(View view) {
        // The chapter is stored as completed before the next activity of the lesson is started.
        ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startNextActivity(this, nLesson, nChapter);
    }
}
