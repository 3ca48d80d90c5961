/*
 * Click handler that appends a new header row with an empty key and an empty value to the header
 * editor.
 */
package cn.jalnevan.connection.activities;

import android.view.View;

import cn.jalnevan.connection.widget.HeaderManageView;

class AddHeaderClickListener implements View.OnClickListener {
    final NetSettingsActivity activity;
    final HeaderManageView headerView;

    AddHeaderClickListener(NetSettingsActivity activity, HeaderManageView view) {
        this.activity = activity;
        this.headerView = view;
    }

    @Override
    public void onClick(View view) {
        headerView.addHeader("", "");
    }
}
