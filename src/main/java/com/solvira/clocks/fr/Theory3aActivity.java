/*
 * Static theory screen on top of BaseTheoryActivity: it loads three asset pictures into img1 to
 * img3 and sets a two-part instruction from paired text and audio resources. On Next it stores the
 * chapter as completed and opens the next activity of the lesson.
 */
package com.solvira.clocks.fr;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Theory3aActivity extends BaseTheoryActivity {
    private static final String TAG = Theory3aActivity.class.getName();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
 	   	// The window feature is requested before setContentView, and the base onCreate runs only
 	   	// once the layout is set.
 	   	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theory3a);
        super.onCreate(savedInstanceState);

        ((ImageView)findViewById(R.id.imgBtnNext)).setImageResource(R.drawable.btn_next);

        // load theory pictures
        loadPicture(TAG, R.id.img1, "cake_wholegreyplate.png");
        loadPicture(TAG, R.id.img2, "cake_2halfsgreyplate.png");
        loadPicture(TAG, R.id.img3, "theory3a.png");

        // Text and recording ids are passed in matching order, part a before part b.
        setInstructionsDouble(R.string.s_lekce3text1a, R.string.s_lekce3text1b
                , R.raw.lekce3text1a, R.raw.lekce3text1b);
    }

    // The event of the button "Next" was pressed
    @Override
    public void onNext(View view) {
        ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startNextActivity(this, nLesson, nChapter);
    }
}
