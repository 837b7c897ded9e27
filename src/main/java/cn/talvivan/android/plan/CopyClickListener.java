package cn.talvivan.android.plan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.model.RealNameInfo;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * "Copy the sign-ups" on the sign-up page: puts one line per paid user on the clipboard, the
 * travellers (name, ID number, phone) when the order names them, else the user's nick and phone.
 */
class CopyClickListener implements View.OnClickListener {
    private final PlanSignUpDetailsActivity host;

    CopyClickListener(PlanSignUpDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.signUpUsers == null || host.signUpUsers.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (User user : host.signUpUsers) {
            List<RealNameInfo> passengers = user.getOrderInfo() != null
                    ? user.getOrderInfo().getPassengers() : null;
            if (passengers != null && !passengers.isEmpty()) {
                for (RealNameInfo passenger : passengers) {
                    text.append(passenger.getName()).append(' ')
                            .append(passenger.getIdentity()).append(' ')
                            .append(passenger.getTelephone()).append('\n');
                }
            } else {
                text.append(user.getNick()).append(' ')
                        .append(TextUtils.isEmpty(user.getTelephone()) ? "" : user.getTelephone())
                        .append('\n');
            }
        }
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("sign_up", text.toString().trim()));
        CommonUtils.showToast(host, R.string.sign_up_copied);
    }
}
