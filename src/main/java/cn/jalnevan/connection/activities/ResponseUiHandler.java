/*
 * Runs on the UI thread once the body has been read and turns the response into the result screen.
 * It shows only the result panel and colours the card by status class. It fills in the status
 * line, both bodies and both header blocks from the call and from RequestActivity's static
 * settings. It then re-enables the search button and, when recording is on, adds a row to the
 * "records" table.
 */
package cn.jalnevan.connection.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import cn.jalnevan.connection.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ResponseUiHandler implements Runnable {
    final Response response;
    final Call call;
    final RequestCallback callback;


    ResponseUiHandler(RequestCallback requestCallback, Response response, Call call) {
        this.callback = requestCallback;
        this.response = response;
        this.call = call;
    }

    @Override
    public void run() {
        this.callback.activity.findViewById(R.id.ll_init).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_warning).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_ok).setVisibility(View.VISIBLE);
        CardView cardView = (CardView) this.callback.activity.findViewById(R.id.card_response);
        // A 2xx code, for example 200, gets the ok colour.
        if (this.response.code() >= 200 && this.response.code() < 300) {
            cardView.setCardBackgroundColor(callback.activity.getResources().getColor(R.color.ok));
        } else if (this.response.code() >= 300 && this.response.code() < 400) {
            cardView.setCardBackgroundColor(callback.activity.getResources().getColor(R.color.move));
        } else if (this.response.code() < 400 || this.response.code() >= 600) {
            this.callback.onFailure(this.call, new IOException("Wrong Response"));
            return;
        } else {
            cardView.setCardBackgroundColor(callback.activity.getResources().getColor(R.color.error));
        }
        ((TextView) this.callback.activity.findViewById(R.id.result)).setText(String.format("%s %s", this.response.code(), this.response.message()));
        ((TextView) this.callback.activity.findViewById(R.id.tv_response_body)).setText(this.callback.responseBody);
        ((TextView) this.callback.activity.findViewById(R.id.tv_request_body)).setText(RequestActivity.SETTINGS_METHOD == RequestActivity.RequestType.GET ? "No Body Supported In GET Mode" : RequestActivity.SETTINGS_METHOD_BODY == null ? "No Body" : RequestActivity.SETTINGS_METHOD_BODY);
        ((TextView) this.callback.activity.findViewById(R.id.tv_request_info)).setText(RequestActivity.SETTINGS_HEADERS.size() == 0 ? "Default Headers" : call.request().headers().toString());
        ((TextView) this.callback.activity.findViewById(R.id.tv_response_info)).setText(this.response.headers().toString());
        // The early return above skips this line. There the failure handler re-enables the button,
        // because runOnUiThread runs it at once when already on the UI thread.
        this.callback.activity.findViewById(R.id.iv_search).setEnabled(true);
        // The history row holds the host and path from the request URL, the status code and
        // message, the method, and the current time in epoch milliseconds.
        ContentValues values = new ContentValues();
        values.put("host", call.request().url().url().getHost());
        values.put("path", call.request().url().url().getPath());
        values.put("code", this.response.code());
        values.put("message", this.response.message());
        values.put("method", call.request().method());
        values.put("time", System.currentTimeMillis());
        // Saving is on unless the "record" preference is false, so the caller only sees OK when a
        // row was written.
        if (PreferenceManager.getDefaultSharedPreferences(this.callback.activity).getBoolean("record", true)) {
            MainActivity.sqlHelper.insert(values, "records");
            this.callback.activity.setResult(Activity.RESULT_OK);
        }
    }
}
