/*
 * Starts TutorialActivity with an intent carrying two TutorialModel pages, an origin value and a
 * campaign name, then checks two things: the Next button moves the pager from page 0 to page 1,
 * and the continue button finishes the activity with RESULT_OK.
 */
package com.zalverio.app.capitastar.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.module.evouchers.model.TutorialModel;
import com.zalverio.app.capitastar.module.pay.view.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The eCV "how it works" pages, as a campaign's information icon opens them. */
@RunWith(AppTestRunner.class)
public class TutorialTest {

    /**
     * Each page's description is an HTML paragraph built from its title, so every page has
     * distinct text.
     */
    private static TutorialModel page(String title) {
        TutorialModel page = new TutorialModel();
        page.setTitle(title);
        page.setDescription("<p>" + title + " in detail</p>");
        return page;
    }

    @Test
    public void pagesThroughTheTutorialAndClosesIt() {
        ArrayList<TutorialModel> pages = new ArrayList<>();
        pages.add(page("Scan the shop's code"));
        pages.add(page("Enter the amount"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class);
        intent.putExtra("key_open_from", 1);
        intent.putExtra("key_campaign_name", "Pay with eCV");
        // The page list goes into the intent as a parcelable list under the key the activity
        // reads.
        intent.putParcelableArrayListExtra("ecv tutorial data list", pages);
        TutorialActivity tutorial = EcvScreens.start(TutorialActivity.class, intent);
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The first page's title must be on screen while the pager is at index 0.
        assertTrue(EcvScreens.texts(tutorial), EcvScreens.texts(tutorial).contains("Scan the shop's code"));

        tutorial.findViewById(R.id.next_tutorial).performClick();
        // Idling lets the pager finish its move before the index is checked.
        EcvScreens.idle(500);
        assertEquals(1, pager.getCurrentItem());
        tutorial.findViewById(R.id.ecv_tutorial_continue_button).performClick();
        // The looper runs once more, so the click's debounce is released before the test ends.
        EcvScreens.idle(300);
        assertTrue(tutorial.isFinishing());
        // The result code is read from the shadow because the activity sets it as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }
}
