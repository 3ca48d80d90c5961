/*
 * Checks the request options screen. Choosing POST shows a body field, the Content-Type buttons
 * and add/delete controls edit the header rows, and what is set there goes with the next request
 * sent from the request screen. Each options screen is only paused and stopped, not finished, and
 * the test expects its settings to be in effect once it has stopped. A second test shows that
 * switching back to GET sends no body but keeps the typed text for later.
 */
package cn.jalnevan.connection.activities;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.widget.HeaderManageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NetSettingsTest extends AppTest {

    /** Taps the request screen's options control, the one beside the search control. */
    static ActivityController<NetSettingsActivity> openOptions(RequestActivity request) {
        ((ViewGroup) request.findViewById(R.id.iv_search).getParent()).getChildAt(2).performClick();
        // The options control is taken as the third child of the search control's parent, so a
        // change in that layout's order breaks every test here.
        return Robolectric.buildActivity(NetSettingsActivity.class, shadowOf(request).getNextStartedActivity()).setup();
    }

    static EditText field(View row, int id) {
        // Header rows wrap each field in a TextInputLayout, and getEditText reaches the text typed
        // in it.
        return ((TextInputLayout) row.findViewById(id)).getEditText();
    }

    @Test
    public void optionsGoWithTheNextRequest() {
        RequestActivity request = openRequest(startApp().get());
        ActivityController<NetSettingsActivity> controller = openOptions(request);
        NetSettingsActivity options = controller.get();
        assertEquals("Request Options", options.getSupportActionBar().getTitle());
        // The body field starts hidden because startServer leaves the method at GET.
        assertEquals(View.GONE, options.findViewById(R.id.request_body).getVisibility());
        options.findViewById(R.id.radio_post).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.request_body).getVisibility());
        ((TextInputLayout) options.findViewById(R.id.tv_body)).getEditText().setText("你好");
        // "你好" is two characters but 6 bytes in UTF-8, three each, so the size shown counts bytes.
        assertEquals("Size: 6 B", text(options, R.id.tv_size));

        HeaderManageView headers = options.findViewById(R.id.tags);
        options.findViewById(R.id.json).performClick();
        options.findViewById(R.id.xml).performClick();
        // Pressing json and then xml leaves a single row, so the second button sets the
        // Content-Type row's value instead of adding another row.
        assertEquals(1, headers.getChildCount());
        assertEquals("application/xml", field(headers.getChildAt(0), R.id.et_text2).getText().toString());
        options.findViewById(R.id.add).performClick();
        // Deleting the new empty row brings the count back to 1.
        headers.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, headers.getChildCount());
        options.findViewById(R.id.add).performClick();
        field(headers.getChildAt(1), R.id.et_text1).setText("X-Test");
        field(headers.getChildAt(1), R.id.et_text2).setText("1");
        options.findViewById(R.id.add).performClick();
        // X-Half gets a name but no value, and further down it is not sent.
        field(headers.getChildAt(2), R.id.et_text1).setText("X-Half");
        controller.pause().stop();

        // Redirects are off by default, so the 302 from "/moved" is shown as it is.
        send(request, "/moved");
        assertEquals("POST", lastMethod);
        assertEquals("你好", lastBody);
        assertEquals("application/xml", lastHeaders.getFirst("Content-Type"));
        assertEquals("1", lastHeaders.getFirst("X-Test"));
        assertNull(lastHeaders.getFirst("X-Half"));
        // The label comes from the app's own wording for 302.
        assertEquals("302 Temporary Redirect", text(request, R.id.result));

        controller = openOptions(request);
        controller.get().findViewById(R.id.cb_follow_redirection).performClick();
        controller.get().findViewById(R.id.json).performClick();
        // The reopened screen has two rows with X-Test first, so the valueless X-Half row was not
        // kept.
        assertEquals(2, ((ViewGroup) controller.get().findViewById(R.id.tags)).getChildCount());
        assertEquals("X-Test", field(((ViewGroup) controller.get().findViewById(R.id.tags)).getChildAt(0), R.id.et_text1).getText().toString());
        controller.pause().stop();
        send(request, "/moved");
        // With following turned on, "/moved" leads to "/ok" and its 200.
        assertEquals("200 OK", text(request, R.id.result));
    }

    @Test
    public void aBodyGoesOnlyWithPostAndStaysForLater() {
        RequestActivity request = openRequest(startApp().get());
        ActivityController<NetSettingsActivity> controller = openOptions(request);
        controller.get().findViewById(R.id.radio_post).performClick();
        ((TextInputLayout) controller.get().findViewById(R.id.tv_body)).getEditText().setText("kept");
        // Switching back to GET after typing the body.
        controller.get().findViewById(R.id.radio_get).performClick();
        controller.pause().stop();

        send(request, "/ok");
        assertEquals("GET", lastMethod);
        // No body is sent on GET even though the text was typed.
        assertEquals("", lastBody);
        assertEquals("No Body Supported In GET Mode", text(request, R.id.tv_request_body));

        NetSettingsActivity options = openOptions(request).get();
        options.findViewById(R.id.radio_post).performClick();
        // The text survives both the switch to GET and the reopening of the screen.
        assertEquals("kept", ((TextInputLayout) options.findViewById(R.id.tv_body)).getEditText().getText().toString());
    }
}
