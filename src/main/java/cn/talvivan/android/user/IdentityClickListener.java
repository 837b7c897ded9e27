package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

/**
 * The identity row of MeFragment (shown until the identity is verified): starts the identity verification with its agreement.
 */
class IdentityClickListener implements View.OnClickListener {
    private final MeFragment host;

    IdentityClickListener(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), AuthAgreementActivity.class);
        intent.putExtra(AuthAgreementActivity.EXTRA_AUTH_TYPE, AuthAgreementActivity.TYPE_IDENTITY);
        host.startActivity(intent);
    }
}
