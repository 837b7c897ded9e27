/*
 * Lets the user pick a departure city and returns its name in the "city" extra with RESULT_OK. The
 * list starts with four hot cities and then adds every city from a plist raw resource, each
 * grouped by a sort letter. A side letter bar jumps to a section, and the filter field narrows the
 * list on every keystroke through filterCities.
 */
package cn.talvivan.android.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CityAdapter;
import cn.talvivan.android.adapter.CityAdapter.CityItem;
import cn.talvivan.customui.ClearEditText;
import cn.talvivan.customui.SideBar;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class DepartCityActivity extends BaseActivity2 {
    /**
     * The full list built by loadCities; filtering never changes it and always starts from it.
     */
    private List<CityItem> cities;
    private ClearEditText filterEdit;
    private List<String> letterList = new ArrayList<String>();

	private SideBar indexBar;
	private TextView dialogText;
	CityAdapter cityAdapter;
    ListView cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pinyin_list);
	    setTitle(R.string.choose_city);

        initViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(filterEdit, InputMethodManager.SHOW_FORCED);
            }
        },200);
    }

	
	private void initViews() {
		indexBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		indexBar.setTextView(dialogText);
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The touched letter is mapped to the first row of that section; -1 means no city
				// has that letter, so the list does not move.
				int position = cityAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					cityList.setSelection(position);
				}
			}
		});
		
		// Init list
        cityList = (ListView) findViewById(R.id.lv_country);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem city = (CityItem)(cityAdapter.getItem(position));

                // A row named "deleted" is removed from the adapter instead of being returned as
                // the result.
                if (!city.getName().equals("deleted")) {
                    Intent intent = new Intent();
                    intent.putExtra("city", city.getName());
                    setResult(RESULT_OK, intent);
                    finish();

                }
                else {
                    // delete local cities
                    cityAdapter.remove(city);
                }
			}
		});

        cities = loadCities();

        cityAdapter = new CityAdapter(this, cities);
        cityList.setAdapter(cityAdapter);

        // INIT SEARCH
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCities(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
	}

    private List<CityItem> loadCities() {
        List<CityItem> list = new ArrayList<CityItem>();

        // The four hot cities come first with their pinyin given by hand, all under the section
        // label "热门".
        String[] array1 = {"北京市", "上海市", "广州市", "深圳市"};
        String[] array2 = {"beijingshi", "shanghaishi", "guangzhoushi", "shenzhenshi"};
        // add local cities
        for (int i=0; i<array1.length; i++) {
            CityItem city = new CityItem();
            city.setName(array1[i]);
            city.setPinyin(array2[i]);
            city.setSortLetters("热门");
            list.add(city);
        }


        InputStream in = getResources().openRawResource(R.raw.sorted_city_array);

        try {
            // The plist root is read as an array of dictionaries, each with "name" and "pinyin"
            // keys.
            com.dd.plist.NSObject[] values = ((com.dd.plist.NSArray) com.dd.plist.PropertyListParser.parse(in)).getArray();
            for (int i = 0; i < values.length; i++) {
                com.dd.plist.NSDictionary obj = (com.dd.plist.NSDictionary) values[i];
                CityItem city = new CityItem();
                city.setName(obj.get((Object) "name").toString());
                city.setPinyin(obj.get((Object) "pinyin").toString());
                // The section is the first pinyin letter in upper case, so "beijing" files under
                // "B"; anything outside A–Z goes under "#".
                String letter = obj.get((Object) "pinyin").toString().substring(0, 1).toUpperCase();
                String filterStr = "[A-Z]";
                if(letter.matches(filterStr)){
                    city.setSortLetters(letter);
                }else{
                    city.setSortLetters("#");
                }


                list.add(city);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (com.dd.plist.PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            // The raw stream is closed whether parsing succeeded or not.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return list;
    }

	/**
	 * An empty filter restores the full list. Otherwise a city matches when its name contains the
	 * text or its pinyin starts with it, case-sensitively; for example "shang" matches 上海市 through
	 * "shanghaishi", and "海" matches it by name.
	 */
	final void filterCities(String filter) {
        List<CityItem> filteredCities = new ArrayList<>();

        if (TextUtils.isEmpty(filter)) {
            filteredCities = cities;
        }
        else {
            filteredCities.clear();
            for (CityItem city : cities) {
                String name = city.getName();
                String pinyin = city.getPinyin();
                if (name.indexOf(filter) != -1 || pinyin.startsWith(filter)) {
                    filteredCities.add(city);
                }
            }
        }

        cityAdapter.updateList(filteredCities);
	}
}
