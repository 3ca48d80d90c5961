package cn.jalnevan.connection.activities;

import android.os.Bundle;
import android.view.MenuItem;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.base.AppCompatPreferenceActivity;

/**
 * Shows the preference screen from preference_main.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_main);
        getSupportActionBarCompat().setTitle("Settings");
        getSupportActionBarCompat().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button finishes this activity; other items get the default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
