package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a sectioned list (a user's plans, routes, tour walls...): its title, how many
 * entries it has and the rows it shows. The first row is the section's type (an Integer); the
 * "show all" page reads the section's tab titles, the search type of each tab and the tab to open.
 */
public class ListSection {

    @SerializedName("Title")
    private String title;
    @SerializedName("Count")
    private int count;
    @SerializedName("Items")
    private List<Object> items = new ArrayList<Object>();
    @SerializedName("TabTitles")
    private List<String> tabTitles = new ArrayList<String>();
    @SerializedName("SearchTypes")
    private List<Integer> searchTypes = new ArrayList<Integer>();
    @SerializedName("SelectedIndex")
    private int selectedIndex = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public List<String> getTabTitles() {
        return tabTitles;
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
    }

    public List<Integer> getSearchTypes() {
        return searchTypes;
    }

    public void setSearchTypes(List<Integer> searchTypes) {
        this.searchTypes = searchTypes;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
