/*
 * Shows a failed request on screen. It hides the start, result and loading panels and shows the
 * warning panel with the exception's message. It runs for network errors and also for responses
 * that ResponseUiHandler rejects.
 */
package cn.jalnevan.connection.activities;

import android.view.View;
import android.widget.TextView;

import cn.jalnevan.connection.R;

import java.io.IOException;

class RequestFailureHandler implements Runnable {
    final RequestCallback callback;
    final IOException exception;

    RequestFailureHandler(RequestCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The search button is re-enabled so the user can send again after the failure.
        this.callback.activity.findViewById(R.id.iv_search).setEnabled(true);
        this.callback.activity.findViewById(R.id.ll_init).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_ok).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_loading).setVisibility(View.GONE);
        this.callback.activity.findViewById(R.id.ll_warning).setVisibility(View.VISIBLE);
        ((TextView) this.callback.activity.findViewById(R.id.tv_cause_by)).setText(this.exception.getMessage());
    }
}
