package cn.talvivan.android.user;

import android.view.View;
import cn.talvivan.android.R;
import cn.talvivan.customui.tagview.TagItem;
import cn.talvivan.customui.tagview.TagListView;
import java.util.List;

/**
 * A tap on a tag of EditUserInfoActivity's have-gone places: the add tag asks for a new place, any other tag is removed.
 */
class HaveGoneTagClickListener implements TagListView.OnTagClickListener {
    private final EditUserInfoActivity host;

    HaveGoneTagClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onTagClick(View tagView, TagItem tag) {
        final List<TagItem> tags = host.haveGoneTags;
        if (tag == tags.get(tags.size() - 1)) {
            // The last tag is "+ 添加": a new place goes in just before it.
            host.showInputDialog(null, "", R.string.add_have_gone, new EditUserInfoActivity.InputCallback() {
                @Override
                public void onInputConfirmed(String text) {
                    if (text.length() > 0) {
                        tags.add(tags.size() - 1, new TagItem(tags.size() - 1, text));
                        host.user.getHaveGonePlaces().add(text);
                        host.haveGoneList.setTags(tags);
                        host.edited = true;
                    }
                }
            });
        } else {
            // The list is in delete mode: a tap removes the place.
            int index = tags.indexOf(tag);
            tags.remove(index);
            if (index < host.user.getHaveGonePlaces().size()) {
                host.user.getHaveGonePlaces().remove(index);
            }
            host.haveGoneList.setTags(tags);
            host.edited = true;
        }
    }
}
