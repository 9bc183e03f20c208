/*
 * Clicks each of the RateApp screen's three buttons and checks the intent Robolectric recorded as
 * started.
 */
package com.renbevan.crackeggsvehicle4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.eggsapp";
	/**
	 * JUnit makes a new instance for each test, so every test clicks on a freshly set-up screen.
	 */
	private final RateApp rate = Robolectric.buildActivity(RateApp.class).setup().get();

	private Intent click(int id) {
		rate.findViewById(id).performClick();
		// Returns the oldest started intent not yet read, or null if the click started nothing.
		return shadowOf(rate).getNextStartedActivity();
	}

	@Test
	public void rateNowViewsTheStoreAddress() {
		Intent view = click(R.id.ratenow);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(STORE, view.getDataString());
	}

	@Test
	public void shareOffersAChooserAroundThePlainTextAddress() {
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Animal Surprise Eggs", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void notNowOpensTheGameAndBackClosesOnlyThisScreen() {
		assertEquals(TapperAppActivity.class.getName(), click(R.id.notnow).getComponent().getClassName());
		// Starting the game must not finish this screen; only the back press does.
		assertFalse(rate.isFinishing());
		rate.onBackPressed();
		assertTrue(rate.isFinishing());
	}
}
