package com.pellalix.sms_ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/** Opens the list as a person does: the start screen's button. */
	public static RingsActivity openList() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.btn_ringtones).performClick();
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertEquals(RingsActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(RingsActivity.class, opened).setup().get();
	}

	/**
	 * The list's row at an adapter position, scrolled into view and laid out at once, so that the
	 * clock, which brings the ads, stays where it is.
	 */
	public static RecyclerView.ViewHolder row(RingsActivity list, int position) {
		RecyclerView rv = list.rv;
		rv.scrollToPosition(position);
		rv.measure(MeasureSpec.makeMeasureSpec(rv.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rv.getHeight(), MeasureSpec.EXACTLY));
		rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
		return rv.findViewHolderForAdapterPosition(position);
	}

	@Test
	public void buttonOpensTheRingtoneList() {
		assertNotNull(openList().rv.getAdapter());
	}
}
