package cn.jalnevan.connection.adapter;

import android.support.v7.app.ab;
import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
    final RecordAdapter adapter;

    RecordLongClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Deletion happens only after the user confirms in the dialog.
        new ab(adapter.context).楦("Do you want to delete it ?").鍚煎晩("Delete", new DeleteConfirmListener(this, v)).鍚煎晩("Confirm").楦("Cancel", null).槾绗();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
