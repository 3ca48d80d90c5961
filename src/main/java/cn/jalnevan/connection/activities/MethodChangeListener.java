package cn.jalnevan.connection.activities;

import android.view.View;
import android.widget.RadioGroup;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.activities.RequestActivity.RequestType;

import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_METHOD;

class MethodChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NetSettingsActivity activity;

    MethodChangeListener(NetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The body field is visible only for POST. The stored body text is kept on switching to
        // GET, but RequestActivity attaches a body only to non-GET requests.
        switch (checkedId) {
            case R.id.radio_get:
                SETTINGS_METHOD = RequestType.GET;
                activity.findViewById(R.id.request_body).setVisibility(View.GONE);
                break;
            case R.id.radio_post:
                SETTINGS_METHOD = RequestType.POST;
                activity.findViewById(R.id.request_body).setVisibility(View.VISIBLE);
                break;
        }
    }
}
