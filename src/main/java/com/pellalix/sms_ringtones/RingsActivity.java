/*
 * Shows 128 ringtone titles in a list through NativeAdRecyclerAdapter, loads a banner ad into its
 * container, and has a manager request five native ads. onCreate first builds the list with ads
 * marked as not loaded, so the ad rows stay collapsed. When the manager reports its ads as loaded,
 * onAdsLoaded stops any playback and builds a new adapter that shows the ads. Leaving through back
 * or the home button stops the shared player and opens StartActivity before finishing.
 */
package com.pellalix.sms_ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.pellalix.adapter.NativeAdRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class RingsActivity extends AppCompatActivity implements NativeAdsManager.Listener {
	RecyclerView rv;
	private NativeAdsManager mNativeAdsManager;
	private RelativeLayout bannerAdContainer;
	@Nullable
	private AdView bannerAdView;
	/**
	 * Stays false until onAdsLoaded; the adapter copies it at construction, so changing it here
	 * alone does not reveal the ad rows.
	 */
	Boolean adsLoaded = false;
	/**
	 * Passed to the adapter as this same list; both builds clear it and refill it from title.
	 */
	ArrayList<String> arrayList = new ArrayList<>();
	/**
	 * Display titles; the adapter turns each one into a raw resource name by lowercasing it and
	 * removing spaces, and into the calls extra by removing spaces only.
	 */
	private String[] title = {

			"SMS Ringtone 1",
			"SMS Ringtone 2",
			"SMS Ringtone 3",
			"SMS Ringtone 4",
			"SMS Ringtone 5",
			"SMS Ringtone 6",
			"SMS Ringtone 7",
			"SMS Ringtone 8",
			"SMS Ringtone 9",
			"SMS Ringtone 10",
			"SMS Ringtone 11",
			"SMS Ringtone 12",
			"SMS Ringtone 13",
			"SMS Ringtone 14",
			"SMS Ringtone 15",
			"SMS Ringtone 16",
			"SMS Ringtone 17",
			"SMS Ringtone 18",
			"SMS Ringtone 19",
			"SMS Ringtone 20",
			"SMS Ringtone 21",
			"SMS Ringtone 22",
			"SMS Ringtone 23",
			"SMS Ringtone 24",
			"SMS Ringtone 25",
			"SMS Ringtone 26",
			"SMS Ringtone 27",
			"SMS Ringtone 28",
			"SMS Ringtone 29",
			"SMS Ringtone 30",
			"SMS Ringtone 31",
			"SMS Ringtone 32",
			"SMS Ringtone 33",
			"SMS Ringtone 34",
			"SMS Ringtone 35",
			"SMS Ringtone 36",
			"SMS Ringtone 37",
			"SMS Ringtone 38",
			"SMS Ringtone 39",
			"SMS Ringtone 40",
			"SMS Ringtone 41",
			"SMS Ringtone 42",
			"SMS Ringtone 43",
			"SMS Ringtone 44",
			"SMS Ringtone 45",
			"SMS Ringtone 46",
			"SMS Ringtone 47",
			"SMS Ringtone 48",
			"SMS Ringtone 49",
			"SMS Ringtone 50",
			"SMS Ringtone 51",
			"SMS Ringtone 52",
			"SMS Ringtone 53",
			"SMS Ringtone 54",
			"SMS Ringtone 55",
			"SMS Ringtone 56",
			"SMS Ringtone 57",
			"SMS Ringtone 58",
			"SMS Ringtone 59",
			"SMS Ringtone 60",
			"SMS Ringtone 61",
			"SMS Ringtone 62",
			"SMS Ringtone 63",
			"SMS Ringtone 64",
			"SMS Ringtone 65",
			"SMS Ringtone 66",
			"SMS Ringtone 67",
			"SMS Ringtone 68",
			"SMS Ringtone 69",
			"SMS Ringtone 70",
			"SMS Ringtone 71",
			"SMS Ringtone 72",
			"SMS Ringtone 73",
			"SMS Ringtone 74",
			"SMS Ringtone 75",
			"SMS Ringtone 76",
			"SMS Ringtone 77",
			"SMS Ringtone 78",
			"SMS Ringtone 79",
			"SMS Ringtone 80",
			"SMS Ringtone 81",
			"SMS Ringtone 82",
			"SMS Ringtone 83",
			"SMS Ringtone 84",
			"SMS Ringtone 85",
			"SMS Ringtone 86",
			"SMS Ringtone 87",
			"SMS Ringtone 88",
			"SMS Ringtone 89",
			"SMS Ringtone 90",
			"SMS Ringtone 91",
			"SMS Ringtone 92",
			"SMS Ringtone 93",
			"SMS Ringtone 94",
			"SMS Ringtone 95",
			"SMS Ringtone 96",
			"SMS Ringtone 97",
			"SMS Ringtone 98",
			"SMS Ringtone 99",
			"SMS Ringtone 100",
			"SMS Ringtone 101",
			"SMS Ringtone 102",
			"SMS Ringtone 103",
			"SMS Ringtone 104",
			"SMS Ringtone 105",
			"SMS Ringtone 106",
			"SMS Ringtone 107",
			"SMS Ringtone 108",
			"SMS Ringtone 109",
			"SMS Ringtone 110",
			"SMS Ringtone 111",
			"SMS Ringtone 112",
			"SMS Ringtone 113",
			"SMS Ringtone 114",
			"SMS Ringtone 115",
			"SMS Ringtone 116",
			"SMS Ringtone 117",
			"SMS Ringtone 118",
			"SMS Ringtone 119",
			"SMS Ringtone 120",
			"SMS Ringtone 121",
			"SMS Ringtone 122",
			"SMS Ringtone 123",
			"SMS Ringtone 124",
			"SMS Ringtone 125",
			"SMS Ringtone 126",
			"SMS Ringtone 127",
			"SMS Ringtone 128",
	};

	@Override
	public void onAdsLoaded() {
		// Checks the manager's own state before switching to an adapter that shows ads.
		if (mNativeAdsManager.isLoaded()) {
			// The new adapter's constructor replaces the static player, so any player still
			// playing is released first instead of being left running with no reference to it.
			NativeAdRecyclerAdapter.stopPlayer();
			arrayList.clear();
			arrayList.addAll(Arrays.asList(title));
			adsLoaded = true;
			rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			DividerItemDecoration div = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
			// getRingtones has already added a divider, and decorations accumulate, so a divider
			// is added only when none exists.
			if (rv.getItemDecorationCount() == 0) {
				rv.addItemDecoration(div);
			}
			// A new adapter is needed because the first one holds its own copy of adsLoaded, which
			// is false.
			NativeAdRecyclerAdapter adapter = new NativeAdRecyclerAdapter(RingsActivity.this, getApplicationContext(), arrayList, mNativeAdsManager, adsLoaded);
			rv.setAdapter(adapter);
		}
	}

	/**
	 * With an empty handler, the adapter from onCreate stays in place and its ad rows stay
	 * collapsed.
	 */
	@Override
	public void onAdError(AdError error) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rings_activity);
		bannerAdContainer = findViewById(R.id.bannerAdContainer);
		// Destroys any banner still held before a new one is created.
		if(bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}
		// The banner is placed in its container, then starts loading.
		bannerAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
		bannerAdContainer.addView(bannerAdView);
		bannerAdView.loadAd();
		// Five is the number of ads requested; the adapter draws from them with nextNativeAd each
		// time it binds an ad row.
		mNativeAdsManager = new NativeAdsManager(getApplicationContext(), getString(R.string.fb_native), 5);
		mNativeAdsManager.loadAds();
		mNativeAdsManager.setListener(this);
		// rv must be assigned before getRingtones, which sets its layout manager and adapter.
		rv = findViewById(R.id.rv);
		getRingtones();
	}

	/**
	 * Builds the first list with ads not loaded; it is called only from onCreate, so its divider
	 * is added without a check.
	 */
	private void getRingtones() {
		arrayList.clear();
		arrayList.addAll(Arrays.asList(title));
		rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		DividerItemDecoration div = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
		rv.addItemDecoration(div);
		NativeAdRecyclerAdapter adapter = new NativeAdRecyclerAdapter(RingsActivity.this, getApplicationContext(), arrayList, mNativeAdsManager, adsLoaded);
		rv.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back navigation always goes through onBackClick.
		onBackClick();
	}
	public void onBackClick() {
		// Playback uses a static player that outlives this activity, so it is stopped before
		// leaving.
		NativeAdRecyclerAdapter.stopPlayer();
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar home button takes the same path as back.
			case android.R.id.home:
				onBackClick();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Destroys the banner view created in onCreate.
		if (bannerAdView != null) {
			bannerAdView.destroy();
		}
		super.onDestroy();
		finish();
	}
}
