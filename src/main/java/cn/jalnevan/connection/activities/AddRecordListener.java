package cn.jalnevan.connection.activities;

import android.content.Intent;
import android.view.View;

class AddRecordListener implements View.OnClickListener {
    final MainActivity activity;

    AddRecordListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RequestActivity.class);
        // Request code 0 is the value MainActivity.onActivityResult checks before reloading the
        // list.
        activity.startActivityForResult(intent, 0);
    }
}
