/*
 * Shows a screen with three text buttons. Not now starts TapperAppActivity anew. Share hands a
 * store link and a subject to a system share chooser. Rate now opens the same link with a view
 * intent, in whichever app handles it.
 */
package com.renbevan.crackeggsvehicle4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class RateApp extends Activity {
	TextView ratebtn;
	TextView sharebtn;
	TextView startbtn;
	ImageView eye, sleep;
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rateapp);
		startbtn = (TextView) findViewById(R.id.notnow);
		startbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RateApp.this, TapperAppActivity.class));
			}
		});
		sharebtn = (TextView) findViewById(R.id.share);
		sharebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_SEND with the text/plain type lets any app that accepts shared text
				// appear in the chooser, which is titled by the second createChooser argument.
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "https://play.google.com/store/apps/details?id=com.example.eggsapp";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Animal Surprise Eggs");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));

			}
		});
		ratebtn = (TextView) findViewById(R.id.ratenow);
		ratebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String shareBody = "https://play.google.com/store/apps/details?id=com.example.eggsapp";

				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(shareBody)));
			}

		});

	}

	/**
	 * Back only finishes this screen and starts no other activity, unlike back on the game screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
