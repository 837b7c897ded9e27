/*
 * Lets the user pick a school. Each edit of the search box sends the keyword as a query, and the
 * names that come back fill the list below. Tapping a name, or confirming a name typed into the
 * dialog, writes it into the launching intent under SCHOOL_EXTRA_KEY and finishes with RESULT_OK.
 * The watcher's callback and SchoolAdapter share the schools list, so every change to it is
 * followed by notifyDataSetChanged. searchSeq ties each response to the edit that sent it, so a
 * late answer to an older keyword is dropped.
 */
package cn.talvivan.android.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改学校页面,
 * 该页面分为上下两部分,上面部分是一个搜索框,下面是搜索的结果列表
 */
public class EditSchoolActivity extends SimpleSubpageActivity
{

    /**
     * This one key is used both to read the school passed in and to write the chosen school back
     * on the result intent.
     */
    public static final String SCHOOL_EXTRA_KEY = "key_school";

    private EditText searchEdit; //searchView，上面的搜索部分
    private View searchCancel; //上面的取消搜索按钮

    private ListView schoolList; //下面listview

    private SchoolAdapter schoolAdapter;

    private List<String> schools = new ArrayList<>(); //保存每次搜索的结果
    private View selfDefineLayout;


    private TalvivanApi schoolApi;

    private int searchSeq = 0; //每次关键字变化递增，只接受最新一次搜索的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideHeader();

        super.setContentLayout(R.layout.activity_edit_school);

        selfDefineLayout = (View)findViewById(R.id.self_define_school_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchCancel = (View)findViewById(R.id.search_cancel);


        schoolList = (ListView)findViewById(R.id.search_school_list);
        schoolAdapter = new SchoolAdapter();
        schoolList.setAdapter(schoolAdapter);

        schoolApi = new TalvivanApi(context);

        // The old name is set before the watcher is added at the end of onCreate, so it does not
        // start a search; the first search starts on the user's next edit.
        String oldSchool = getIntent().getStringExtra(SCHOOL_EXTRA_KEY);
        if(oldSchool != null) { //如果有原学校名称，则显示
            oldSchool = oldSchool.trim();
            searchEdit.setText(oldSchool);
        }

        //自定义学校
        selfDefineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.school_layout,
                        (ViewGroup) findViewById(R.id.school_name_dialog));

                final EditText schoolNameEdit = (EditText) layout.findViewById(R.id.school_name);

                new AlertDialog.Builder(EditSchoolActivity.this).setTitle(EditSchoolActivity.this.getApplicationContext().getResources().getString(R.string.school))
                        .setView(layout)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirm button dismisses the dialog either way, so an empty
                                // name only shows a toast and the user must open the dialog again.
                                String schoolName = schoolNameEdit.getText().toString().trim();

                                if(!TextUtils.isEmpty(schoolName)) {
                                    EditSchoolActivity.this.returnSchool(schoolName);
                                }else{
                                    CommonUtils.showToastRes(EditSchoolActivity.this.context, R.string.school_name_cannot_be_empty);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            // Does nothing beyond the dialog's default dismissal.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

            }
        });

        //取消
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets the default cancelled result and
                // no school extra is written.
                finish();
            }
        });


        //选择学校列表
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SchoolAdapter.getItem returns the school name itself, so the cast to String
                // holds.
                String selectedSchool = (String) parent.getItemAtPosition(position);
                returnSchool(selectedSchool);

            }
        });


        //搜索学校监听器
        TextWatcher schoolKeywordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = searchEdit.getText().toString().trim();

                if (keyword.length() > 0 && keyword.charAt(keyword.length() - 1) == '\n') {
                    keyword = keyword.substring(0, keyword.length() - 1);
                }

                // Spaces inside the keyword are removed as well, e.g. " Peking  Univ " is trimmed
                // to "Peking  Univ" and then sent as "PekingUniv".
                keyword = keyword.replaceAll(" ", "");

                // Example: typing "ab" and then "abc" sends requests with seq 1 and 2. If the
                // reply for 1 arrives last, 1 != searchSeq (2), and it is ignored.
                final int seq = ++searchSeq;

                // A keyword that was only spaces is empty by now, so it clears the list instead of
                // sending a request.
                if(!TextUtils.isEmpty(keyword)){
                    // A request goes out on every edit, and only the response to the latest
                    // request replaces the list. A non-zero code leaves the previous results showing.
                    schoolApi.searchSchool(keyword, new JsonCallback() {
                        @Override
                        public void onResponse(int code, JSONObject json, String msg) throws JSONException {
                            if(code == 0 && seq == searchSeq){
                                // A missing "SchoolList" key makes getJSONArray throw before clear
                                // runs, so the list shown stays as it was.
                                JSONArray schoolList = json.getJSONArray("SchoolList");
                                schools.clear();
                                for(int i=0; i<schoolList.length(); ++i){
                                    schools.add(schoolList.getString(i));
                                }

                                schoolAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // The custom-school entry appears as soon as the keyword is non-empty, without
                    // waiting for the response.
                    selfDefineLayout.setVisibility(View.VISIBLE);
                }else{
                    //清空学校列表，然后隐藏自定义
                    schools.clear();
                    // searchSeq was bumped above, so a reply still pending for an earlier keyword
                    // fails the seq check, and the cleared list stays empty.
                    schoolAdapter.notifyDataSetChanged();
                    selfDefineLayout.setVisibility(View.GONE);
                }
            }
        };

        searchEdit.addTextChangedListener(schoolKeywordWatcher);
    }

    /**
     * Reuses the activity's own launching intent as the result, so the caller reads the name back
     * with SCHOOL_EXTRA_KEY.
     */
    private void returnSchool(String school) {
        getIntent().putExtra(SCHOOL_EXTRA_KEY, school);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Reads straight from the outer schools list and gives one row per name, in search order.
     */
    class SchoolAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return schools.size();
        }

        @Override
        public Object getItem(int position) {
            return schools.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item_school row and sets the name at that position.
            LayoutInflater mInflater = LayoutInflater.from(context);
            View view = mInflater.inflate(R.layout.item_school, parent, false);
            TextView name = (TextView) view.findViewById(R.id.item_school_name);
            name.setText((String)getItem(position));
            return view;
        }
    }
}
