package cn.jalnevan.connection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain holder. The adapter looks up each child view by id on every bind.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {

    public RecordViewHolder(View itemView) {
        super(itemView);
    }
}
