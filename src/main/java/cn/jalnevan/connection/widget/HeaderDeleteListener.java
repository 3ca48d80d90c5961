/*
 * Click handler for a header row's delete icon that removes that row.
 */
package cn.jalnevan.connection.widget;

import android.view.View;
import android.widget.LinearLayout;

class HeaderDeleteListener implements View.OnClickListener {
    final HeaderManageView headerView;

    HeaderDeleteListener(HeaderManageView view) {
        this.headerView = view;
    }

    @Override
    public void onClick(View view) {
        // The icon's parent is the row, whose tag holds its current index.
        this.headerView.removeHeader((Integer) ((LinearLayout) view.getParent()).getTag());
    }
}
