package cn.jalnevan.connection.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
    final RecordAdapter adapter;

    RecordLongClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Deletion happens only after the user confirms in the dialog.
        new AlertDialog.Builder(adapter.context).setMessage("Do you want to delete it ?").setPositiveButton("Delete", new DeleteConfirmListener(this, v)).setTitle("Confirm").setNegativeButton("Cancel", null).show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
