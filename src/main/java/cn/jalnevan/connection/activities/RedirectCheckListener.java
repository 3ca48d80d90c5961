package cn.jalnevan.connection.activities;

import android.widget.CompoundButton;

import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_FOLLOW_REDIRECTS;

class RedirectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NetSettingsActivity activity;

    RedirectCheckListener(NetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the shared static flag directly. RequestActivity reads it when it builds the next
        // request.
        SETTINGS_FOLLOW_REDIRECTS = isChecked;
    }
}
