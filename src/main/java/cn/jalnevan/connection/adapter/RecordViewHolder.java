package cn.jalnevan.connection.adapter;

import android.support.v7.widget.eh;
import android.view.View;

/**
 * A plain holder. The adapter looks up each child view by id on every bind.
 */
public class RecordViewHolder extends eh {

    public RecordViewHolder(View itemView) {
        super(itemView);
    }
}
