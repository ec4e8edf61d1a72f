/*
 * Runs one session of Unity's calls on a launched activity, echoing every log line to standard
 * output. It then waits for both the exit dialog and the billing order, cancels the dialog, and
 * prints whether the activity kept running. Its only checks are the await time-outs.
 */
package com.lanbevex.sstx.qipagp;

import static com.lanbevex.sstx.qipagp.MainActivityTest.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part once and prints what Unity and the platform's stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws InterruptedException {
		// Log lines go to System.out as they are written, so the console shows each message in
		// order.
		ShadowLog.stream = System.out;
		MainActivity activity = launch();
		activity.Init();
		activity.Login();
		activity.CreateRole(ROLE);
		activity.UpdatePlayerInfo("roleLevel=13&balance=300");
		activity.Pay("1001 6 x");
		activity.ShowCenter();
		activity.LoginOut();
		activity.Exit();
		// Exit and Pay both finish off the calling thread, so one wait covers the dialog and the
		// order.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && last("GPPlatform").startsWith("order"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> !dialog.isShowing());
		System.out.println("exit dialog cancelled; game still running: " + !activity.isFinishing());
	}
}
