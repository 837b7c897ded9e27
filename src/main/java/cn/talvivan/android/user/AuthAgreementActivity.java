/*
 * Shows an agreement web page for one of three verification kinds. When the user taps next, it
 * opens the matching verification screen and closes itself. The kind arrives as an int extra and
 * defaults to identity; it chooses the title, the page loaded into the JavaScript-enabled WebView,
 * and the target of agree. The AA flag read from the intent is forwarded only to the car screen.
 */
package cn.talvivan.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;

/**
 * Web方式展现协议
 */
public class AuthAgreementActivity extends BaseActivity2 {
    /**
     * Intent extra keys read in onCreate: the type is put as an int and the flag as a boolean.
     */
    public static final String EXTRA_AUTH_TYPE = "auth_type";
    public static final String EXTRA_IS_AA_PICK = "is_aa_pick";
    public static final int TYPE_IDENTITY = 1;
    public static final int TYPE_CAR = 2;
    public static final int TYPE_GUIDE = 3;
    private int authType = TYPE_IDENTITY;
    private boolean isAaPick = false;
    @InjectView(R.id.auth_webview)
    WebView mWebView;
    @InjectView(R.id.next)
    Button nextButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_auth_agreement);
        setRightText(null);
        // Injection follows setContentLayout because the views it binds live in that layout.
        ButterKnife.inject(this);

        authType = getIntent().getIntExtra(EXTRA_AUTH_TYPE, TYPE_IDENTITY);
        if(getIntent().hasExtra(EXTRA_IS_AA_PICK)){
            isAaPick = getIntent().getBooleanExtra(EXTRA_IS_AA_PICK,false);
        }
        if(authType == TYPE_IDENTITY) {
            setActionBarTitle(R.string.identity_title);
        }else if(authType == TYPE_CAR){
            setActionBarTitle(R.string.car_identify);
        }else{
            setActionBarTitle(R.string.guide_identify);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getAgreementUrl());
        mWebView.setWebChromeClient(new AuthWebChromeClient(this));
    }

    private String getAgreementUrl() {
        if(authType == TYPE_IDENTITY) {
            return "http://www.travelapp.example/web/user/policy/identity/";
        }else if(authType == TYPE_CAR){
            return "http://www.travelapp.example/web/user/policy/car/";
        }else{
            return "http://www.travelapp.example/web/user/policy/guide/";
        }

    }

    @OnClick(R.id.next)
    public void agree(Button button){
        if(authType == TYPE_IDENTITY) {
            // Each branch starts the next screen and then finishes, so pressing back there does
            // not return to this agreement.
            startActivity(new Intent(this, AuthIdentityActivity.class));
            finish();
        }else if(authType == TYPE_CAR){
            Intent intent = new Intent(this, AuthCarActivity.class);
            if(isAaPick){
                // The extra is added only when the flag is true; AuthCarActivity reads it with a
                // default of false anyway.
                intent.putExtra(AuthCarActivity.EXTRA_IS_AA_PICK,isAaPick);
            }
            startActivity(intent);
            finish();
        }else if(authType == TYPE_GUIDE){
            startActivity(new Intent(this, AuthGuideActivity.class));
            finish();
        }
    }
}
