package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanFirstActivity;
import cn.talvivan.util.CommonUtils;

/**
 * The city and district of a same-city plan. The choice is kept for the wizard's first step
 * (its city and district) and shown there as "city-district".
 */
public class CityDialog extends Dialog {
    private final Context context;
    private final String city;
    private final String district;

    public CityDialog(Context context, String city, String district) {
        super(context, R.style.my_dialog_bottom);
        this.context = context;
        this.city = city;
        this.district = district;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan_city);
        final EditText cityInput = (EditText) findViewById(R.id.city_dialog_city);
        final EditText districtInput = (EditText) findViewById(R.id.city_dialog_district);
        cityInput.setText(city);
        districtInput.setText(district);
        findViewById(R.id.city_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newCity = cityInput.getText().toString().trim();
                String newDistrict = districtInput.getText().toString().trim();
                if (TextUtils.isEmpty(newCity) || TextUtils.isEmpty(newDistrict)) {
                    CommonUtils.showToast(context, "请填写城市和区县");
                    return;
                }
                CreatePlanFirstActivity.cityName = newCity;
                CreatePlanFirstActivity.districtName = newDistrict;
                if (context instanceof CreatePlanFirstActivity) {
                    ((CreatePlanFirstActivity) context).placeInput.setText(newCity + "-" + newDistrict);
                }
                dismiss();
            }
        });
        findViewById(R.id.city_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
