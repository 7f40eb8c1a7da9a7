/*
 * Checks that the law and certificate screens open with the title from their layout's tv_title
 * view and close when the back view is clicked.
 */
package com.telsatra.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telsatra.client.R;

/** The screens nothing launches open from their layouts, with their titles, and Back closes them. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

	/**
	 * Builds the screen through its whole start-up, compares the title text with the string
	 * resource, then clicks back and expects the activity to be finishing.
	 */
	private void opensAndGoesBack(Class<? extends Activity> screen, int title) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lawAndCertificateOpenAndBackCloses() {
		opensAndGoesBack(LawActivity.class, R.string.lawer_txt);
		opensAndGoesBack(EleCertificateActivity.class, R.string.certificate_txt);
	}
}
