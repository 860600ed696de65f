package org.welvelio.swaminivato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTabsAndChapters() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Prakaran", ((Button) a.findViewById(R.id.btnTabPrakaran)).getText().toString());
        assertEquals("૧૬ - સર્વદેશી સમજણ", ((Button) a.findViewById(R.id.btnCh16)).getText().toString());
    }
}
