package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application class starts from the manifest, reads its device profile and loads its font. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@Test
	public void startsWithDeviceProfileAndFont() {
		INaviApplicationClass app = (INaviApplicationClass) RuntimeEnvironment.getApplication();
		NaviDevicesInfo info = INaviApplicationClass.DEVICE_INFO;
		assertNotNull(info);
		// The "robolectric" entry of res/raw/device.xml overrides the defaults (16 / 4 / fixed size).
		assertEquals(24, info.m_nDPEGLDepthSize);
		assertEquals(0, info.m_nDPEGLSamples);
		assertEquals(0, info.m_nSurfaceViewSizeFixedEnable);
		Typeface font = INaviApplicationClass.getNaviTypeface(app, null);
		assertNotNull(font);
		assertSame(font, INaviApplicationClass.getNaviTypeface(app, null));
	}
}
