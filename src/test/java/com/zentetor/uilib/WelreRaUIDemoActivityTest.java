/*
 * Checks the demo activity's ViewPager: how many pages its adapter has, the page type at given
 * positions, that every page builds a view, and the behaviour of the pages at positions 2 and 14.
 * After the pager is moved and the main looper idled, instantiateItem fetches the fragment the
 * pager already holds for that position. isAdded and requireView depend on that.
 */
package com.zentetor.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zentetor.uilib.component.NumericViewType;
import com.zentetor.uilib.component.WelreRaRecordButton;
import com.zentetor.uilib.component.WelreRaRecordButtonState;
import com.zentetor.uilib.component.WelreRaNumericView;

import org.junit.Test;
import standin.host.ProcessStart;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The UI library's demo program: its pager holds the 22 demo pages, opens on page V and shows the
 * next page when paged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelreRaUIDemoActivityTest {
    @Test
    public void demoOpensOnTheFirstPageAndPagesOn() {
        WelreRaUIDemoActivity activity = Robolectric.buildActivity(WelreRaUIDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        // The page count comes from the adapter itself, not from the pages created so far.
        assertEquals(22, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof WelreRaUIDemoFragmentV);

        // Moving to page 1 and idling lets the pager attach that page before it is checked.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(page instanceof WelreRaUIDemoFragmentA);
        assertTrue(page.isAdded());
    }

    @Test
    public void everyPageOpens() {
        WelreRaUIDemoActivity activity = Robolectric.buildActivity(WelreRaUIDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        // All pages are kept alive, so each one is created with its view.
        pager.setOffscreenPageLimit(pager.getAdapter().getCount());
        // With the offscreen limit raised to the page count, one idle lets the pager create every
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        // The message names the failing index, so a page that does not build is easy to find.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue("page " + i, page.isAdded() && page.getView() != null);
        }
    }

    @Test
    public void aVideoPickedOnTheRecordPageRecordsWhenTheButtonIsTapped() {
        ProcessStart.run();
        WelreRaUIDemoActivity activity = Robolectric.buildActivity(WelreRaUIDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).requireView();
        // The video option is picked by clicking the inner container of the btnVideo view, not the
        // view itself.
        page.findViewById(R.id.btnVideo).findViewById(R.id.clButtonContainer).performClick();
        WelreRaRecordButton record = page.findViewById(R.id.btnRecord);

        record.findViewById(R.id.btnRecordButtonInner).performClick();

        // A single tap on the record button's inner view is expected to be enough to reach
        // RUNNING.
        assertEquals(WelreRaRecordButtonState.RUNNING, record.getRecordButtonState());
    }

    @Test
    public void theRangeLockWhileTheTopNumberIsEditedKeepsTheNumber() {
        WelreRaUIDemoActivity activity = Robolectric.buildActivity(WelreRaUIDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(14);
        // The range page sets its numbers a moment after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View range = ((Fragment) pager.getAdapter().instantiateItem(pager, 14)).requireView().findViewById(R.id.f1TempRangeView);
        WelreRaNumericView top = range.findViewById(R.id.f1TopNumeric);
        // Clicking the black text switches the top number to its editable form, whose EditText
        // then takes "30.0".
        top.findViewById(R.id.tvBlackNumericText).performClick();
        ((EditText) top.findViewById(R.id.etEditableGrayNumericText)).setText("30.0");

        // Locking the range while the number is being edited is expected to keep the edited text
        // and return the view to BLACK.
        range.findViewById(R.id.f1LockView).performClick();

        assertEquals(NumericViewType.BLACK, top.getNumericType());
        assertEquals("30.0", top.getNumericText());
    }
}
