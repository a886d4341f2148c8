/*
 * Inflates every layout resource under the app theme and fails, naming the first layout that
 * throws.
 */
package com.fentaren.sxy;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout in R.layout inflates under the app theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each field of R.layout is a static int id, read with a null instance.
        for (Field field : R.layout.class.getFields()) {
            try {
                // Inflating into a fresh FrameLayout with attach set to true applies real parent
                // layout params each time.
                inflater.inflate(field.getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException e) {
                throw new AssertionError("R.layout." + field.getName(), e);
            }
        }
    }
}
