/*
 * Robolectric tests of the Android activity's wiring. They check that it hands the game to libGDX
 * and registers the SDK callbacks and an exit receiver, and that purchases go out to the pay
 * activity and come back to the game's pay listener. They also check that quitting, the home key,
 * the market exit and leaving end the app. Tests that expect System.exit install catchExit's
 * security manager, which turns the exit into a SecurityException, and allowExit removes it after
 * every test. JUnit builds a new instance for every test method, so each test gets a fresh
 * activity.
 */
package com.jalrodex.heroesrun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.jalrodex.sdk.SdkExitCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import payment.listener.PayListeners;
import payment.sdk.PaySdk;
import platform.core.Platform;
import platform.sdk.SdkCallbacks;

/**
 * The graphics shadow lets the libGDX android backend start without a GPU.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	/**
	 * setup runs the activity through create, start and resume, so the game is running before each
	 * test body.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();
	List<String> payResults = new ArrayList<>();

	@After
	public void allowExit() {
		// Runs after every test so that a manager left by catchExit does not turn later exits into
		// exceptions.
		System.setSecurityManager(null);
	}

	/** System.exit throws instead of ending the test run. */
	static void catchExit() {
		System.setSecurityManager(new SecurityManager() {
			// An empty check grants every other permission, so only exit is affected.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}

	@Test
	public void startHandsTheGameToLibgdxAndRegistersCallbacks() {
		assertSame(activity, Gdx.app);
		assertTrue(((AndroidApplication) Gdx.app).getApplicationListener() instanceof GameApp);
		assertTrue(SdkCallbacks.exitCallback instanceof SdkExitCallback);
		assertNotNull(SdkCallbacks.payCallback);
		boolean homeReceiver = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			IntentFilter filter = wrapper.getIntentFilter();
			// Both the close-system-dialogs action and the market exit action must be on the
			// filter of one HomeKeyReceiver.
			homeReceiver |= wrapper.getBroadcastReceiver() instanceof HomeKeyReceiver
					&& filter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && filter.hasAction("gitv.market.action.game.exit");
		}
		assertTrue(homeReceiver);
	}

	/** Runs the pay request that the activity started through the pay activity and hands its answer back. */
	void answerPayRequest() {
		// Takes the oldest pending start-for-result request that the activity made.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(DangBeiPayActivity.class.getName(), request.intent.getComponent().getClassName());
		// Creating the pay activity with that intent is enough for it to finish with a result, as
		// the next line checks.
		Activity pay = Robolectric.buildActivity(DangBeiPayActivity.class, request.intent).create().get();
		assertTrue(pay.isFinishing());
		// Hands the pay activity's result code and intent back to the game activity, as the system
		// would.
		shadowOf(activity).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	@Test
	public void purchaseGoesThroughThePayActivityToTheGamesListener() {
		PayListeners.setListener((pid, back) -> payResults.add(pid + ":" + back));
		// The arguments are product id, name, description and price, as the extras below show: PID
		// is "2" and Pprice is "15".
		PaySdk.service.pay("2", "hero", "unlock", "15");
		Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals("2", request.getStringExtra("PID"));
		assertEquals("15", request.getStringExtra("Pprice"));
		// Name and description are checked only by prefix, so extra text after them is allowed.
		assertTrue(request.getStringExtra("Pname").startsWith("hero"));
		assertTrue(request.getStringExtra("Pdesc").startsWith("unlock"));
		assertEquals("DB_znds_pay", request.getStringExtra("Pchannel"));
		answerPayRequest();
		// The listener gets the product id and the pay activity's back value, which is 0 in this
		// first round.
		assertEquals(List.of("2:0"), payResults);

		// This static field of the pay activity sets the back value of the next answer, which
		// turns the second result into "3:1".
		DangBeiPayActivity.back = 1;
		PaySdk.service.pay("3", "level", "upgrade", "5");
		answerPayRequest();
		assertEquals(List.of("2:0", "3:1"), payResults);
	}

	@Test
	public void quitThroughThePlatformFinishesTheActivity() {
		Platform.getInstance().exit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeKeyOrMarketExitEndsTheProcess() {
		HomeKeyReceiver receiver = new HomeKeyReceiver();
		catchExit();
		// Neither a close-dialogs broadcast with another reason nor a market exit that names
		// another package ends the process.
		receiver.onReceive(activity, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		receiver.onReceive(activity, new Intent("gitv.market.action.game.exit").putExtra("appPackageName", "other.app"));
		try {
			// Only the reason "homekey" exits, and the exit shows up as catchExit's
			// SecurityException.
			receiver.onReceive(activity, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
			fail("home key must end the process");
		} catch (SecurityException expected) {
		}
		try {
			receiver.onReceive(activity, new Intent("gitv.market.action.game.exit").putExtra("appPackageName", activity.getPackageName()));
			fail("market exit must end the process");
		} catch (SecurityException expected) {
		}
	}

	@Test
	public void leavingEndsTheProcessUnlessAPaymentIsOpen() {
		PaySdk.service.pay("1", "revive", "revive", "2");
		catchExit();
		// While a pay request is still open, leaving must not exit; reaching answerPayRequest
		// shows that it did not.
		controller.userLeaving();
		answerPayRequest();
		try {
			// Once the result is back, leaving again exits.
			controller.userLeaving();
			fail("leaving must end the process");
		} catch (SecurityException expected) {
		}
	}
}
