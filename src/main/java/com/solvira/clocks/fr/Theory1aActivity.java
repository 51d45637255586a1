/*
 * Shows a two-page theory screen. When nPage is 1 it shows eight asset pictures. Any other page
 * hides them, shows one large picture and turns the repeat button into a back button. The help
 * button and the opening speech pick the text and sound of the current page. onNext moves from
 * page 1 to page 2 by restarting this screen with MENU_ID_PAGE 2; from page 2 it marks the chapter
 * completed and hands over to the next activity, while onRepeat returns to page 1.
 */
package com.solvira.clocks.fr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Theory1aActivity extends BaseTheoryActivity
{
    private final static String TAG = Theory1aActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory1a);
        super.onCreate(savedInstanceState);

        // Set pictures
        if( nPage == 1 )
        {
            // Page 1 uses the grid of eight small views and hides the single large one.
            findViewById(R.id.imgbig).setVisibility( View.INVISIBLE );
            findViewById(R.id.img1).setVisibility( View.VISIBLE );
            findViewById(R.id.img2).setVisibility( View.VISIBLE );
            findViewById(R.id.img3).setVisibility( View.VISIBLE );
            findViewById(R.id.img4).setVisibility( View.VISIBLE );
            findViewById(R.id.img5).setVisibility( View.VISIBLE );
            findViewById(R.id.img6).setVisibility( View.VISIBLE );
            findViewById(R.id.img7).setVisibility( View.VISIBLE );
            findViewById(R.id.img8).setVisibility( View.VISIBLE );
            loadPicture(TAG, R.id.img1, "day0645.jpg");
            loadPicture(TAG, R.id.img2, "day0745.jpg");
            loadPicture(TAG, R.id.img3, "day0900.jpg");
            loadPicture(TAG, R.id.img4, "day1200.jpg");
            loadPicture(TAG, R.id.img5, "day1600.jpg");
            loadPicture(TAG, R.id.img6, "day1840.jpg");
            loadPicture(TAG, R.id.img7, "day2030.jpg");
            loadPicture(TAG, R.id.img8, "day2230.jpg");
        }
        else
        {
            // Other pages reuse the same layout. They reveal the left button area, hide the grid
            // and restyle the repeat and next buttons, so onRepeat acts as the way back.
            findViewById(R.id.layoutButtonLeft).setVisibility( View.VISIBLE );
            findViewById(R.id.imgbig).setVisibility( View.VISIBLE );
            findViewById(R.id.img1).setVisibility( View.INVISIBLE );
            findViewById(R.id.img2).setVisibility( View.INVISIBLE );
            findViewById(R.id.img3).setVisibility( View.INVISIBLE );
            findViewById(R.id.img4).setVisibility( View.INVISIBLE );
            findViewById(R.id.img5).setVisibility( View.INVISIBLE );
            findViewById(R.id.img6).setVisibility( View.INVISIBLE );
            findViewById(R.id.img7).setVisibility( View.INVISIBLE );
            findViewById(R.id.img8).setVisibility( View.INVISIBLE );

            // Back and next button behavior
            ImageView imgBtnRepeat = (ImageView) findViewById(R.id.btnRepeat);
            imgBtnRepeat.setImageResource(R.drawable.btn_back);

            TextView txtBtnRepeat = (TextView) findViewById(R.id.txtRepeat);
            txtBtnRepeat.setText(R.string.back);

            ImageView imgBtnNext = (ImageView) findViewById(R.id.imgBtnNext);
            imgBtnNext.setImageResource(R.drawable.btn_next);

            View background = findViewById(R.id.layoutPictures);
            background.setBackgroundResource(R.drawable.rounded_corner);

            loadPicture(TAG, R.id.imgbig, "why_clck.jpg");
        }

        // Show help
        btnShowHelp = (RelativeLayout) findViewById(R.id.layoutHelp);
        // The help view is looked up here, and its listener repeats the current page's text in a
        // popup together with its sound.
        btnShowHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Speak & display instruction
                if( nPage == 1 )
                {
                    initiatePopupWindow(getString(R.string.s_lekce1atext1));
                    sayHelpInstruction(Theory1aActivity.this, new int[]{R.raw.lekce1atext1});
                }
                else
                {
                    initiatePopupWindow(getString(R.string.s_lekce1atext2));
                    sayHelpInstruction(Theory1aActivity.this, new int[]{R.raw.lekce1atext2});
                }
            }
        });

        // Start speaking instructions
        if( nPage == 1 )
            sayHelpInstruction(Theory1aActivity.this, new int[]{R.raw.lekce1atext1});
        else
            sayHelpInstruction(Theory1aActivity.this, new int[]{R.raw.lekce1atext2});
    }

    @Override
    public void onNext(View v)
    {
        // Resets the instruction player before either transition below.
        resetMediaPlayer(soundInstruction);

        // Next page in chapter
        if( nPage == 1 )
        {
            // Opens this same screen again with page 2, carrying chapter, lesson and title over
            // unchanged.
            startActivity(new Intent("com.solvira.clocks.fr.theory1a")
                    .putExtra(Constants.MENU_ID, nChapter)
                    .putExtra(Constants.MENU_PARENT_ID, nLesson)
                    .putExtra(Constants.MENU_ID_PAGE, 2)
                    .putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle));
        }
        // Next chapter
        else
        {
            // The COMPLETED status for this lesson and chapter is saved before the next activity
            // is started.
            ApplicationFlowData.getInstance().saveLastActivityStatus(Theory1aActivity.this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
            ApplicationFlowData.getInstance().startNextActivity(Theory1aActivity.this, nLesson, nChapter);
        }
    }

    /**
     * Go to first page
     * @param v View which calling this method
     */
    public void onRepeat( View v )
    {
        // Restarts this screen at page 1 with the same extras. Unlike onNext, it does not reset
        // the instruction player first.
        startActivity(new Intent("com.solvira.clocks.fr.theory1a")
                .putExtra(Constants.MENU_ID, nChapter)
                .putExtra(Constants.MENU_PARENT_ID, nLesson)
                .putExtra(Constants.MENU_ID_PAGE, 1)
                .putExtra(Constants.MENU_ACTIVITY_TYPE, nResourceChapterTitle));
    }
}
