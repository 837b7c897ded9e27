/*
 * Displays the activity_paid_margin layout with its title and gives taps on the return button to
 * ReturnHomepageClickListener.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.widget.Button;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;

public class PaidMarginActivity extends BaseActivity2 {

    @InjectView(R.id.btn_return_homepage)
    Button btnReturnHomepage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_paid_margin);
        // Injection must come after setContentLayout and before the listener is set, since
        // btnReturnHomepage is null until then.
        ButterKnife.inject(this);
        setTitleText("支付结果");

        btnReturnHomepage.setOnClickListener(new ReturnHomepageClickListener(this));
    }
}
