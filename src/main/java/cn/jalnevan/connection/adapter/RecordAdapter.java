package cn.jalnevan.connection.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalnevan.connection.R;
import cn.jalnevan.connection.db.DatabaseHelper;

/**
 * Shows one card per row of the "records" table, reading each row directly from a cursor that
 * stays open across binds.
 */
public class RecordAdapter extends RecyclerView.Adapter {
    DatabaseHelper dbHelper;
    final Context context;
    Cursor cursor;

    public RecordAdapter(Context context, DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // The cursor is queried once here. Later table changes appear only after reloadRecords or
        // a delete assigns a new cursor.
        cursor = dbHelper.query("records");
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    public void reloadRecords() {
        cursor.close();
        cursor = dbHelper.query("records");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The item count comes from the current cursor, so it matches the table only as long as
        // that cursor does.
        return cursor.getCount();
    }

    public RecordViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((RecordViewHolder) holder, position);
    }

    public void bindRecord(RecordViewHolder holder, int position) {
        // Binding moves the shared cursor, so every column read below must follow this move.
        cursor.moveToPosition(position);
        // A null method value throws here. Any value other than "POST" is displayed as GET.
        if (cursor.getString(cursor.getColumnIndexOrThrow("method")).equals("POST")) {
            ((CardView) holder.itemView.findViewById(R.id.cv_method_bg)).setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            ((TextView) holder.itemView.findViewById(R.id.tv_method)).setText("POST");
            ((TextView) holder.itemView.findViewById(R.id.tv_method)).setTextColor(Color.BLACK);
        } else {
            ((CardView) holder.itemView.findViewById(R.id.cv_method_bg)).setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            ((TextView) holder.itemView.findViewById(R.id.tv_method)).setText("GET");
            ((TextView) holder.itemView.findViewById(R.id.tv_method)).setTextColor(Color.WHITE);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_host)).setText(cursor.getString(cursor.getColumnIndexOrThrow("host")));
        ((TextView) holder.itemView.findViewById(R.id.tv_path)).setText(cursor.getString(cursor.getColumnIndexOrThrow("path")));
        ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText(String.format("%s %s", cursor.getString(cursor.getColumnIndexOrThrow("code")), cursor.getString(cursor.getColumnIndexOrThrow("message"))));
        // Status colour by numeric code: 200–299 ok, 300–399 move, 400–599 error. Other codes
        // leave the text colour as it was.
        int code = cursor.getInt(cursor.getColumnIndexOrThrow("code"));
        if (code >= 200 && code < 300) {
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.ok));
        } else if (code >= 300 && code < 400) {
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.move));
        } else if (code >= 400 && code < 600) {
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.error));
        }
        // The tag holds [position, _id]. DeleteConfirmListener reads index 1 as the row id and
        // index 0 as the adapter position.
        holder.itemView.setTag(new Object[]{position, cursor.getInt(cursor.getColumnIndexOrThrow("_id"))});
        holder.itemView.setOnLongClickListener(new RecordLongClickListener(this));
    }
}
