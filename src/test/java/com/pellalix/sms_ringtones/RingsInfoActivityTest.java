/*
 * Opens RingsInfoActivity as the list does, by tapping a row title and replaying the intent it
 * starts, then presses the set-SMS button. With the right to write settings, the raw sound is
 * copied in full into a new MediaStore audio entry marked as a notification and made the default
 * notification sound; without that right, the settings screen is requested and no default is set.
 */
package com.pellalix.sms_ringtones;

import static com.pellalix.sms_ringtones.StartActivityTest.openList;
import static com.pellalix.sms_ringtones.StartActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RingsInfoActivityTest {
	private Application app;
	private RingsInfoActivity info;

	/** Taps the title of row 7, "SMS Ringtone 7", the first after an ad row. */
	@Before
	public void openSeventhRingtone() {
		app = RuntimeEnvironment.getApplication();
		((TextView) row(openList(), 7).itemView.findViewById(R.id.text_view)).performClick();
		// The row's tap is recorded on the application, so the started intent is read from there
		// rather than from the list activity.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("SMSRingtone7", opened.getStringExtra("calls"));
		// Building the activity from the recorded intent means its extras are exactly what the
		// list sent.
		info = Robolectric.buildActivity(RingsInfoActivity.class, opened).setup().get();
	}

	@Test
	public void showsTheTitleAndSetsItAsTheSmsSound() throws Exception {
		assertEquals("SMS Ringtone 7", ((TextView) info.findViewById(R.id.tv_heading)).getText().toString());
		// The resolver is expected to give the first insert id 1, so its output stream is
		// registered before the click to capture what the activity writes.
		Uri entry = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1");
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		shadowOf(app.getContentResolver()).registerOutputStream(entry, written);

		info.findViewById(R.id.btn_set_sms).performClick();

		assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
		assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		// The activity lowercases "SMSRingtone7" to find raw smsringtone7; the bytes must equal
		// the whole resource, so every chunk of the copy loop must be written.
		try (InputStream sound = app.getResources().openRawResource(R.raw.smsringtone7)) {
			assertArrayEquals(sound.readAllBytes(), written.toByteArray());
		}
	}

	@Test
	public void withoutTheRightToWriteSettingsAsksForIt() {
		// MODE_ERRORED makes Settings.System.canWrite return false.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);

		info.findViewById(R.id.btn_set_sms).performClick();

		Intent asked = shadowOf(info).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
		assertEquals("package:" + app.getPackageName(), asked.getDataString());
		// Null shows that the activity returned before setting any default sound.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
	}
}
