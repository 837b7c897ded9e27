package cn.talvivan.android.user;

import android.view.View;
import cn.talvivan.android.R;
import cn.talvivan.customui.tagview.TagItem;
import cn.talvivan.customui.tagview.TagListView;
import java.util.List;

/**
 * A tap on a tag of EditUserInfoActivity's want-go places: the add tag asks for a new place, any other tag is removed.
 */
class WantGoTagClickListener implements TagListView.OnTagClickListener {
    private final EditUserInfoActivity host;

    WantGoTagClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onTagClick(View tagView, TagItem tag) {
        final List<TagItem> tags = host.wantGoTags;
        if (tag == tags.get(tags.size() - 1)) {
            // The last tag is "+ 添加": a new place goes in just before it.
            host.showInputDialog(null, "", R.string.add_want_go, new EditUserInfoActivity.InputCallback() {
                @Override
                public void onInputConfirmed(String text) {
                    if (text.length() > 0) {
                        tags.add(tags.size() - 1, new TagItem(tags.size() - 1, text));
                        host.user.getWantGoPlaces().add(text);
                        host.wantGoList.setTags(tags);
                        host.edited = true;
                    }
                }
            });
        } else {
            // The list is in delete mode: a tap removes the place.
            int index = tags.indexOf(tag);
            tags.remove(index);
            if (index < host.user.getWantGoPlaces().size()) {
                host.user.getWantGoPlaces().remove(index);
            }
            host.wantGoList.setTags(tags);
            host.edited = true;
        }
    }
}
