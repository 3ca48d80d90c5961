package cn.jalnevan.connection.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.jalnevan.connection.R;

import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_METHOD_BODY;

class BodyTextWatcher implements TextWatcher {

    final NetSettingsActivity activity;

    BodyTextWatcher(NetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stores the body on every edit. The size shown is the byte count of the body as
        // SettingsRequestBody sends it.
        SETTINGS_METHOD_BODY = s.toString();
        ((TextView) activity.findViewById(R.id.tv_size))
                .setText(String.format("%s%s", activity.getString(R.string.size),
                        android.text.format.Formatter.formatFileSize(activity, SETTINGS_METHOD_BODY.getBytes().length)));
    }
}
