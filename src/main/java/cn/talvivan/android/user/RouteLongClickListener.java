package cn.talvivan.android.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A long press on a route offers to edit or delete it (the list's headers come first). */
class RouteLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MyRouteActivity host;

    RouteLongClickListener(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= host.routes.size()) {
            return false;
        }
        host.showOptionsDialog(host.routes.get(index));
        return true;
    }
}
