/*
 * Robolectric tests that run the RBCon activity against a FlashAirCard listening on loopback, with
 * the JVM's HTTP proxy properties sending the app's requests to it. Each test taps buttons at
 * scaled picture coordinates, then waits for the serial AsyncTask queue and the main looper. It
 * then checks the 16-byte record the card wrote to ADDON/REMOTE.LOG, or the dialog that was shown.
 * Setup starts the card first, then sets the proxy, and builds the activity last.
 */
package com.ixronix.rbcon;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;

import flashair.FlashAirCard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RBConTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FlashAirCard card;
	private Path remoteLog;
	private RBCon activity;

	@Before
	public void startCardAndApp() throws Exception {
		card = new FlashAirCard(folder.getRoot().toPath());
		remoteLog = folder.getRoot().toPath().resolve("ADDON/REMOTE.LOG");
		// These are set before the activity is built, so every request it makes from then on
		// reaches the card.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(card.port()));
		activity = Robolectric.buildActivity(RBCon.class).setup().get();
	}

	@After
	public void stopCard() {
		card.stop();
		// Clearing them keeps later tests in the same JVM from routing through a port that is now
		// closed.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void startsWithThePictureFittedToTheFrame() {
		Screen screen = activity.mScreen;
		assertEquals(288, screen.img.getWidth());
		assertEquals(604, screen.img.getHeight());
		assertEquals(new Rect(78, 32, 241, 374), screen.mDestRect);
		assertTrue(activity.mEnable);
	}

	@Test
	public void commandButtonUploadsItsId() throws Exception {
		tap(2);
		// Worked example: 913 is 3*256+145, so bytes 2 and 3 are 145 and 3.
		assertArrayEquals(record(913), Files.readAllBytes(remoteLog));
		assertEquals(2, activity.mScreen.button_no);
	}

	@Test
	public void torqueButtonAlternates911And912() throws Exception {
		tap(1);
		assertArrayEquals(record(911), Files.readAllBytes(remoteLog));
		// Each upload overwrites the log, so only the latest record is checked.
		tap(1);
		assertArrayEquals(record(912), Files.readAllBytes(remoteLog));
	}

	@Test
	public void digitsMakeOneNumber() throws Exception {
		// The test expects buttons 10, 11 and 12 to act as digits 1, 2 and 3, with the number sent
		// as soon as three digits are in.
		tap(10);
		tap(11);
		assertFalse(Files.exists(remoteLog));
		tap(12);
		assertArrayEquals(record(123), Files.readAllBytes(remoteLog));

		// Deleting the file lets the next assertion tell whether anything new was written.
		Files.delete(remoteLog);
		tap(10);
		tap(5);
		assertFalse("button 5 cancels the number", Files.exists(remoteLog));

		tap(10);
		tap(2);
		// Button 2 sends the digits collected so far (here just 1) instead of its own 913.
		assertArrayEquals(record(1), Files.readAllBytes(remoteLog));
	}

	@Test
	public void tapAwayFromButtonsOrWhileDisabledSendsNothing() throws Exception {
		Screen screen = activity.mScreen;
		// This touch lands on the picture's top-left corner, where the test expects no button.
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, screen.mDestRect.left, screen.mDestRect.top, 0));
		waitForUpload();
		assertEquals(-1, screen.button_no);
		// The test checks the folder rather than the file, since the card creates the folder only
		// when it receives an UPDIR request.
		assertFalse(Files.exists(remoteLog.getParent()));

		activity.mEnable = false;
		tap(2);
		assertEquals(-1, screen.button_no);
		assertFalse("a failed initialisation disables sending", Files.exists(remoteLog.getParent()));
	}

	@Test
	public void errorsShowADialogAndKeepTheActivity() throws Exception {
		// A directory at the log's path makes the card's write fail, so it answers ERROR.
		Files.createDirectories(remoteLog);
		tap(2);
		assertDialog("Flash Airへのアップロードに失敗しました");

		// With the card stopped, the connection fails and the request gets no answer at all.
		card.stop();
		tap(3);
		assertDialog("Flash Airと接続できません。\nWi-Fi設定を確認してください。");
	}

	private void tap(int button) throws Exception {
		Screen screen = activity.mScreen;
		// button_pos holds x,y pairs in picture pixels, so button 2 uses entries 4 and 5. Each
		// pair is scaled by mPictureRatio and shifted by the corner of mDestRect.
		float x = screen.button_pos[button * 2] * screen.mPictureRatio + screen.mDestRect.left;
		float y = screen.button_pos[button * 2 + 1] * screen.mPictureRatio + screen.mDestRect.top;
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		waitForUpload();
	}

	/** Waits for the AsyncTasks started so far, which run in turn, then runs their onPostExecute. */
	private void waitForUpload() throws Exception {
		// This empty task is queued behind every earlier task on the serial executor, so once it
		// completes they have all finished. The 20-second limit keeps a hung upload from blocking
		// the test forever.
		FutureTask<Void> done = new FutureTask<>(() -> {}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(20, SECONDS);
		// This runs the onPostExecute calls that the tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// After the click on OK, the dialog must be closed while the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	/**
	 * The record is 16 bytes: bytes 0 and 1 are -2 and -1, bytes 2 and 3 hold the id low byte
	 * first, and the rest are zero.
	 */
	private static byte[] record(int id) {
		byte[] data = new byte[16];
		data[0] = -2;
		data[1] = -1;
		data[2] = (byte)(id % 256);
		data[3] = (byte)(id / 256);
		return data;
	}
}
