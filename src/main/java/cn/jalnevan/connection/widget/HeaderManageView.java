/*
 * Vertical list of editable header rows, each with a key field and a value field. Each row's tag
 * holds its position among the children, which the delete listener reads to remove it.
 */
package cn.jalnevan.connection.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jalnevan.connection.R;

public class HeaderManageView extends LinearLayout {
    public HeaderManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public int addHeader(String key, String value) {
        // Inflating with a null parent drops the layout's root params, so addView supplies
        // full-width, wrap-content params instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_header, null);
        ((TextInputLayout) layout.findViewById(R.id.et_text1)).getEditText().setText(key);
        ((TextInputLayout) layout.findViewById(R.id.et_text2)).getEditText().setText(value);
        this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int index = this.indexOfChild(layout);
        layout.setTag(index);
        layout.findViewById(R.id.iv_delete).setOnClickListener(new HeaderDeleteListener(this));
        return index;
    }

    public void removeHeader(int index) {
        try {
            // An out-of-range index is only logged, and the renumbering below still runs.
            this.removeViewAt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tags are rebuilt to match positions. Deleting row 1 of rows 0, 1, 2 moves the old row 2
        // to position 1 and sets its tag to 1.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setTag(i);
        }
    }
}
