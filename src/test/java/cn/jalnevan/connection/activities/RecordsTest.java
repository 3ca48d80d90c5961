/*
 * Tests the main screen's history list, which is read from the "records" table through
 * MainActivity.sqlHelper. Rows are written straight into the table with record(), and then a fresh
 * MainActivity is started so the list loads them. The RecyclerView is checked after idling the
 * main looper. The tests cover the empty state, the reload after a request returns RESULT_OK, each
 * card's texts and colours, pull to refresh, and deleting after a confirmation dialog. record()
 * needs sqlHelper to be set, so tests call startApp once before inserting.
 */
package cn.jalnevan.connection.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.jalnevan.connection.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends AppTest {

    /**
     * The keys are the table's column names. Host and time are fixed because the cards tested here
     * show neither the time nor a varying host.
     */
    static void record(String method, String path, int code, String message) {
        ContentValues values = new ContentValues();
        values.put("host", "example.com");
        values.put("path", path);
        values.put("code", code);
        values.put("message", message);
        values.put("method", method);
        values.put("time", 0);
        // The helper is a static that MainActivity sets, so at least one activity must have
        // started before this call.
        MainActivity.sqlHelper.insert(values, "records");
    }

    static RecyclerView list(Activity main) {
        // Idling lets the pending layout pass bind cards. getChildCount then counts the cards laid
        // out, which here is every record.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.main_rv);
    }

    static int count(String table) {
        // try-with-resources closes the cursor before the count is returned.
        try (Cursor cursor = MainActivity.sqlHelper.query(table)) {
            return cursor.getCount();
        }
    }

    @Test
    public void startShowsNoDataThenTheRecords() {
        MainActivity main = startApp().get();
        assertEquals("Records", main.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.srl).getVisibility());

        record("GET", "/a", 200, "OK");
        record("GET", "/b", 200, "OK");
        // The first MainActivity loaded its list before the inserts, so a second one is started to
        // read them.
        main = startApp().get();
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.srl).getVisibility());
        assertEquals(2, list(main).getChildCount());
        int[] place = new int[2];
        main.findViewById(R.id.srl).getLocationInWindow(place);
        // The top of the list starts no higher than the action bar's height, so the bar does not
        // cover the first card.
        assertTrue(place[1] >= main.getSupportActionBar().getHeight());
    }

    @Test
    public void newRequestComesBackToAReloadedList() {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The request screen is started for a result with request code 0, which receiveResult
        // delivers back further down.
        assertEquals(0, opened.requestCode);
        assertEquals(RequestActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The list was empty: the screen is made anew to show it.
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, opened.intent).setup().get();
        send(request, "/first");
        // The request screen reports RESULT_OK after a request that was recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        // receiveResult hands the result to the main screen's onActivityResult, and idling runs
        // the reload it posts.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is read from the controller again after the result has been handled.
        main = controller.get();
        assertEquals(1, list(main).getChildCount());

        // The list was there: it reloads.
        send(openRequest(main), "/second");
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(2, list(main).getChildCount());
    }

    @Test
    public void cardsShowTheRecordsInTheColoursOfTheirCodesAndPullReloads() throws Exception {
        startApp();
        record("POST", "/posted", 201, "Created");
        record("GET", "/moved", 302, "Found");
        record("GET", "/missing", 404, "Not Found");
        MainActivity main = startApp().get();
        RecyclerView list = list(main);
        // Each row holds the method card colour, the method text colour and the status colour.
        // POST gets the accent with opaque black text, GET the primary with opaque white, and 2xx,
        // 3xx and 4xx codes get ok, move and error.
        int[][] expected = {
                {R.color.colorAccent, 0xff000000, R.color.ok},
                {R.color.colorPrimary, 0xffffffff, R.color.move},
                {R.color.colorPrimary, 0xffffffff, R.color.error}};
        // The status text joins the stored code and message, so 201 with "Created" shows "201
        // Created".
        String[][] texts = {{"POST", "/posted", "201 Created"}, {"GET", "/moved", "302 Found"}, {"GET", "/missing", "404 Not Found"}};
        // Cards appear in the order the records were inserted.
        for (int i = 0; i < 3; i++) {
            View card = list.getChildAt(i);
            assertEquals(main.getColor(expected[i][0]), ((CardView) card.findViewById(R.id.cv_method_bg)).getCardBackgroundColor().getDefaultColor());
            assertEquals(texts[i][0], ((TextView) card.findViewById(R.id.tv_method)).getText().toString());
            assertEquals(expected[i][1], ((TextView) card.findViewById(R.id.tv_method)).getCurrentTextColor());
            assertEquals("example.com", ((TextView) card.findViewById(R.id.tv_host)).getText().toString());
            assertEquals(texts[i][1], ((TextView) card.findViewById(R.id.tv_path)).getText().toString());
            assertEquals(texts[i][2], ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
            assertEquals(main.getColor(expected[i][2]), ((TextView) card.findViewById(R.id.tv_status)).getCurrentTextColor());
        }

        record("GET", "/new", 200, "OK");
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl);
        // The refresh gesture is not simulated. The listener is read from the support library's
        // private field mListener, so this depends on that field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The three earlier records plus the new one give 4 cards.
        assertEquals(4, list(main).getChildCount());
    }

    static void longPressAndAnswer(Activity main, int position, int button) {
        // A long press opens the confirmation dialog, and the chosen button is then pressed.
        list(main).getChildAt(position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstAndTheLastOneShowsNoData() {
        startApp();
        record("GET", "/a", 200, "OK");
        record("GET", "/b", 200, "OK");
        record("GET", "/c", 200, "OK");
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();

        // The negative button leaves all three records in place.
        longPressAndAnswer(main, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, count("records"));

        longPressAndAnswer(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, count("records"));
        // The cards below the deleted one moved up: the new first one goes, and the last stays.
        longPressAndAnswer(main, 0, DialogInterface.BUTTON_POSITIVE);
        RecyclerView list = list(main);
        assertEquals(1, list.getChildCount());
        // After "/a" and then "/b" were deleted, only "/c" remains.
        assertEquals("/c", ((TextView) list.getChildAt(0).findViewById(R.id.tv_path)).getText().toString());

        longPressAndAnswer(main, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("records"));
        // Deleting the last record brings back the no-data view.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_no_data).getVisibility());
    }
}
