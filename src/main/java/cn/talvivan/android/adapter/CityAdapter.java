package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.android.R;

/**
 * Cities listed by section (the hot cities, then A to Z by pinyin): a section's first row shows
 * its letter above the city.
 */
public class CityAdapter extends BaseAdapter {

    /** One city of the list: its name, its pinyin and the section it is listed under. */
    public static class CityItem {
        private String name;
        private String pinyin;
        private String sortLetters;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    private final LayoutInflater inflater;
    private List<CityItem> cities;

    public CityAdapter(Context context, List<CityItem> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = new ArrayList<CityItem>(cities);
    }

    /** Shows the given cities instead. */
    public void updateList(List<CityItem> list) {
        cities = new ArrayList<CityItem>(list);
        notifyDataSetChanged();
    }

    public void remove(CityItem city) {
        cities.remove(city);
        notifyDataSetChanged();
    }

    /** The first row of the section whose letter starts with section, -1 when there is none. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < cities.size(); i++) {
            String letters = cities.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_city_sorted, parent, false);
        CityItem city = cities.get(position);
        TextView letter = (TextView) view.findViewById(R.id.city_sort_letter);
        boolean first = position == 0
                || !city.getSortLetters().equals(cities.get(position - 1).getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.getSortLetters());
        ((TextView) view.findViewById(R.id.city_sort_name)).setText(city.getName());
        return view;
    }
}
