package cn.jalnevan.connection.activities;

import android.widget.RadioGroup;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.widget.HeaderManageView;

import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_METHOD_CONTENT_TYPE;

/**
 * Keeps a single Content-Type header row in the view that matches the checked type, and records
 * that type in the shared settings.
 */
class ContentTypeListener implements RadioGroup.OnCheckedChangeListener {
    final NetSettingsActivity activity;
    final HeaderManageView headerView;

    ContentTypeListener(NetSettingsActivity activity, HeaderManageView headerView) {
        this.activity = activity;
        this.headerView = headerView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The previous row is removed first, so switching types replaces the header instead of
        // stacking them. -1 means there is no such row yet.
        if (activity.last_content_type_index != -1) {
            headerView.removeHeader(activity.last_content_type_index);
        }
        // An unlisted id adds no row.
        switch (checkedId) {
            case R.id.text:
                SETTINGS_METHOD_CONTENT_TYPE = "text/plain";
                activity.last_content_type_index = headerView.addHeader("Content-Type", "text/plain");
                break;
            case R.id.json:
                SETTINGS_METHOD_CONTENT_TYPE = "application/json";
                activity.last_content_type_index = headerView.addHeader("Content-Type", "application/json");
                break;
            case R.id.xml:
                SETTINGS_METHOD_CONTENT_TYPE = "application/xml";
                activity.last_content_type_index = headerView.addHeader("Content-Type", "application/xml");
                break;
            case R.id.html:
                SETTINGS_METHOD_CONTENT_TYPE = "text/html";
                activity.last_content_type_index = headerView.addHeader("Content-Type", "text/html");
                break;
        }
    }
}
