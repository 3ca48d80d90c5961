package cn.jalnevan.connection.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RecordLongClickListener listener;
    final View v;

    DeleteConfirmListener(RecordLongClickListener listener, View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tag index 1 is the row _id stored during binding.
        listener.adapter.dbHelper.delete(((int) ((Object[]) v.getTag())[1]), "records");
        listener.adapter.cursor.close();
        listener.adapter.cursor = listener.adapter.dbHelper.query("records");
        // While rows remain, the tapped position is reported removed and the rows after it are
        // bound again, so their tags hold their new positions. An empty table recreates the
        // activity so its no-data layout is shown.
        if (listener.adapter.cursor.getCount() != 0) {
            listener.adapter.notifyItemRemoved(((int) ((Object[]) v.getTag())[0]));
            listener.adapter.notifyItemRangeChanged(((int) ((Object[]) v.getTag())[0]), listener.adapter.cursor.getCount() - ((int) ((Object[]) v.getTag())[0]));
        } else {
            ((Activity) listener.adapter.context).recreate();
        }
    }
}
