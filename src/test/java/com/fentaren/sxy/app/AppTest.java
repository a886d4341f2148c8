/*
 * Checks the crash path: an exception passed to the default uncaught-exception handler must start
 * CrashActivity, and that screen must show the exception's trace.
 */
package com.fentaren.sxy.app;

import android.content.Intent;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.CrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** An uncaught exception opens CrashActivity, whose initView App runs inside super.onCreate. */
    @Test
    public void crashHandlerOpensCrashScreenBoundByApp() {
        // Calls the installed default handler directly on the test thread instead of throwing, so
        // the test thread itself keeps running.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Robolectric only records the handler's startActivity, so the intent is taken from the
        // application's shadow and matched by class name.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());

        // setup() drives create, start and resume, so the trace view is filled by the time it is
        // read; the test passes only if the exception's class and message reach it through this
        // intent.
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        String trace = ((TextView) activity.findViewById(R.id.act_crash_tv_ExceptionTrace)).getText().toString();
        assertTrue(trace, trace.contains("IllegalStateException: boom"));
    }
}
