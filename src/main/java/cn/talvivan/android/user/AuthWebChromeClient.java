package cn.talvivan.android.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the host's loading dialog while the agreement page loads and closes it once the page is
 * complete.
 */
class AuthWebChromeClient extends WebChromeClient {
    private final AuthAgreementActivity host;

    AuthWebChromeClient(AuthAgreementActivity host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            host.showLoading();
        } else {
            host.dismissProgress();
        }
        super.onProgressChanged(view, newProgress);
    }
}
