/*
 * Shows a single-page theory screen with three asset pictures and one instruction given as text
 * and sound. onNext records the chapter as completed and starts the next activity.
 */
package com.solvira.clocks.fr;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Theory1cActivity extends BaseTheoryActivity
{
    private final static String TAG = Theory1cActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory1c);
        super.onCreate(savedInstanceState);

        // Back and next button behavior
        ImageView imgBtnNext = (ImageView) findViewById(R.id.imgBtnNext);
        imgBtnNext.setImageResource(R.drawable.btn_next);

        // Set pictures
        loadPicture(TAG, R.id.img1, "theory1c.png");
        loadPicture(TAG, R.id.img2, "fotoclckdigiwristwatch.jpg");
        loadPicture(TAG, R.id.img3, "fotoclcksalarmhms.jpg");

        setInstructions(R.string.s_lekce1ctext1, R.raw.lekce1ctext1);
    }

    @Override
    public void onNext(View v)
    {
        // The COMPLETED status is stored first, so it is already saved when the flow moves on from
        // this lesson and chapter.
        ApplicationFlowData.getInstance().saveLastActivityStatus(Theory1cActivity.this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startNextActivity(Theory1cActivity.this, nLesson, nChapter);
    }
}
