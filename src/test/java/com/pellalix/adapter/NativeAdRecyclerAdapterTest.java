/*
 * Drives the ringtone list's adapter through a RingsActivity opened from the start screen,
 * checking row count and titles, ad rows that stay collapsed until the ads arrive on the main
 * looper, the adapter's single static MediaPlayer toggling and moving between rows, and back or up
 * navigation releasing that player. Each test starts from a fresh list made in setUp, and ads load
 * only when a test idles the main looper.
 */
package com.pellalix.adapter;

import static com.pellalix.sms_ringtones.StartActivityTest.openList;
import static com.pellalix.sms_ringtones.StartActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import com.pellalix.sms_ringtones.RingsActivity;
import com.pellalix.sms_ringtones.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRecyclerAdapterTest {
	/**
	 * Replaced part way through the back-and-up test, because the first list is finishing by then.
	 */
	private RingsActivity list;

	@Before
	public void setUp() {
		list = openList();
		// Robolectric has no audio decoder: the sounds played here are registered as 200 ms clips.
		ShadowMediaPlayer.addMediaInfo(sound(R.raw.smsringtone1), new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.addMediaInfo(sound(R.raw.smsringtone2), new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	private DataSource sound(int rawId) {
		return DataSource.toDataSource(list, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + list.getPackageName() + "/" + rawId));
	}

	/**
	 * Positions count ad rows too, so position 7 is the eighth row, not the seventh title.
	 */
	private View view(int position, int id) {
		return row(list, position).itemView.findViewById(id);
	}

	private String title(int position) {
		return ((TextView) view(position, R.id.text_view)).getText().toString();
	}

	/**
	 * R.id.linear is the ad container inside a row; its visibility shows whether an ad is shown
	 * there.
	 */
	private View adRow(int position) {
		return view(position, R.id.linear);
	}

	@Test
	public void listsEveryTitleWithCollapsedAdRowsUntilAdsLoad() {
		// 149 positions hold 128 titles, so 21 are ad rows, which fits one at every position p
		// with p % 7 == 6 (6, 13, …, 146); that is why title(7) is still "SMS Ringtone 7".
		assertEquals(149, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
		assertEquals("SMS Ringtone 1", title(0));
		assertEquals("SMS Ringtone 7", title(7));
		assertEquals("SMS Ringtone 128", title(148));
		// Before the looper runs no ad exists, so ad rows are GONE and take no space.
		assertEquals(View.GONE, adRow(6).getVisibility());
		assertEquals(View.GONE, adRow(13).getVisibility());
	}

	@Test
	public void adRowsShowAnAdOnceLoaded() {
		// NativeAdsManager posts its load with a delay of under a second, so idling one second
		// runs it and lets the adapter rebind with ads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View ad = adRow(6);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Only the prefix is checked, because the number after it depends on which ad the manager
		// hands out next.
		assertTrue(((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString().startsWith("Advertiser "));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
		assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildCount());
		// Filling an ad row must not shift the titles after it.
		assertEquals("SMS Ringtone 7", title(7));
	}

	/**
	 * A playing row swaps the set-ringtone icon for the equalizer and shows the pause icon; a
	 * stopped row shows the reverse. The icon is identified by the resource id its drawable was
	 * created from.
	 */
	private void assertRowPlaying(int position, boolean playing) {
		assertEquals(playing ? View.VISIBLE : View.GONE, view(position, R.id.equalizer_view).getVisibility());
		assertEquals(playing ? View.GONE : View.VISIBLE, view(position, R.id.ivSetRingtone).getVisibility());
		int icon = shadowOf(((ImageView) view(position, R.id.iv_info)).getDrawable()).getCreatedFromResId();
		assertEquals(playing ? R.drawable.pause : R.drawable.play, icon);
	}

	@Test
	public void playControlPlaysPausesAndMovesToAnotherRow() {
		view(0, R.id.iv_info).performClick();
		// The data source is read from the adapter's static player, which every row shares.
		assertEquals(sound(R.raw.smsringtone1), shadowOf(NativeAdRecyclerAdapter.mediaPlayer).getDataSource());
		assertTrue(NativeAdRecyclerAdapter.mediaPlayer.isPlaying());
		assertRowPlaying(0, true);
		assertRowPlaying(1, false);

		// A second tap on the same row pauses, and a third resumes the same source.
		view(0, R.id.iv_info).performClick();
		assertFalse(NativeAdRecyclerAdapter.mediaPlayer.isPlaying());
		assertRowPlaying(0, false);
		view(0, R.id.iv_info).performClick();
		assertTrue(NativeAdRecyclerAdapter.mediaPlayer.isPlaying());
		assertRowPlaying(0, true);

		// Tapping another row switches the shared player's source and must reset the first row's
		// icons.
		view(1, R.id.iv_info).performClick();
		assertEquals(sound(R.raw.smsringtone2), shadowOf(NativeAdRecyclerAdapter.mediaPlayer).getDataSource());
		assertTrue(NativeAdRecyclerAdapter.mediaPlayer.isPlaying());
		assertRowPlaying(0, false);
		assertRowPlaying(1, true);

		// The activity stops the shared player while the row plays; the list rebinds and the row
		// plays again when tapped. A device throws when a released player is used; ASSERT does too.
		shadowOf(NativeAdRecyclerAdapter.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		NativeAdRecyclerAdapter.stopPlayer();
		((RecyclerView) list.findViewById(R.id.rv)).getAdapter().notifyDataSetChanged();
		assertRowPlaying(1, false);
		// This tap must build a new player; reusing the stopped one would fail under ASSERT.
		view(1, R.id.iv_info).performClick();
		assertTrue(NativeAdRecyclerAdapter.mediaPlayer.isPlaying());
		assertRowPlaying(1, true);
	}

	@Test
	public void backAndUpStopPlaybackAndReturnToTheStartScreen() {
		view(0, R.id.iv_info).performClick();
		// The player is captured before leaving, so the check looks at the object that was
		// playing.
		MediaPlayer player = NativeAdRecyclerAdapter.mediaPlayer;
		list.onBackPressed();
		assertLeftForStartScreen(player);

		list = openList();
		// Read again from the static field after the new list opens; no row is tapped here.
		player = NativeAdRecyclerAdapter.mediaPlayer;
		// android.R.id.home is the up button in the action bar.
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertLeftForStartScreen(player);
	}

	private void assertLeftForStartScreen(MediaPlayer player) {
		// END is the state a MediaPlayer reaches once released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(StartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
