/*
 * Lets the user rate an order's activity and comment on it. start serializes the OrderDetail into
 * a JSON extra, and populateViews parses it back. populateViews calls finish if parsing yields
 * null or the order is marked evaluated, fills the activity picture, title, date and address, and
 * wires the comment box and the submit button. Submitting needs a comment of at least 8 characters
 * and a rating of at least 1. On errorCode 0 a comment-added broadcast goes out for the order's
 * ouid and the screen closes. Back asks for confirmation before leaving.
 */
package cn.talvivan.android.plan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.api.SalesApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanEvaluateActivity extends SimpleSubpageActivity {

  /**
   * The key under which start stores the order JSON and populateViews reads it back.
   */
  public static final String EXTRA_ORDER = "order";

  @BindView(R.id.evaluate_activ_pic) ImageView avtivPicImageView;
  @BindView(R.id.evaluate_activ_title) TextView activTitleTextView;
  @BindView(R.id.evaluate_activ_date) TextView activDateTextView;
  @BindView(R.id.evaluate_activ_address) TextView activAddressTextView;
  @BindView(R.id.evaluate_rating) RatingBar evaluateRatingBar;
  @BindView(R.id.evaluate_content_et) EditText contentEditText;
  @BindView(R.id.submit) Button submitButton;

  /**
   * Set only by populateViews, and used later by the submit handler for the order's ouid.
   */
  private OrderDetail order;

  public static void start(Context context, OrderDetail order) {
    Intent intent = new Intent(context, PlanEvaluateActivity.class);
    // The order is serialized here with Gson and parsed back with CommonUtils.fromJson in
    // populateViews, so both must agree on the JSON format.
    intent.putExtra(EXTRA_ORDER, new com.google.gson.Gson().toJson(order));
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_plan_evaluate);
    // Views must be bound before populateViews, which writes into them.
    ButterKnife.bind(this);
    setTitleText(getString(R.string.plan_evaluate));
    populateViews();
  }

  private void populateViews() {
    String json=getIntent().getStringExtra(EXTRA_ORDER);
    // A null result stops the screen at once, before any view is filled.
    order = CommonUtils.fromJson(json,OrderDetail.class);

    if (order == null) {
      finish();
      return;
    }

    // An order with isEvaluated of 1 gets a toast and the same comment-added broadcast as a
    // successful submit, then finish is called.
    if (order.getOrder().getIsEvaluated() == 1) {
      CommonUtils.showToast(context, "已经评价过该订单");
      BroadcastHelper.sendCommentAdded(LocalBroadcastManager.getInstance(context), order.getOuid());
      finish();
    }

    Activity2 activity = order.getActivityWrapper().getActivity();
    // Only the first photo URL is used, and an empty one hides the picture instead of loading it.
    if (!TextUtils.isEmpty(activity.getPhotoUrls().get(0))) {
      TalvivanUtil.loadImage(avtivPicImageView, activity.getPhotoUrls().get(0));
    } else {
      avtivPicImageView.setVisibility(View.GONE);
    }

    activTitleTextView.setText(activity.getTitle());
    // The date shown is taken from the order's first ticket.
    activDateTextView.setText(order.getOrderTicketList().get(0).getDateStr());
    activAddressTextView.setText(activity.getDisplayAddress());

    contentEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

        // Submitting needs at least 8 characters of comment
        if (editable.length() >= 8) {
          // Enabling depends only on the text length. The rating is checked separately when the
          // button is clicked.
          submitButton.setEnabled(true);
          submitButton.setBackgroundColor(getResources().getColor(R.color.talvivan_yellow));
          submitButton.setTextColor(getResources().getColor(R.color.talvivan_black_text4));
        } else {
          submitButton.setEnabled(false);
          submitButton.setBackgroundColor(getResources().getColor(R.color.btn_gray));
          submitButton.setTextColor(getResources().getColor(R.color.white));
        }
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // A rating below 1, for example an untouched bar at 0, only shows a toast and sends
        // nothing.
        if (evaluateRatingBar.getRating() < 1.0) {
          CommonUtils.showToast(context, "还没给活动评分呢");
        } else {

          // The rating is truncated to an int, so 3.5 stars is sent as 3. The comment is trimmed
          // before it is sent.
          new SalesApi(context).addSalesComment(order.getOuid(), (int) evaluateRatingBar.getRating(), contentEditText.getText().toString().trim(), new JsonCallback() {
            @Override
            public void onResponse(int errorCode, JSONObject data, String errorMessage) throws JSONException {

              // Only code 0 is handled, so any other code leaves the screen open with the input
              // intact.
              switch (errorCode) {
                case 0:

                  // The errorMessage given to the callback is used as the success toast text.
                  CommonUtils.showToast(context, errorMessage);
                  BroadcastHelper.sendCommentAdded(LocalBroadcastManager.getInstance(context), order.getOuid());
                  ((Activity)context).finish();
                  break;
              }
            }
          });
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Replaces the default back behavior: the activity closes only through the dialog's click
    // listener, so dismissing the dialog keeps the user on the form.
    CommonUtils.showConfirmDialog(this,"评价尚未提交，确定离开？", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity)context).finish();
      }
    });
  }

}
