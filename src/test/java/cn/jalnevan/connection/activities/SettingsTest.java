/*
 * Checks that the settings screen opened from the main menu has a "Settings" title with an up
 * arrow, and that its first list item switches request history off and on. tapRecordSwitch flips
 * that item once and leaves through the home button, so two calls bring the setting back to where
 * it began.
 */
package cn.jalnevan.connection.activities;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jalnevan.connection.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    static void tapRecordSwitch(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the preference list create its rows before getChildAt(0) is used.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.getListView();
        // The first row is the history switch, and each tap flips it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The home button finishes the settings screen, and the assertion checks that it did.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void recordSwitchTurnsHistoryOffAndOn() {
        MainActivity main = startApp().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ActionBar bar = settings.getSupportActionBarCompat();
        assertEquals("Settings", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        tapRecordSwitch(main);
        RequestActivity request = openRequest(main);
        send(request, "/ok");
        assertEquals("200 OK", text(request, R.id.result));
        // With history off, the request still succeeds but adds no record.
        assertEquals(0, RecordsTest.count("records"));
        // The result stays RESULT_CANCELED, so the main screen is not told to reload its list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(request).getResultCode());

        tapRecordSwitch(main);
        // The same request screen is reused after the second tap turns history back on.
        send(request, "/ok");
        assertEquals(1, RecordsTest.count("records"));
    }
}
