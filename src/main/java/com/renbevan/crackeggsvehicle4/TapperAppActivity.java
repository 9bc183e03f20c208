/*
 * Runs the egg game screen. Taps one to four crack the egg, and the fifth reveals one of 32
 * vehicles: its speech clip plays at once and its sound three seconds later. A Timer then drops
 * falling views, but its task only posts an empty message to mHandler. mHandler inflates a random
 * image, places it above the top edge and passes it to startAnimation for a rotating, speeding-up
 * fall that a tap hides. The fields clickcount, position and timer link the tap handler, the
 * delayed runnables and onDestroy; fifteen seconds after a reveal the egg resets.
 */
package com.renbevan.crackeggsvehicle4;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TapperAppActivity extends Activity {
	TextView ratebtn;
	/**
	 * Counts egg taps since the last reset: 1 to 4 each swap in the next cracked drawable and
	 * crack sound, and 5 reveals a vehicle.
	 */
	int clickcount = 0;
	TapperAppActivity instance;
	String item;
	String value;
	public int i = 0;
	/**
	 * Index shared by image, mAudio and mspeech, so the three arrays must keep the same order and
	 * length of 32; it wraps to 0 once it passes 31.
	 */
	public int position = 0;
	/**
	 * Multiplied by 150 for the Start button's period (1500 ms) and by 100 after a reveal (1000
	 * ms) between falling views.
	 */
	int timeInterval = 10;
	ValueAnimator animator;
	Button start;
	Button stop;

	MediaPlayer mp;
	public InterstitialAd mInterstitialAd;
	MediaPlayer mlang;
	Timer timer;
	Timer timer2;

	/**
	 * Releases each player once its sound has played.
	 */
	private MediaPlayer.OnCompletionListener mReleaseOnCompletion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};

	/**
	 * The density of the device screen
	 */
	private float mScale;

	/**
	 * The root layout used to hold all the imageviews
	 */
	private RelativeLayout mRootLayout;

	/**
	 * All the images that fall
	 */
	private int[] FALLING_IMAGES = { R.drawable.baloonorange, R.drawable.v1,
			R.drawable.v2, R.drawable.v3, R.drawable.baloonred, R.drawable.v4,
			R.drawable.v5, R.drawable.v6, R.drawable.baloonblue, R.drawable.v8,
			R.drawable.v9, R.drawable.v10, R.drawable.baloongreen };

	/**
	 * Holds the width (that is, pixels) and height (that is, pixels) of the
	 * display in its members
	 */
	private Rect mDisplaySize = new Rect();

	/**
	 * All the imageViews
	 */

	private ArrayList<View> mAllImageViews = new ArrayList<View>();
	/**
	 * Vehicle drawables shown on the fifth tap, picked by position.
	 */
	private int image[] = { R.drawable.airplane, R.drawable.ambulance,
			R.drawable.auto, R.drawable.bicycle, R.drawable.bike,
			R.drawable.boat, R.drawable.bulldozer, R.drawable.bus, R.drawable.car,
			R.drawable.cementmixer, R.drawable.crane, R.drawable.doubledecker,
			R.drawable.golfcart, R.drawable.helicopter, R.drawable.jeep,
			R.drawable.jetskie, R.drawable.police, R.drawable.rocket,
			R.drawable.schoolbus, R.drawable.scooter, R.drawable.ship,
			R.drawable.shoppingcart, R.drawable.skateboard,
			R.drawable.sportscar, R.drawable.stroller, R.drawable.taxi,
			R.drawable.tractor, R.drawable.train, R.drawable.tram,
			R.drawable.tricycle, R.drawable.truck, R.drawable.van };
	/**
	 * Vehicle sounds, played three seconds after the reveal at the same index.
	 */
	private int mAudio[] = {

	R.raw.airplane, R.raw.ambulance, R.raw.auto_rickshaw, R.raw.bicycle,
			R.raw.bike, R.raw.boat, R.raw.bulldozer, R.raw.bus, R.raw.car,
			R.raw.cementmixer, R.raw.crane, R.raw.doubledecker,
			R.raw.golfcart, R.raw.helicopter, R.raw.jeep, R.raw.jet_ski,
			R.raw.police, R.raw.rocket, R.raw.schoolbus, R.raw.scooter,
			R.raw.ship, R.raw.shoppingcart, R.raw.skateboard,
			R.raw.sportscar, R.raw.stroller, R.raw.taxi, R.raw.tractor,
			R.raw.train, R.raw.tram, R.raw.tricycle, R.raw.truck, R.raw.van };

	/**
	 * Spoken names, played right at the reveal, also picked by position.
	 */
	private int mspeech[] = {

	R.raw.airplane_sp, R.raw.ambulance_sp, R.raw.auto_rickshaw_sp,
			R.raw.bicycle_sp, R.raw.bike_sp, R.raw.boat_sp, R.raw.bulldozer_sp,
			R.raw.bus_sp, R.raw.car_sp, R.raw.cementmixer_sp, R.raw.crane_sp,
			R.raw.doubledecker_sp, R.raw.golfcart_sp, R.raw.helicopter_sp,
			R.raw.jeep_sp, R.raw.jet_ski_sp, R.raw.police_sp, R.raw.rocket_sp,
			R.raw.schoolbus_sp, R.raw.scooter_sp, R.raw.ship_sp,
			R.raw.shoppingcart_sp, R.raw.skateboard_sp, R.raw.sportscar_sp,
			R.raw.stroller_sp, R.raw.taxi_sp, R.raw.tractor_sp,
			R.raw.train_sp, R.raw.tram_sp, R.raw.tricycle_sp, R.raw.truck_sp,
			R.raw.van_sp, };

	/**
	 * Allows to schedule the views' animation
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Picks one of the FALLING_IMAGES drawables at random for each message.
			final int viewId = new Random().nextInt(FALLING_IMAGES.length);
			Drawable d = getResources().getDrawable(FALLING_IMAGES[viewId]);

			// Inflated with no parent, the view has no layout params until mRootLayout.addView
			// gives it default RelativeLayout ones, which is why the params are read and cast only
			// after adding.
			ImageView imageView = (ImageView) LayoutInflater.from(
					TapperAppActivity.this)
					.inflate(R.layout.ani_image_view, null);

			imageView.setImageDrawable(d);

			// Adds it to the root layout
			mRootLayout.addView(imageView);

			// Adds it to the views collection
			mAllImageViews.add(imageView);

			// Places it at a random offset above the screen
			RelativeLayout.LayoutParams animationLayout = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			Random r = new Random();
			int Low = 0;

			int High = 600;

			// nextInt(600) gives a left margin of 0 to 599 pixels, not scaled by density; the top
			// margin of -70 dp, for example -140 px at density 2, puts the view above the layout's
			// top.
			int Result = r.nextInt(High - Low) + Low;
			animationLayout.setMargins(Result, (int) (-70 * mScale), 0, 0);
			Log.d("RESULT*****", "" + Result);
			// Size is 100 by 70 dp, e.g. 200 by 140 px at density 2; the params are changed in
			// place and apply at the next layout pass.
			animationLayout.width = (int) (100 * mScale);
			animationLayout.height = (int) (70 * mScale);
			startAnimation(imageView);

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		setContentView(R.layout.activity_main);
		AdView mAdView1 = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest);
		Log.d("ADDVERTISEMENT", "***********::::::::::::::::::::::::::::::::::::::::::::::" + adRequest);

		// The interstitial is requested once here and again from onAdClosed, so a fresh ad can be
		// loaded for the next show in onBackPressed.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				requestNewInterstitial();

			}
		});
		// Runs on each creation, before any view lookups; clearApplicationData removes entries of
		// the app's data directory other than lib.
		this.clearApplicationData();
		// Retrives the display dimenstion
		Display display = getWindowManager().getDefaultDisplay();
		// mDisplaySize.right and bottom hold the display width and height in pixels and later
		// bound each falling view's sideways pick and downward travel.
		display.getRectSize(mDisplaySize);
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Uses the screen density of the device
		mScale = metrics.density;

		// Retrieves the root layout
		mRootLayout = (RelativeLayout) findViewById(R.id.main_layout);

		start = (Button) findViewById(R.id.Start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				timer = new Timer();
				// Delay 0 sends the first falling view at once, then one every 1500 ms from the
				// Timer's own thread.
				timer.schedule(new ExeTimerTask(), 0, timeInterval * 150);
				start.setVisibility(View.INVISIBLE);
				stop.setVisibility(View.INVISIBLE);
			}
		});

		stop = (Button) findViewById(R.id.Stop);
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check lets Stop be pressed when nothing runs; nulling the field lets
				// the reveal runnable and onDestroy see that no timer is active.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				stop.setVisibility(View.INVISIBLE);
				start.setVisibility(View.INVISIBLE);
			}
		});
		if (i < 32) {
			MediaPlayer mshake = MediaPlayer.create(TapperAppActivity.this,
					R.raw.shake);
			final Button btn = (Button) findViewById(R.id.button);
			Animation shakeAnimation = AnimationUtils.loadAnimation(
					this, R.anim.shakeanim);
			// The egg shakes and the shake sound plays once when the screen is created, before any
			// tap.
			btn.startAnimation(shakeAnimation);
			mshake.setOnCompletionListener(mReleaseOnCompletion);
			mshake.start();
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickcount = clickcount + 1;
					if (clickcount == 1) {
						MediaPlayer crack1 = MediaPlayer.create(
								TapperAppActivity.this, R.raw.crack1);
						crack1.setOnCompletionListener(mReleaseOnCompletion);
						crack1.start();
						findViewById(R.id.button).setBackgroundResource(
								R.drawable.kinder_egg_2);

					}
					if (clickcount == 2) {
						MediaPlayer crack2 = MediaPlayer.create(
								TapperAppActivity.this, R.raw.crack2);
						crack2.setOnCompletionListener(mReleaseOnCompletion);
						crack2.start();
						findViewById(R.id.button).setBackgroundResource(
								R.drawable.kinder_egg_3);
					}

					if (clickcount == 3) {
						MediaPlayer crack3 = MediaPlayer.create(
								TapperAppActivity.this, R.raw.crack3);
						crack3.setOnCompletionListener(mReleaseOnCompletion);
						crack3.start();
						findViewById(R.id.button).setBackgroundResource(
								R.drawable.kinder_egg_4);
					}

					if (clickcount == 4) {
						MediaPlayer crack4 = MediaPlayer.create(
								TapperAppActivity.this, R.raw.crack4);
						crack4.setOnCompletionListener(mReleaseOnCompletion);
						crack4.start();

						findViewById(R.id.button).setBackgroundResource(
								R.drawable.kinder_egg_5);

					}

					if (clickcount == 5) {
						// Wraps after the last of the 32 entries; position only advances in the
						// 3-second runnable, so here it still names the vehicle about to be shown.
						if (position > 31) {
							position = 0;
						}
						final Button btn = (Button) findViewById(R.id.button);
						findViewById(R.id.button).setBackgroundResource(
								image[position]);
						Animation moveAnimation = AnimationUtils
								.loadAnimation(TapperAppActivity.this,
										R.anim.move);
						btn.startAnimation(moveAnimation);
						// The runnable runs on mHandler's thread after 3000 ms; onDestroy drops
						// it, and the 15-second one, with removeCallbacksAndMessages.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mp = MediaPlayer.create(TapperAppActivity.this,
										mAudio[position]);
								mp.setOnCompletionListener(mReleaseOnCompletion);
								mp.start();
								// The next reveal then shows the next vehicle; e.g. after index 31
								// position becomes 32, and the wrap check on the next fifth tap
								// returns it to 0.
								position++;
								if (timer != null) {
									timer.cancel();
								}
								// Any earlier timer is cancelled first so only one stream of
								// falling views runs, now every 1000 ms.
								timer = new Timer();
								timer.schedule(new ExeTimerTask(), 0,
										timeInterval * 100);
								start.setVisibility(View.INVISIBLE);
								stop.setVisibility(View.INVISIBLE);

							}
						}, 3000);
						Animation zoomAnimation = AnimationUtils
								.loadAnimation(TapperAppActivity.this,
										R.anim.zoom);
						btn.startAnimation(zoomAnimation);
						// Speech is picked before the runnable increments position, so picture,
						// speech and the delayed sound share one index.
						final MediaPlayer mpspeech = MediaPlayer.create(
								TapperAppActivity.this, mspeech[position]);
						mpspeech.setOnCompletionListener(mReleaseOnCompletion);
						mpspeech.start();
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (timer != null) {
									timer.cancel();
									timer = null;
								}

								stop.setVisibility(View.INVISIBLE);
								start.setVisibility(View.INVISIBLE);
								// Taps between the reveal and this reset push clickcount past 5
								// and match no branch, so the egg ignores them until it returns to
								// 0 here.
								clickcount = 0;
								findViewById(R.id.button).setBackgroundResource(
										R.drawable.kinder_egg_1);
								final Button btn = (Button) findViewById(R.id.button);
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(TapperAppActivity.this,
												R.anim.shakeanim);
								btn.startAnimation(shakeAnimation);
								MediaPlayer mshake = MediaPlayer.create(
										TapperAppActivity.this, R.raw.shake);
								mshake.setOnCompletionListener(mReleaseOnCompletion);
								mshake.start();
							}
						}, 15000);

					}

				}
			});
		}
		i++;

	}

	/**
	 * Runs on the Timer thread and touches no views; it only queues a message, so all view work
	 * happens in mHandler on its own thread.
	 */
	private class ExeTimerTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(Constants.EMPTY_MESSAGE_WHAT);
		}
	}

	public void getlang() {
	}

	private void visualFX() {

	}

	private void touchFX() {
		// screen vibrate
		Vibrator mv = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern: wait 0 ms, vibrate 500 ms, pause 0 ms; repeat index -1 plays it once.
		mv.vibrate(new long[] { 0, 500, 0 }, -1);

	}

	private void requestNewInterstitial() {
		// addTestDevice marks requests from the named device as test requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitialAd.loadAd(adRequest);

	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Null removes every pending message and runnable, including the 3- and 15-second reveal
		// runnables, so none touch views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// RateApp starts before the interstitial is shown, and the ad is skipped if none has
		// finished loading.
		startActivity(new Intent(TapperAppActivity.this, RateApp.class));
		if (mInterstitialAd.isLoaded()) {
			Log.i("textservices", "@@@@@@@@@@@@@");
			mInterstitialAd.show();
		}
		super.onBackPressed();
	}

	public void clearApplicationData() {
		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				// Each top-level entry of the directory above the cache directory is deleted
				// recursively, except the one named lib.
				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));
					Log.i("TAG", "File /data/data/APP_PACKAGE/" + s
							+ " DELETED");
				}
			}
		}
	}

	/**
	 * Depth first: children go before their directory, the first failed delete stops the walk and
	 * returns false, and a plain file goes straight to delete.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public void startAnimation(final ImageView aniView) {

		aniView.setPivotX(aniView.getWidth() / 2);
		aniView.setPivotY(aniView.getHeight() / 2);

		// MAX_DELAY gives a start delay of 0 to 9 ms, so views begin falling almost at once.
		long delay = new Random().nextInt(Constants.MAX_DELAY);

		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(Constants.ANIM_DURATION);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(delay);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			// Fields of the listener, so each view keeps one random angle of 10 to 110 degrees and
			// one sideways distance from 0 to display width minus 1.
			int angle = (int) (Math.random() * 101) + 10;
			int movex = new Random().nextInt(mDisplaySize.right);

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = ((Float) (animation.getAnimatedValue()))
						.floatValue();
				// At animated value 1, after ANIM_DURATION of 10 s, rotation is angle, x shift is
				// movex+140 px and y shift is display height plus 150 dp, carrying the view from
				// above the top to past the bottom edge; AccelerateInterpolator makes the fall
				// speed up.
				aniView.setRotation(angle * value);
				aniView.setTranslationX(value * (movex + 140));
				aniView.setTranslationY(value
						* (mDisplaySize.bottom + (150 * mScale)));

			}
		});
		animator.start();
		// A tap plays the pop sound and hides the view while its fall animation keeps running.
		aniView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaPlayer mpop = MediaPlayer.create(TapperAppActivity.this,
						R.raw.baloon_pop);
				mpop.setOnCompletionListener(mReleaseOnCompletion);
				mpop.start();
				aniView.setVisibility(View.INVISIBLE);
			}
		});

	}
}
