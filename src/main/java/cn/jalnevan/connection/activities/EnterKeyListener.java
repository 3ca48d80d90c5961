/*
 * Key listener that starts the request when Enter is released in the watched view.
 */
package cn.jalnevan.connection.activities;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final RequestActivity activity;

    EnterKeyListener(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of Enter sends the request. Its key-down and every other key return
        // false, so the view still handles them.
        if (event.getAction() != KeyEvent.ACTION_UP || event.getKeyCode() != KeyEvent.KEYCODE_ENTER){
            return false;
        }else{
            this.activity.go(null);
            return true;
        }
    }
}
