/*
 * Creates or edits one delivery address that can arrive as a JSON extra, then posts it through
 * UserApi.addAddress. onCreate binds views, wires the back and save actions and fills the form
 * through loadAddress, and only then attaches a watcher that raises isDirty. The city field opens
 * SelectCityActivity, and onActivityResult stores the chosen id in the shared address object;
 * saveAddress requires that id before it copies the other fields and posts. On success a local
 * broadcast says whether an address was added or updated, and the screen closes.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.Address2;
import cn.talvivan.model.City2;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends LoadingSubpageActivity {

	public static final int REQUEST_CITY = 1;
	public static final String EXTRA_ADDRESS = "address";

	@InjectView(R.id.address_edit_name)
	RelativeLayout addressEditName;
	@InjectView(R.id.address_edit_name_text)
	EditText addressEditNameText;
	@InjectView(R.id.address_edit_phone)
	RelativeLayout addressEditPhone;
	@InjectView(R.id.address_edit_phone_text)
	EditText addressEditPhoneText;
	@InjectView(R.id.address_edit_id)
	RelativeLayout addressEditID;
	@InjectView(R.id.address_edit_id_text)
	EditText addressEditIDText;
	@InjectView(R.id.address_edit_city)
	RelativeLayout addressEditCity;
	@InjectView(R.id.address_edit_city_text)
	EditText addressEditCityText;
	@InjectView(R.id.address_edit_detail)
	RelativeLayout addressEditDetail;
	@InjectView(R.id.address_edit_detail_text)
	EditText addressEditDetailText;

	private boolean isDirty = false;
	private UserApi addressApi;
	/**
	 * Chooses which broadcast follows a successful save; it is false only when an address was
	 * parsed from the intent.
	 */
	private boolean isNew = true;
	private Address2 address;

	/**
	 * Serialises the address with Gson so that loadAddress can rebuild it from the string extra
	 * and open the form in edit mode.
	 */
	public static void start(Address2 address, Context context) {
		Intent intent = new Intent(context, EditAddressActivity.class);
		intent.putExtra(EXTRA_ADDRESS, (new com.google.gson.Gson()).toJson(address));
		context.startActivity(intent);
	}

	/**
	 * Puts no extra, so getStringExtra in loadAddress returns null.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, EditAddressActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_edit_address);
		ButterKnife.inject(this);
		setHeaderLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isDirty) {
					// With unsaved edits a confirm dialog appears; its first handler saves and its
					// second finishes without saving.
					CommonUtils.showConfirmDialog(
							EditAddressActivity.this,
							"地址未保存，是否退出？",
							"确定退出",
							"继续编辑",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									saveAddress();
								}
							},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							});
				} else {
					finish();
				}
			}
		});
		showMenuText(R.string.save, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveAddress();
			}
		});

		addressApi = new UserApi(context);
		// Runs before the watcher is attached below, so the setText calls that prefill an existing
		// address do not mark the form dirty.
		loadAddress();
		TextWatcher dirtyWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isDirty = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		addressEditNameText.addTextChangedListener(dirtyWatcher);
		addressEditPhoneText.addTextChangedListener(dirtyWatcher);
		addressEditIDText.addTextChangedListener(dirtyWatcher);
		// The city field gets no watcher; it changes only through onActivityResult, which sets
		// isDirty itself.
		addressEditDetailText.addTextChangedListener(dirtyWatcher);
	}

	private void loadAddress() {
		String addressJson = getIntent().getStringExtra(EXTRA_ADDRESS);
		address = CommonUtils.fromJson(addressJson, Address2.class);

		addressEditCityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(EditAddressActivity.this, SelectCityActivity.class);
				startActivityForResult(intent, REQUEST_CITY);
			}
		});


		// A parsed address switches to edit mode and prefills the form. Otherwise an empty
		// Address2 is created, so the setters and the city id check in saveAddress have an object
		// to work on.
		if (address != null) {
			isNew = false;
			setTitle(R.string.edit_delivery_address);
			addressEditNameText.setText(address.getName());
			addressEditPhoneText.setText(address.getTelephone());
			addressEditIDText.setText(address.getIdCard());
			addressEditCityText.setText(address.getCityName());
			addressEditDetailText.setText(address.getAddrDetail());
		} else {
			isNew = true;
			setTitle(R.string.add_delivery_address);
			address = new Address2();
		}
	}

	private void saveAddress() {
		// A city id of 0 counts as no region chosen, so the save stops with a prompt before any
		// loading state or request.
		if (address.getCityId() == 0) {
			CommonUtils.showToast(this, "请选择所在地区");
			return;
		}
		showLoading();
		address.setName(addressEditNameText.getText().toString());
		address.setTelephone(addressEditPhoneText.getText().toString());
		address.setIdCard(addressEditIDText.getText().toString());
		address.setAddrDetail(addressEditDetailText.getText().toString());

		addressApi.addAddress(address, new ResponseListener() {

			@Override
			public void onResponse(int status, JSONObject data,
								   String msg) throws JSONException {
				dismissProgress();
				// Status 0 is success: listeners get either a plain change notice for a new
				// address or the updated address as JSON, then RESULT_OK is set and the screen
				// closes. Any other status shows the server message and keeps the form open for
				// another try.
				if (status == 0) {
					LogUtil.json("add address", data);
					if (isNew) {
						BroadcastHelper.sendAddressChanged(LocalBroadcastManager.getInstance(context));
					} else {
						BroadcastHelper.sendAddressUpdate(LocalBroadcastManager.getInstance(context), (new com.google.gson.Gson()).toJson(address));
					}

					CommonUtils.showToastRes(context, R.string.operation_success);
					setResult(RESULT_OK);
					finish();
				} else {
					CommonUtils.showToast(context, msg);
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-null result from the city request is used, whatever its result code; the
		// address keeps just the city id, while the name goes into the field for display.
		if (requestCode == REQUEST_CITY && data != null) {
			City2 city = SelectCityActivity.getCityFromIntent(data);
			address.setCityId(city.getCityId());
			addressEditCityText.setText(city.getCityName());
			isDirty = true;
		}
	}
}
