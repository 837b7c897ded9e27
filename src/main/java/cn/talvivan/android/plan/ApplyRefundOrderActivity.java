/*
 * Lets the user write a reason and request a refund for the order named by a guid extra, with the
 * refund rules passed alongside shown above the input. start packs both extras and onCreate reads
 * them back under the same keys. onCreate also wires a send menu action that checks the reason,
 * calls applyRefund and, on success, broadcasts an order change for that guid before finishing.
 */
package cn.talvivan.android.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRefundOrderActivity extends BaseSubpageActivity {

  private static final String EXTRA_GUID = "guid";
  private static final String EXTRA_REFUND_RULE = "refund_rule";

  @BindView(R.id.input) EditText inputTextView;
  @BindView(R.id.refund_rules_text) TextView refundTextView;

  private String guid;
  private String refundRule;
  private TalvivanApi presenter;
  private LocalBroadcastManager broadcastManager;

  public static void start(Context context, String guid, String refundRule) {
    Intent intent = new Intent(context, ApplyRefundOrderActivity.class);
    intent.putExtra(EXTRA_GUID, guid);
    intent.putExtra(EXTRA_REFUND_RULE, refundRule);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_apply_refund_order);
    ButterKnife.bind(this);
    // guid is read unchecked and passed as is to applyRefund, so a launch that bypasses start
    // sends whatever this returns.
    guid = getIntent().getStringExtra(EXTRA_GUID);
    refundRule = getIntent().getStringExtra(EXTRA_REFUND_RULE);
    refundTextView.setText(refundRule);
    setTitle(R.string.action_refund);

    // The API object and the broadcast manager are created once here and reused by every click of
    // the send action.
    presenter = new TalvivanApi(this);
    broadcastManager = LocalBroadcastManager.getInstance(this);
    showMenuText(R.string.send, new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // An empty reason only shows a toast, and no request is sent.
        if (inputTextView.getText().length() == 0) {
          CommonUtils.showToastRes(ApplyRefundOrderActivity.this, R.string.apply_refund_reason_required);
        } else {
          presenter.applyRefund(guid, inputTextView.getText().toString(), new JsonCallback() {
            @Override
            public void onResponse(int errorCode, JSONObject data, String errorMessage) throws JSONException {

              // Only errorCode 0 is handled, so any other code leaves the screen open with the
              // typed reason intact.
              switch (errorCode) {
                case 0:

                  // The broadcast carries the same guid that was sent to applyRefund, through the
                  // local broadcast manager created in onCreate, and it goes out before finish.
                  BroadcastHelper.sendOrderChanged(broadcastManager, guid);
                  finish();
                  break;
              }
            }
          });
        }
      }
    });
    // Set after showMenuText so the send action text uses the highlight color selector.
    menuText.setTextColor(getResources().getColor(R.color.menu_highlight_text_selector));
  }
}
