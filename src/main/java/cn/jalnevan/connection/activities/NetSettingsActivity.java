package cn.jalnevan.connection.activities;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.activities.RequestActivity.RequestType;
import cn.jalnevan.connection.widget.HeaderManageView;

import com.mcxiaoke.next.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import static cn.jalnevan.connection.activities.RequestActivity.HEADER_CONTENT;
import static cn.jalnevan.connection.activities.RequestActivity.HEADER_NAME;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_FOLLOW_REDIRECTS;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_FOLLOW_SSL_REDIRECTS;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_HEADERS;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_METHOD;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_METHOD_BODY;
import static cn.jalnevan.connection.activities.RequestActivity.SETTINGS_PROTOCOL;

/**
 * Edits the static request settings held in RequestActivity. Each control writes its value back as
 * soon as it changes; headers are written back on pause.
 */
public class NetSettingsActivity extends AppCompatActivity {
    /**
     * Index of the Content-Type row last added by ContentTypeListener or restored from the saved
     * headers, or -1 if there is none yet.
     */
    int last_content_type_index = -1;

    private void initBtn() {
        CheckBox cb_follow_redirection = (CheckBox) findViewById(R.id.cb_follow_redirection);
        cb_follow_redirection.setChecked(SETTINGS_FOLLOW_REDIRECTS);
        cb_follow_redirection.setOnCheckedChangeListener(new RedirectCheckListener(this));

        CheckBox cb_follow_ssl_redirection = (CheckBox) findViewById(R.id.cb_follow_ssl_redirection);
        cb_follow_ssl_redirection.setChecked(SETTINGS_FOLLOW_SSL_REDIRECTS);
        cb_follow_ssl_redirection.setOnCheckedChangeListener(new SslRedirectCheckListener(this));

        RadioGroup protocol = (RadioGroup) findViewById(R.id.group_protocol);
        // The listener is attached before the initial check, so checking the saved protocol also
        // runs ProtocolChangeListener and writes the same value back.
        protocol.setOnCheckedChangeListener(new ProtocolChangeListener(this));
        if (SETTINGS_PROTOCOL.equals("https://")) {
            ((RadioButton) protocol.findViewById(R.id.radio_https)).setChecked(true);
        } else {
            ((RadioButton) protocol.findViewById(R.id.radio_http)).setChecked(true);
        }

        RadioGroup method = (RadioGroup) findViewById(R.id.group_method);
        // Same order here: the initial check also runs MethodChangeListener, which shows or hides
        // the body field to match the saved method.
        method.setOnCheckedChangeListener(new MethodChangeListener(this));
        if (SETTINGS_METHOD == RequestType.POST) {
            ((RadioButton) method.findViewById(R.id.radio_post)).setChecked(true);
        } else {
            ((RadioButton) method.findViewById(R.id.radio_get)).setChecked(true);
        }
        EditText post_edit_text = ((TextInputLayout) findViewById(R.id.tv_body)).getEditText();
        post_edit_text.setText(SETTINGS_METHOD_BODY);
        post_edit_text.addTextChangedListener(new BodyTextWatcher(this));
        HeaderManageView view = (HeaderManageView) findViewById(R.id.tags);
        // No initial check is made on this group, so no Content-Type row is added until the user
        // picks a type.
        RadioGroup content_type = (RadioGroup) findViewById(R.id.group_mime);
        content_type.setOnCheckedChangeListener(new ContentTypeListener(this, view));
        // Saved headers use the keys "title" and "content", the values of HEADER_NAME and
        // HEADER_CONTENT. A saved Content-Type row becomes the one the next picked type replaces.
        for (Map<String, String> map : SETTINGS_HEADERS) {
            int index = view.addHeader(map.get("title"), map.get("content"));
            if ("Content-Type".equals(map.get("title"))) {
                last_content_type_index = index;
            }
        }
        findViewById(R.id.add).setOnClickListener(new AddHeaderClickListener(this, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_settings);
        getSupportActionBar().setTitle(getString(R.string.request_options));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initBtn();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Store every header row whose name and value are both filled in
        HeaderManageView view = (HeaderManageView) findViewById(R.id.tags);
        // Cleared first so that rows removed from the view are not kept. The Content-Type row
        // added by ContentTypeListener is stored like any other row.
        RequestActivity.SETTINGS_HEADERS.clear();
        for (int i = 0; i < view.getChildCount(); i++) {
            LinearLayout item = ((LinearLayout) view.getChildAt(i));
            if (!StringUtils.isEmpty(((TextInputLayout) item.findViewById(R.id.et_text1)).getEditText().getText().toString()) &&
                    !StringUtils.isEmpty(((TextInputLayout) item.findViewById(R.id.et_text2)).getEditText().getText().toString())) {
                Map<String, String> map = new HashMap<>();
                map.put(HEADER_NAME, ((TextInputLayout) item.findViewById(R.id.et_text1)).getEditText().getText().toString());
                map.put(HEADER_CONTENT, ((TextInputLayout) item.findViewById(R.id.et_text2)).getEditText().getText().toString());
                SETTINGS_HEADERS.add(map);
            }
        }
        super.onPause();
    }

}
