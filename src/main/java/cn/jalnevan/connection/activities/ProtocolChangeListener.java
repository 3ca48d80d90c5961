package cn.jalnevan.connection.activities;

import android.widget.RadioGroup;

import cn.jalnevan.connection.R;

import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_PROTOCOL;

class ProtocolChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NetSettingsActivity activity;

    ProtocolChangeListener(NetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave the prefix unchanged. RequestActivity.go prepends this value to the
        // typed address.
        switch (checkedId) {
            case R.id.radio_http:
                SETTINGS_PROTOCOL = "http://";
                break;
            case R.id.radio_https:
                SETTINGS_PROTOCOL = "https://";
                break;
        }
    }
}
