/*
 * Checks the guide pages in Robolectric. One test walks GuideViewpageActivity's pager across all
 * its pages and then presses its back button. The other adds a single GuidePageFragment to a bare
 * FragmentActivity and reads the text and background it was given.
 */
package com.zenrira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cyhy.hkk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14, user guide: seven pages, each shown as "n/7", the back button closes it; the GuidePageFragment page. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

	@Test
	public void sevenPagesCounted() {
		GuideViewpageActivity guide = Robolectric.buildActivity(GuideViewpageActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		TextView pageNum = (TextView) guide.findViewById(R.id.pageNum);
		assertEquals(7, pager.getAdapter().getCount());
		// Pages are visited from last to first, so each setCurrentItem differs from the one
		// before. Idling the main looper lets the page change and the fragment's view creation run
		// before the label is read. For example, i = 6 expects "7/7".
		for (int i = 6; i >= 0; i--) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals((i + 1) + "/7", pageNum.getText().toString());
			assertNotNull(((android.support.v4.app.Fragment) guide.fragments.get(i)).getView());
		}
		// Clicking guid_back must finish the activity, which isFinishing reports.
		guide.findViewById(R.id.guid_back).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void fragmentPageShowsItsTextAndBackground() {
		android.support.v4.app.FragmentActivity host = Robolectric
				.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		GuidePageFragment page = new GuidePageFragment(R.drawable.item_photo, "3/7");
		// executePendingTransactions runs the commit at once, so the fragment's textView and
		// layout exist before the asserts read them.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals("3/7", page.textView.getText().toString());
		assertNotNull(page.layout.getBackground());
	}
}
