package com.pellalix.sms_ringtones;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one ringtone and sets it as the phone's SMS (notification) sound. The extras are "calls",
 * the title without spaces (e.g. "SMSRingtone7"), and "heading", the title itself.
 */
public class RingsInfoActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rings_info_activity);
		final String calls = getIntent().getStringExtra("calls");
		((TextView) findViewById(R.id.tv_heading)).setText(getIntent().getStringExtra("heading"));
		findViewById(R.id.btn_set_sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSmsRingtone(calls.toLowerCase());
			}
		});
	}

	/**
	 * A device drops a default sound whose type it cannot tell, as with android.resource:// uris, so
	 * the raw sound is first written into MediaStore's audio as a notification sound.
	 */
	private void setSmsRingtone(String rawName) {
		if (!Settings.System.canWrite(this)) {
			startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, rawName + ".wav");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_NOTIFICATIONS);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		ContentResolver resolver = getContentResolver();
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try (InputStream in = getResources().openRawResource(getResources().getIdentifier(rawName, "raw", getPackageName()));
			 OutputStream out = resolver.openOutputStream(uri)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
	}
}
