/*
 * Launches the app through the package manager's launch intent, as the system would, lets the
 * launcher activity wait until it starts its next screen, then starts that screen and prints its
 * class name and texts. TestServer.get() runs first so that api.host already points at the local
 * server before any screen makes a request.
 */
package com.fentaren.sxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, as Android would do it with Robolectric as the host: the local API server, the
 * manifest's MAIN/LAUNCHER activity, its wait, then the screen that shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensTheNextScreenAfterItsWait() {
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Screens.start(launch);

        Activity screen = Screens.start(Screens.waitForStarted());
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + Screens.texts(screen));
        // The launcher finishes itself once it has handed over to the next screen, and the next
        // screen must have a window.
        assertTrue(launcher.isFinishing());
        assertNotNull(screen.getWindow().getDecorView());
    }
}
