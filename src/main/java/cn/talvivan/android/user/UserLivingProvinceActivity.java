/*
 * Reads the raw location property list, an array of dictionaries that each have a "province"
 * entry, and lists the province names. The parsed array stays in locations, and
 * ProvinceClickListener, given this activity, handles taps. onResume closes the screen once
 * TalvivanApp.pendingLivingPlace is set, and toNameList turns a property-list array into strings.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLivingProvinceActivity extends BaseActivity2 {
    private ProvinceAdapter adapter;
    private List<String> provinces = new ArrayList<>();
    private ListView listView;
    /**
     * Filled in the same order as provinces, so a row position is also an index here.
     */
    com.dd.plist.NSObject[] locations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.view_pure_list);
        setTitleRes(R.string.living_place);
        adapter = new ProvinceAdapter();
        listView = (ListView) findViewById(R.id.pure_list);
        listView.setAdapter(adapter);

        java.io.InputStream in = null;
        try {
            in = getResources().openRawResource(R.raw.location);
            // Any failure in this block is caught below and only logged: parsing, the cast to an
            // array, or a dictionary without "province". The list then keeps the names added so
            // far, and no click listener is set.
            locations = ((com.dd.plist.NSArray) com.dd.plist.PropertyListParser.parse(in)).getArray();
            for(int i = 0; i < locations.length; i++){
                com.dd.plist.NSDictionary provinceNode = (com.dd.plist.NSDictionary) locations[i];
                String province = provinceNode.get((Object) "province").toString();
                provinces.add(province);
            }
            LogUtil.log("province:" + provinces.size());
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new ProvinceClickListener(this));
        }catch (Exception e){
            LogUtil.e(e.toString());
        } finally {
            // The stream is closed on both the success and the failure path, and an error while
            // closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Once a living place is pending, returning to this screen finishes it at once.
        if(TalvivanApp.pendingLivingPlace != null){
            this.finish();
        }
    }

    /**
     * Turns node entries into strings using toString, reading node.count() entries from node.getArray().
     */
    ArrayList<String> toNameList(com.dd.plist.NSArray node){
        ArrayList<String> list = new ArrayList<>();
        com.dd.plist.NSObject[] array = node.getArray();
        // Reads node.count() entries from the array returned by getArray.
        for (int i = 0; i < node.count(); i++) {
            com.dd.plist.NSObject n = array[i];
            list.add(n.toString());
        }
        return list;
    }


    class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {



            // Inflates a new row each time; convertView is not reused.
            View placeLayout = LayoutInflater.from(UserLivingProvinceActivity.this.context).inflate(R.layout.item_place_province,
                    parent, false);
            TextView provinceNameTextView = (TextView) placeLayout.findViewById(R.id.item_province_name);
            provinceNameTextView.setText((String)getItem(position));
            return placeLayout;
        }
    }
}
