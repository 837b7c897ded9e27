package cn.talvivan.android.controller;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import cn.talvivan.model.RealNameInfo;
import cn.talvivan.model.User;

/**
 * A sign-up row's phone: opens the dialer with the number the row shows, the first traveller's
 * when the order names travellers, else the user's own.
 */
class PhoneClickListener implements View.OnClickListener {
    private final OrderSignUpController controller;
    private final User user;

    PhoneClickListener(OrderSignUpController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        String phone = user.getTelephone();
        List<RealNameInfo> passengers = user.getOrderInfo() != null
                ? user.getOrderInfo().getPassengers() : null;
        if (passengers != null && !passengers.isEmpty()) {
            phone = passengers.get(0).getTelephone();
        }
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
