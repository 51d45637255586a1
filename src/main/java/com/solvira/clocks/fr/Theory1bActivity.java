/*
 * Shows a single-page theory screen with one asset picture and its instruction text and sound.
 * onNext marks the chapter completed and moves to the next activity.
 */
package com.solvira.clocks.fr;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Theory1bActivity extends BaseTheoryActivity
{
    private static final String TAG = Theory1bActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory1b);
        super.onCreate(savedInstanceState);

        // Set pictures
        ImageView imgBtnNext = (ImageView) findViewById( R.id.imgBtnNext );
        imgBtnNext.setImageResource(R.drawable.btn_next);

        loadPicture(TAG, R.id.img1, "theory1b.png");

        setInstructions(R.string.s_lekce1btext1, R.raw.lekce1btext1);
    }

    @Override
    public void onNext( View v )
    {
        // The status is saved, keyed by this lesson and chapter, before the next activity starts.
        ApplicationFlowData.getInstance().saveLastActivityStatus(Theory1bActivity.this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startNextActivity(Theory1bActivity.this, nLesson, nChapter);
    }
}
