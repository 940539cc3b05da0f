/*
 * A Robolectric shadow of the libGDX android backend's graphics class that answers its GL 2.0
 * check with true. This lets the activity in MainActivityTest start without a GPU.
 */
package com.jalrodex.heroesrun;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only stand-in for the device's EGL check, which Robolectric has no GPU for. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
