/*
 * Runs the request screen against AppTest's local server. It covers sending with Enter, how the
 * result text and the response card colour follow the status code, refusal of empty or malformed
 * addresses, and the warning shown for a refused connection or an unknown status. A successful
 * send adds one row to "records", and the failures tested here add none.
 */
package cn.jalnevan.connection.activities;

import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.net.ServerSocket;

import cn.jalnevan.connection.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RequestTest extends AppTest {

    static int colour(RequestActivity activity) {
        // The response card's background colour, used to check the colour picked for each status
        // code.
        return ((CardView) activity.findViewById(R.id.card_response)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void enterSendsTheRequestAndTheScreenShowsTheAnswer() {
        RequestActivity request = openRequest(startApp().get());
        EditText search = request.findViewById(R.id.et_search);
        search.setText(address("/ok"));
        // Only the key-up event for Enter is dispatched, and the request goes out on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForAnswer(request);

        assertEquals("GET", lastMethod);
        assertEquals(View.VISIBLE, request.findViewById(R.id.ll_ok).getVisibility());
        assertEquals("200 OK", text(request, R.id.result));
        assertEquals(request.getColor(R.color.ok), colour(request));
        assertEquals("hello /ok", text(request, R.id.tv_response_body));
        assertEquals("No Body Supported In GET Mode", text(request, R.id.tv_request_body));
        // No headers were added, since startServer clears SETTINGS_HEADERS.
        assertEquals("Default Headers", text(request, R.id.tv_request_info));
        // "hello /ok" is 9 bytes, which is the length the server declared.
        assertTrue(text(request, R.id.tv_response_info).contains("Content-length: 9"));
        // One successful send leaves exactly one record.
        assertEquals(1, RecordsTest.count("records"));
    }

    @Test
    public void cardColourFollowsTheCode() {
        RequestActivity request = openRequest(startApp().get());
        send(request, "/missing");
        assertEquals("404 Not Found", text(request, R.id.result));
        assertEquals(request.getColor(R.color.error), colour(request));
        send(request, "/moved");
        // Redirects are not followed by default, so the 302 itself is shown.
        assertEquals("302 Temporary Redirect", text(request, R.id.result));
        assertEquals(request.getColor(R.color.move), colour(request));
    }

    @Test
    public void emptyAndInvalidAddressesAreRefused() {
        RequestActivity request = openRequest(startApp().get());
        EditText search = request.findViewById(R.id.et_search);
        // Pressing search with the field empty only sets an error on the field.
        request.findViewById(R.id.iv_search).performClick();
        assertEquals(request.getString(R.string.please_enter_something), search.getError().toString());

        // The space makes the address invalid.
        search.setText("exa mple.com");
        request.findViewById(R.id.iv_search).performClick();
        assertEquals(request.getString(R.string.enter_valid_url), search.getError().toString());
        // No request was started: the initial view stays shown and search stays enabled.
        assertEquals(View.VISIBLE, request.findViewById(R.id.ll_init).getVisibility());
        assertTrue(request.findViewById(R.id.iv_search).isEnabled());
    }

    @Test
    public void failuresShowTheWarningAndEnableSearchAgain() throws Exception {
        RequestActivity request = openRequest(startApp().get());
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ((EditText) request.findViewById(R.id.et_search)).setText("127.0.0.1:" + closedPort + "/");
        request.findViewById(R.id.iv_search).performClick();
        // Search is disabled as soon as the request starts, and waitForAnswer polls for it to come
        // back on.
        assertFalse(request.findViewById(R.id.iv_search).isEnabled());
        waitForAnswer(request);
        assertEquals(View.VISIBLE, request.findViewById(R.id.ll_warning).getVisibility());
        // The cause text shown contains the refused port.
        assertTrue(text(request, R.id.tv_cause_by).contains(String.valueOf(closedPort)));
        assertTrue(request.findViewById(R.id.iv_search).isEnabled());

        // 600 is outside the usual status codes, and the app treats it as a failed answer.
        send(request, "/strange");
        assertEquals(View.VISIBLE, request.findViewById(R.id.ll_warning).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.ll_ok).getVisibility());
        assertEquals("Wrong Response", text(request, R.id.tv_cause_by));
        // Neither failure was recorded.
        assertEquals(0, RecordsTest.count("records"));
    }
}
