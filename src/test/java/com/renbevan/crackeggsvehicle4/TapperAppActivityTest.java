/*
 * Drives TapperAppActivity through its egg-cracking cycle, its falling views and leaving the
 * screen. The helpers read the button's background resource to tell the egg stage and move time in
 * two ways. idleFor advances the main looper's simulated clock so delayed tasks run. falls polls
 * in real time, because the falling views come from a Timer thread whose posts run only when the
 * looper is idled.
 */
package com.renbevan.crackeggsvehicle4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TapperAppActivityTest {
	@Before
	public void knowTheMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private static TapperAppActivity launch() {
		return Robolectric.buildActivity(TapperAppActivity.class).setup().get();
	}

	private static int egg(TapperAppActivity game) {
		// Robolectric's shadow records which drawable resource the background came from, so the
		// egg stage is compared by resource id.
		return shadowOf(game.findViewById(R.id.button).getBackground()).getCreatedFromResId();
	}

	private static void tap(TapperAppActivity game, int times) {
		for (int i = 0; i < times; i++) {
			game.findViewById(R.id.button).performClick();
		}
	}

	private static void idleFor(int seconds) {
		// Moves only the looper's simulated clock; a Timer thread keeps real time and is
		// unaffected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Whether a view falls into main_layout within the bound, the Timer running on its own thread. */
	private static boolean falls(TapperAppActivity game, long boundMillis) throws InterruptedException {
		ViewGroup layout = game.findViewById(R.id.main_layout);
		int before = layout.getChildCount();
		// With a 5000 ms bound this checks about every 20 ms. It idles the looper first so that
		// messages the Timer thread has posted run before the child count is compared, and any
		// growth returns at once.
		for (long end = System.currentTimeMillis() + boundMillis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (layout.getChildCount() > before) {
				return true;
			}
		}
		return false;
	}

	private static void startFalling(TapperAppActivity game) throws InterruptedException {
		game.findViewById(R.id.Start).performClick();
		assertTrue(falls(game, 5000));
	}

	private static void assertButtonsHidden(TapperAppActivity game) {
		assertEquals(View.INVISIBLE, game.findViewById(R.id.Start).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.Stop).getVisibility());
	}

	@Test
	public void openingShowsTheFirstEggAndClearsTheDataFolderButLib() throws Exception {
		// The data folder is the cache folder's parent; lib and files/old are made before launch
		// so the test can see that only lib survives.
		File data = RuntimeEnvironment.getApplication().getCacheDir().getParentFile();
		new File(data, "lib").mkdirs();
		new File(data, "files/old").mkdirs();
		TapperAppActivity game = launch();
		assertEquals(R.drawable.kinder_egg_1, egg(game));
		assertArrayEquals(new String[] { "lib" }, data.list());
	}

	@Test
	public void tapsOneToFourCrackTheEgg() {
		TapperAppActivity game = launch();
		for (int stage : new int[] { R.drawable.kinder_egg_2, R.drawable.kinder_egg_3, R.drawable.kinder_egg_4,
				R.drawable.kinder_egg_5 }) {
			tap(game, 1);
			assertEquals(stage, egg(game));
		}
	}

	@Test
	public void tapFiveRevealsTheVehicleThenViewsFallAndTheEggComesBack() throws Exception {
		TapperAppActivity game = launch();
		tap(game, 5);
		assertEquals(R.drawable.airplane, egg(game));
		// Three simulated seconds let the step that follows the reveal run and set position to 1.
		idleFor(3);
		assertEquals(1, game.position);
		assertTrue(falls(game, 5000));
		// Twelve more seconds, fifteen in all, bring back the first egg, and the next tap cracks
		// it again.
		idleFor(12);
		assertEquals(R.drawable.kinder_egg_1, egg(game));
		tap(game, 1);
		assertEquals(R.drawable.kinder_egg_2, egg(game));
	}

	@Test
	public void afterTheFifthTapNothingChangesUntilTheResetAndTheVehiclesWrap() {
		TapperAppActivity game = launch();
		// From 31 the reveal shows van, and the sixth tap changes nothing. After the reset the
		// next reveal is airplane, the vehicle a fresh launch shows first, so the index wrapped.
		game.position = 31;
		tap(game, 6);
		assertEquals(R.drawable.van, egg(game));
		idleFor(15);
		tap(game, 5);
		assertEquals(R.drawable.airplane, egg(game));
	}

	@Test
	public void aRevealAfterStartEndsAllFallingAtTheReset() throws Exception {
		TapperAppActivity game = launch();
		startFalling(game);
		tap(game, 5);
		idleFor(15);
		// The real sleep lets the Timer thread post anything pending, and idleFor(0) runs those
		// posts before watching for 2000 ms.
		Thread.sleep(100);
		idleFor(0);
		// The Start button's timer would send a message every 1500 ms.
		assertFalse(falls(game, 2000));
	}

	@Test
	public void startLetsViewsFallAndHidesTheButtons() throws Exception {
		TapperAppActivity game = launch();
		startFalling(game);
		assertButtonsHidden(game);
	}

	@Test
	public void stopAfterStartEndsTheFall() throws Exception {
		TapperAppActivity game = launch();
		startFalling(game);
		game.findViewById(R.id.Stop).performClick();
		// The Start button's timer sends a message every 1500 ms.
		assertFalse(falls(game, 2000));
		assertButtonsHidden(game);
	}

	@Test
	public void aTapPopsAFallingView() throws Exception {
		TapperAppActivity game = launch();
		startFalling(game);
		ViewGroup layout = game.findViewById(R.id.main_layout);
		View balloon = layout.getChildAt(layout.getChildCount() - 1);
		balloon.performClick();
		assertEquals(View.INVISIBLE, balloon.getVisibility());
	}

	@Test
	public void leavingFinishesTheGameOpensRateAppAndReloadsTheInterstitial() {
		TapperAppActivity game = launch();
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertEquals(RateApp.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Going back is expected to leave the interstitial loaded again.
		assertTrue(game.mInterstitialAd.isLoaded());
	}

	@Test
	public void leavingWhileViewsFallEndsTheFallAndTheRevealStillToCome() throws Exception {
		ActivityController<TapperAppActivity> controller = Robolectric.buildActivity(TapperAppActivity.class).setup();
		TapperAppActivity game = controller.get();
		startFalling(game);
		tap(game, 5);
		game.onBackPressed();
		// After pause, stop and destroy, three simulated seconds pass beyond when the reveal would
		// advance, and no new view may fall.
		controller.pause().stop().destroy();
		idleFor(3);
		assertFalse(falls(game, 2000));
	}
}
