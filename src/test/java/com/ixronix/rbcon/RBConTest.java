package com.ixronix.rbcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RBConTest {
	@Test
	public void startsWithThePictureFittedToTheFrame() {
		RBCon activity = Robolectric.buildActivity(RBCon.class).setup().get();
		Screen screen = activity.mScreen;
		assertEquals(288, screen.img.getWidth());
		assertEquals(604, screen.img.getHeight());
		assertEquals(new Rect(78, 32, 241, 374), screen.mDestRect);
		assertTrue(activity.mEnable);
	}
}
