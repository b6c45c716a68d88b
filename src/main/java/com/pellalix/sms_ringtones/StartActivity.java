/*
 * Opens the ringtone list from a single button through an explicit intent with no extras; the list
 * tests reach RingsActivity by this same path.
 */
package com.pellalix.sms_ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ch.appsstudioamazing.smsringtion.bestnew.R;

/**
 * The launcher screen: one button that opens the ringtone list.
 */
public class StartActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		findViewById(R.id.btn_ringtones).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// StartActivity.this is needed because plain this here is the anonymous click
				// listener, which is not a Context.
				startActivity(new Intent(StartActivity.this, RingsActivity.class));
			}
		});
	}
}
