/*
 * OkHttp callback that reads the response body on the network thread, then hands the result or the
 * error to the activity's UI thread.
 */
package cn.jalnevan.connection.activities;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {
    String responseBody;
    final RequestActivity activity;

    RequestCallback(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new RequestFailureHandler(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // string() reads the whole body here, off the UI thread, and it is stored before
            // ResponseUiHandler is posted.
            this.responseBody = response.body().string();
        } catch (IOException e) {
            // A body read error takes the same path as a failed call.
            onFailure(call, e);
            return;
        }
        this.activity.runOnUiThread(new ResponseUiHandler(this, response, call));
    }
}
