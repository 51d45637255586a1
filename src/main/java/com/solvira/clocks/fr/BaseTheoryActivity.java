/*
 * Base screen for theory pages. On creation it applies the configured background color, hides the
 * left button, and fills the title from the lesson number and the subtitle from the chapter title
 * resource. Subclasses load asset pictures with loadPicture and register spoken help with
 * setInstructions or setInstructionsDouble. Help plays once at setup and plays again, with a text
 * popup, on each tap of the help area. onNext records the chapter as completed and returns to the
 * lesson menu.
 */
package com.solvira.clocks.fr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class BaseTheoryActivity extends BaseActivity {

    protected RelativeLayout btnShowHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups below need screenTheory, layoutButtonLeft, txtMainTitle and txtSubtitle in
        // the current layout. A missing view gives null, and the call made on it throws.
        SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenTheory));

        findViewById(R.id.layoutButtonLeft).setVisibility(View.INVISIBLE);

        ((TextView)findViewById(R.id.txtMainTitle)).setText(ApplicationFlowData.getInstance().getLessonTitle(nLesson));
        ((TextView)findViewById(R.id.txtSubtitle)).setText(nResourceChapterTitle);


    }

    /**
     * Reads the asset file into a Drawable and puts it into the ImageView with the given id. An
     * IOException is only logged together with the lesson and chapter numbers, and the view keeps
     * its old image.
     */
    public void loadPicture(String logTag, int resource, String filename) {

        Drawable d;
        try {
            InputStream ims = getAssets().open(filename);
            d = Drawable.createFromStream(ims, null);
            ims.close();
            ImageView img = (ImageView)findViewById(resource);
            img.setImageDrawable(d);

        } catch (IOException ex) {
            Log.e(logTag, "Lesson:" + nLesson + " Chapter:" + nChapter + " - Image is not loaded! " + ex.getMessage());
        }

    }

    public void onNext(View v) {

        ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.COMPLETED);
        ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
    }

    /**
     * The ids are final so the click listener can capture them. The sound plays once right away
     * and again on every tap.
     */
    protected void setInstructions(final int nStringResource, final int nSoundResource) {

        btnShowHelp = (RelativeLayout)findViewById(R.id.layoutHelp);
        btnShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow(getString(nStringResource));
                sayHelpInstruction(BaseTheoryActivity.this, new int[]{nSoundResource});
            }
        });

        sayHelpInstruction(this, new int[]{nSoundResource});
    }

    /**
     * Works like setInstructions with two texts, which are joined by a blank line (CR LF twice) in
     * one popup. Both sounds are passed together as one array.
     */
    protected void setInstructionsDouble(final int nStringResource1, final int nStringResource2, final int nSoundResource1, final int nSoundResource2) {

        btnShowHelp = (RelativeLayout)findViewById(R.id.layoutHelp);
        btnShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow(getString(nStringResource1) + "\r\n\r\n" + getString(nStringResource2));
                sayHelpInstruction(BaseTheoryActivity.this, new int[]{nSoundResource1, nSoundResource2});
            }
        });

        sayHelpInstruction(this, new int[]{nSoundResource1, nSoundResource2});
    }
}
