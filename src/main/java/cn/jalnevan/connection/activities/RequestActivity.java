package cn.jalnevan.connection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.jalnevan.connection.R;

import com.mcxiaoke.next.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds and sends a request from the static settings shared with NetSettingsActivity. Being
 * static, those settings last only as long as the process.
 */
public class RequestActivity extends AppCompatActivity {
    /*
     * Global settings
     */
    protected final static String HEADER_NAME = "title";
    protected final static String HEADER_CONTENT = "content";
    /**
     * The HTTP and HTTPS choices with their prefixes, filled in by the static block below.
     */
    static ArrayList<Map<String, String>> arrayList_protocol = new ArrayList<>();
    /**
     * Prepended to the typed text, so the user enters an address without a scheme.
     */
    protected static String SETTINGS_PROTOCOL = "http://";
    protected static String SETTINGS_METHOD_BODY = "";
    protected static String SETTINGS_METHOD_CONTENT_TYPE = "text/plain";
    protected static RequestType SETTINGS_METHOD = RequestType.GET;
    protected static boolean SETTINGS_FOLLOW_REDIRECTS = false;
    protected static boolean SETTINGS_FOLLOW_SSL_REDIRECTS = false;
    protected static ArrayList<Map<String, String>> SETTINGS_HEADERS = new ArrayList<>();

    static {
        Map<String, String> map = new HashMap<>();
        map.put("protocol", "HTTP");
        map.put("prefix", "http://");
        Map<String, String> secMap = new HashMap<>();
        secMap.put("protocol", "HTTPS");
        secMap.put("prefix", "https://");
        arrayList_protocol.add(map);
        arrayList_protocol.add(secMap);
    }

    public void go(View v) {
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        // Empty input shows an error instead of sending.
        if (!et_search.getText().toString().equals("") && et_search.getText().toString() != null) {
            Request.Builder request = new Request.Builder();
            // Any exception here is reported as an invalid URL and returns before any view state
            // changes.
            try {
                request.url(SETTINGS_PROTOCOL + et_search.getText().toString());
            } catch (Exception e) {
                et_search.setError(getString(R.string.enter_valid_url));
                return;
            }
            AndroidUtils.hideSoftKeyboard(this, et_search);
            // Only the loading panel stays visible, and the search button is disabled so a second
            // tap cannot start another request.
            findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_init).setVisibility(View.GONE);
            findViewById(R.id.ll_warning).setVisibility(View.GONE);
            findViewById(R.id.ll_ok).setVisibility(View.GONE);
            findViewById(R.id.iv_search).setEnabled(false);
            OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(SETTINGS_FOLLOW_REDIRECTS).followSslRedirects(SETTINGS_FOLLOW_SSL_REDIRECTS);
            // Headers are added in list order.
            if (SETTINGS_HEADERS != null) {
                for (Map<String, String> map : SETTINGS_HEADERS) {
                    request.addHeader(map.get(HEADER_NAME), map.get(HEADER_CONTENT));
                }
            }
            // GET goes without a body. Any other method sends SettingsRequestBody.
            if (SETTINGS_METHOD == RequestType.GET) {
                request.get();
            } else {
                request.post(new SettingsRequestBody(this));
            }
            builder.build().newCall(request.build()).enqueue(new RequestCallback(this));
        } else {
            et_search.setError(getString(R.string.please_enter_something));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        setSupportActionBar((Toolbar) findViewById(R.id.tb_main));
        findViewById(R.id.et_search).setOnKeyListener(new EnterKeyListener(this));
    }

    public void setting(View v) {
        Intent intent = new Intent(this, NetSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Only two methods exist, so every non-GET request carries a body.
     */
    public enum RequestType {
        GET, POST
    }
}
