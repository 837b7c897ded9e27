package cn.talvivan.customui.tagview;

/**
 * One tag of a TagListView: an id the owner chooses and the text shown.
 */
public class TagItem {
    private int id;
    private String title;

    public TagItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
