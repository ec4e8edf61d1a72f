/*
 * Robolectric tests call MainActivity's public methods as Unity would, then read Android's log to
 * see what arrived: tag "Unity" holds messages to the game and tag "GPPlatform" holds the plugin's
 * records. Each test reaches the one PluginManager from GPApiFactory, so SDK state such as the
 * login count and the current activity carries across launches within a test. Work that finishes
 * off the calling thread is awaited by polling the log while draining the main looper.
 */
package com.lanbevex.sstx.qipagp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.plugin.entry.PluginEntry;
import com.veltevio.sdk.plugin.main.PluginManager;
import com.veltevio.sdk.plugin.main.registry.ServiceRegistry;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Its keys match CommonActivityWithJPush's role fields, so CreateRole fills every field and
	 * the upload line is expected to show each value.
	 */
	static final String ROLE = "roleId=77&roleName=Zhao Yun&roleLevel=12&zoneId=3&zoneName=East&balance=250.5&vip=2&partyName=Tigers";
	/**
	 * The manager MainActivity reaches; the launch test proves this through getCurrentActivity.
	 */
	final PluginManager api = GPApiFactory.getGPApi();

	/**
	 * setup() takes the activity through create, start and resume, so it is fully started before a
	 * test calls it.
	 */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static String last(String tag) {
		// reduce keeps the newest message and gives "" when the tag has none, so a startsWith
		// check fails quietly instead of throwing.
		return logs(tag).stream().reduce("", (previous, next) -> next);
	}

	/**
	 * Checks up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so work
	 * posted to the UI thread, such as the exit dialog, can run; the 501st check fails with "timed
	 * out".
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startLoadsThePluginAndRegistersItsServices() {
		Object before = ServiceRegistry.get("BUY_ENTRY");
		assertSame(launch(), api.getCurrentActivity());
		// before is null or a plugin from an earlier launch, so assertNotSame shows that this
		// launch registered a new one.
		assertNotSame(before, ServiceRegistry.get("BUY_ENTRY"));
		assertTrue(new PluginEntry().isBuyReady() && new PluginEntry().isExitReady());
	}

	@Test
	public void initTellsUnityOfLogoutAndCenter() {
		launch().Init();
		assertEquals("[PlatformListener.CheckLoginOut(true), PlatformListener.CheckShowCenter(true)]",
				logs("Unity").toString());
	}

	@Test
	public void loginSendsTheSdksUinAndToken() {
		launch().Login();
		// The uin and token are read after Login, so the expected text holds the values that
		// sign-in left.
		assertEquals("PlatformListener.ON_LOGIN(r=qipa&uin=" + api.getLoginUin() + "&token=" + api.getLoginToken()
				+ ")", last("Unity"));
	}

	@Test
	public void showCenterSwitchesToAnotherAccount() {
		MainActivity activity = launch();
		activity.Login();
		String uin = api.getLoginUin();
		activity.ShowCenter();
		assertNotEquals(uin, api.getLoginUin());
		// The change message keys the user as uid, not uin, and adds accountName.
		assertEquals("PlatformListener.ON_CHANGE_USER(r=qipa&uid=" + api.getLoginUin() + "&token="
				+ api.getLoginToken() + "&accountName=" + api.getAccountName() + ")", last("Unity"));
	}

	@Test
	public void createRoleUploadsEveryField() {
		launch().CreateRole(ROLE);
		assertEquals("create role id=77 name=Zhao Yun level=12 vip=2 party=Tigers server=3 East balance=250.5",
				last("GPPlatform"));
	}

	@Test
	public void updateKeepsTheFieldsItDoesNotNameAndSkipsUnknownPairs() {
		MainActivity activity = launch();
		activity.CreateRole(ROLE);
		// rank names no role field and vip has no '=', so setRole's catch skips both; roleLevel
		// and balance change, the rest keep ROLE's values, and balance 300 logs as 300.0.
		activity.UpdatePlayerInfo("roleLevel=13&balance=300&rank=1&vip");
		assertEquals("update role id=77 name=Zhao Yun level=13 vip=2 party=Tigers server=3 East balance=300.0",
				last("GPPlatform"));
	}

	@Test
	public void payHandsTheOrderToBilling() throws InterruptedException {
		MainActivity activity = launch();
		// CreateRole comes first because the order's player=77 and server=3 are ROLE's values.
		activity.CreateRole(ROLE);
		activity.Pay("1001 6 x");
		// The order appears only after other work completes, so the test waits for it instead of
		// reading the log straight away.
		await(() -> last("GPPlatform").startsWith("order"));
		assertTrue(last("GPPlatform").matches(
				"order guopan\\d+ item=1001 count=60 total=6.0 player=77 server=3 reserved=x unpaid"));
	}

	@Test
	public void payWithTooFewFieldsThrowsAndSendsNoOrder() {
		// Two space-separated fields where three are read: Pay throws before any order, so the
		// GPPlatform log stays empty.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> launch().Pay("1001 6"));
		assertEquals("[]", logs("GPPlatform").toString());
	}

	@Test
	@Config(instrumentedPackages = "com.veltevio") // a sandbox of its own: no plugin is loaded yet
	public void aBuyMadeBeforeThePluginIsReadyWaitsForIt() throws InterruptedException {
		// This buy runs before any initSdk; no order is logged for 100 ms, and only launching the
		// activity lets the waiting request log its order.
		api.buy(new GPSDKGamePayment(), result -> {
		});
		Thread.sleep(100);
		assertEquals("[]", logs("GPPlatform").toString());
		launch();
		await(() -> last("GPPlatform").startsWith("order"));
	}

	@Test
	public void exitCancelledKeepsTheGameRunning() throws InterruptedException {
		MainActivity activity = launch();
		activity.Exit();
		// The plugin builds the dialog through runOnUiThread, so it exists only after the main
		// looper has run.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is Cancel, which answers the exit observer with code 0.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal that follows the click before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || activity.isFinishing());
	}

	@Test
	public void loginOutLogsOutAndTellsUnity() {
		MainActivity activity = launch();
		activity.Login();
		activity.LoginOut();
		// Logout clears the token, and ON_LOGOUT carries a null message.
		assertNull(api.getLoginToken());
		assertEquals("PlatformListener.ON_LOGOUT(null)", last("Unity"));
	}

	@Test
	public void lifecycleKeepsTheSdksCurrentActivity() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		launch();
		// resume makes first current again; pause only logs, so the second launch stays current
		// until then.
		first.pause().resume();
		assertSame(first.get(), api.getCurrentActivity());
		// first is current when destroyed, so onDestroy sets the current activity to null.
		first.pause().stop().destroy();
		assertNull(api.getCurrentActivity());
	}
}
