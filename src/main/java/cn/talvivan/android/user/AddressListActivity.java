/*
 * Shows the user's delivery addresses in a pull-to-refresh list that starts from a cached JSON
 * copy and then reloads from the server. onCreate fills the shared addresses list from runtime
 * preferences, builds the adapter around that same list, and schedules a refresh whose handler
 * calls loadAddresses. A successful response replaces the list contents and rewrites the cache.
 * Row long-clicks open a dialog for setting the default or deleting, and the adapter listens for
 * local broadcasts to remove, replace or reload entries. When the create-order value is passed
 * under the order key, tapping a row returns that address as JSON.
 */
package cn.talvivan.android.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.Address2;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimePrefs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends LoadingSubpageActivity {
    /**
     * Intent extra key with two uses: it requests pick mode on the way in and carries the chosen
     * address JSON back out.
     */
    public static final String KEY_ORDER = "key_order";
    /**
     * Value of the order extra that makes a row tap return the tapped address.
     */
    public static final String CREATE_ORDER = "creat_order";

    /**
     * Opens the list in browse mode; no order extra is set, so tapping a row does not finish the
     * screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.button_add) Button addButton;

    /**
     * Assigned at the end of onCreate; the first refresh runs only after a delay, so this is set
     * before loadAddresses uses it.
     */
    UserApi addressService;
    protected PullToRefreshRecyclerView refreshList;

    /**
     * Shared by the activity, the adapter and the broadcast receiver; loadAddresses and the
     * receiver change it in place, so the adapter keeps seeing the same list object.
     */
    private List<Address2> addresses = new ArrayList<Address2>();
    private BaseRecyclerAdapter adapter;
    /**
     * The wrapper, not the inner adapter, is attached to the RecyclerView, so position
     * notifications such as removals and changes are sent to it.
     */
    private LoadMoreAdapter adapterWrapper;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.activity_address_list);
        ButterKnife.inject(this);
        setTitle(R.string.delivery_address);

        // Gson returns null when the cached string is null or empty, hence the empty-list fallback
        // below.
        addresses = new com.google.gson.Gson().fromJson(RuntimePrefs.getInstance(context).getAddressList(),
                new com.google.gson.reflect.TypeToken<List<Address2>>() {
                }.getType());
        if (addresses == null) {
            addresses = new ArrayList<Address2>();
        }
        // Must come after the parse, because the adapter is built around whichever list object
        // addresses holds at this point.
        setupList();
        // The delayed refresh reaches onRefresh in setupList, which is how the first server load
        // of loadAddresses happens about 550 ms after creation.
        stopRefreshLater();

        addButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            EditAddressActivity.start(AddressListActivity.this);
        } });

        addressService = new UserApi(this);
    }

    private void setupList() {
        adapter = new AddressAdapter(this, addresses);

        refreshList = (PullToRefreshRecyclerView) findViewById(R.id.fragment_common_list);
        // Only pulling down from the top is allowed, and each pull reloads the whole list.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = refreshList.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        dividerDecoration.setDividerHeightDp(1);
        recyclerView.addItemDecoration(dividerDecoration);
        // With no item animator, the removals and changes sent by the receiver update rows without
        // animation.
        recyclerView.setItemAnimator(null);
        adapterWrapper = new LoadMoreAdapter(this, adapter);
        recyclerView.setAdapter(adapterWrapper);

        refreshList.setScrollingWhileRefreshingEnabled(true);
        // loadAddresses replaces the whole list, so there is no paging step and onLoadMore stays
        // empty.
        refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override public void onRefresh() {
                loadAddresses();
            }

            @Override public void onLoadMore() {

            }
        });

        // Pick mode is active only when the caller passed CREATE_ORDER under KEY_ORDER; otherwise
        // rows react only to long-clicks and the edit button.
        if (CREATE_ORDER.equals(getIntent().getStringExtra(KEY_ORDER))) {
            adapterWrapper.setItemClickListener(new OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    // The wrapper's position is used directly as an index into addresses; for
                    // example, tapping the third row serializes addresses.get(2).
                    String addressStr = new com.google.gson.Gson().toJson(addresses.get(position));
                    finishWithResult(addressStr);
                }
            });
        }
    }

    // Starts a pull-to-refresh on the list after a short delay.
    private void stopRefreshLater(){
        // The Handler uses the looper of the thread running onCreate or the broadcast receiver, so
        // setRefreshing runs on the UI thread. This is scheduled again for every address-changed
        // broadcast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshList.setRefreshing();
            }
        }, 550);
    }

    /**
     * The incoming intent is reused as the result, with the order extra overwritten by the address
     * JSON, so the caller reads the chosen address under KEY_ORDER.
     */
    private void finishWithResult(String addressStr) {
        getIntent().putExtra(KEY_ORDER, addressStr);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Fetches the addresses. When status is 0, it replaces the list contents in place and caches
     * the raw JSON array for the next onCreate.
     */
    private void loadAddresses() {
        ResponseListener listener = new ResponseListener() {
            @Override public void onResponse(int status, JSONObject response, String msg)
                    throws JSONException {
                // The refresh ends before the status check, so a failed request does not leave the
                // list refreshing. On failure, the current rows and the cache stay unchanged.
                refreshList.onRefreshComplete();
                if (status != 0) {
                    return;
                }
                LogUtil.json("address list", response);
                // Because the list is cleared first, originSize is always 0. As a result,
                // showNoMore fires only when the server returns no addresses.
                addresses.clear();
                int originSize = addresses.size();
                // A response without UserAddrList is treated as an empty list, and "[]" is cached,
                // so the next start parses to an empty list.
                String data = response.has("UserAddrList")
                        ? response.getString("UserAddrList") : null;
                List<Address2> list = data != null ? new com.google.gson.Gson().fromJson(data,
                        new com.google.gson.reflect.TypeToken<List<Address2>>() { }.getType())
                        : new ArrayList<Address2>();
                for (Address2 a : list) {
                    addresses.add(a);
                }
                adapter.notifyDataSetChanged();
                if (addresses.size() == originSize) {
                    adapterWrapper.showNoMore();
                }
                // The wrapper is what the RecyclerView observes, so it is notified after the inner
                // adapter and after any showNoMore.
                adapterWrapper.notifyDataSetChanged();
                // Writing the raw server array keeps the cache in the exact format onCreate
                // parses.
                RuntimePrefs.getInstance(AddressListActivity.this.context).setAddressList(
                        data != null ? data : "[]");

            }
        };
        addressService.getAddressListV6(listener);
    }

    /**
     * Dialog item 0 sets the address as default and item 1 asks to delete it; any other index does
     * nothing.
     */
    private void showActionDialog(final Address2 address) {
        CommonUtils.showListDialog(this, R.string.option, R.array.address_action_array,
                new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        setDefaultAddress(address);
                        break;
                    }
                    case 1: {
                        confirmDelete(address);
                        break;
                    }
                }
            }
        });
    }

    /**
     * On success this only broadcasts a change and does not edit the list; the default mark in the
     * rows changes only after a later reload.
     */
    private void setDefaultAddress(final Address2 address) {
        addressService.setDefaultAddress(address, new ResponseListener() {
            @Override public void onResponse(int status, JSONObject response, String msg)
                    throws JSONException {
                if (status != 0) {
                    return;
                }
                BroadcastHelper.sendAddressChanged(LocalBroadcastManager.getInstance(
                        AddressListActivity.this.context));
            }
        });
    }

    private void editAddress(Address2 address) {
        EditAddressActivity.start(address, this);
    }

    /**
     * The server delete runs from the confirm dialog's listener. On success, the address id is
     * broadcast instead of the row being removed here; removal is left to the adapter's receiver
     * when a deletion broadcast with that id arrives.
     */
    private void confirmDelete(final Address2 address) {
        CommonUtils.showConfirmDialog(this, "确定要删除收货地址吗？",
                new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                addressService.deleteAddress(address, new ResponseListener() {
                    @Override public void onResponse(
                            int status, JSONObject response, String msg) throws JSONException {
                        if (status != 0) {
                            return;
                        }
                        BroadcastHelper.sendAddressDeleted(LocalBroadcastManager.getInstance(
                                context), address.getAddrUid());
                    }
                });
            }
        });
    }

    /**
     * Holds the views of one row; ButterKnife.inject assigns the fields from itemView, so they
     * stay package-visible for the injector.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.delivery_name) TextView nameView;
        @InjectView(R.id.delivery_phone) TextView phoneView;
        @InjectView(R.id.delivery_address) TextView addressView;
        @InjectView(R.id.check_img) ImageView checkImg;
        @InjectView(R.id.button_edit) ImageButton editButton;
        @InjectView(R.id.main_root) View rootView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Besides binding rows, keeps the shared addresses list in step with local broadcasts while
     * the adapter is attached to the RecyclerView.
     */
    private class AddressAdapter extends BaseRecyclerAdapter<Address2> {
        private LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(context);
        private BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Deletion runs a linear search for the first entry with the broadcast id, then
                // removes it from the shared list and notifies that index. An unknown id logs
                // index = -1 and changes nothing.
                if ("intent_address_deleted".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    int index = -1;
                    for (int i = 0; i < addresses.size(); i++) {
                        if (guid.equals(addresses.get(i).getAddrUid())) {
                            index = i;
                            break;
                        }
                    }
                    LogUtil.log("index = " + index);
                    if (index != -1) {
                        addresses.remove(index);
                        adapterWrapper.notifyItemRemoved(index);
                    }
                } else if ("intent_address_update".equals(action)) {
                    String addressJsonStr = intent.getStringExtra(
                            "extra_address");
                    Address2 updatedAddress = new com.google.gson.Gson().fromJson(
                            addressJsonStr, Address2.class);
                    String guid = updatedAddress.getAddrUid();
                    for (int i = 0; i < addresses.size(); i++) {
                        if (guid.equals(addresses.get(i).getAddrUid())) {
                            addresses.set(i, updatedAddress);
                            adapterWrapper.notifyItemChanged(i);
                        }
                    }
                } else if ("intent_address_changed".equals(action)) {
                    // A general change schedules a full reload, just as a pull-down would.
                    stopRefreshLater();
                }
            }
        };

        public AddressAdapter(Context context, List<Address2> dataList) {
            super(context, dataList);
        }

        /**
         * Registering on attach and unregistering on detach ties the receiver's lifetime to the
         * list, so broadcasts stop being handled once the RecyclerView drops the adapter.
         */
        @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{
                    "intent_address_update",
                    "intent_address_deleted",
                    "intent_address_changed"});
        }

        @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            broadcastManager.unregisterReceiver(receiver);
        }

        /**
         * Only one row layout exists, so viewType is not consulted.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_address, parent, false);
            return new AddressViewHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The unchecked cast holds because onCreateViewHolder creates only AddressViewHolder
            // instances.
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            final Address2 address = getItem(position);
            addressViewHolder.nameView.setText(address.getName());
            addressViewHolder.phoneView.setText(address.getTelephone());
            // City name and detail are joined with no separator in between.
            addressViewHolder.addressView.setText(address.getCityName() + address.getAddrDetail());
            addressViewHolder.nameView.setText(address.getName());
            // Non-default rows use INVISIBLE rather than GONE, so the check mark keeps its space
            // and the row layout stays the same.
            if (address.getIsDefault() == 1) {
                addressViewHolder.checkImg.setVisibility(View.VISIBLE);
            } else {
                addressViewHolder.checkImg.setVisibility(View.INVISIBLE);
            }
            // One listener serves both the row and the edit button; returning true consumes the
            // long press, so it is not also treated as a click.
            View.OnLongClickListener longClickListener =
                    new View.OnLongClickListener() {
                @Override public boolean onLongClick(View view) {
                    showActionDialog(address);
                    return true;
                }
            };
            addressViewHolder.rootView.setOnLongClickListener(longClickListener);
            addressViewHolder.editButton.setOnLongClickListener(longClickListener);
            // Listeners are set again on every bind because holders are reused for other
            // positions; each closure captures the address bound at this moment.
            addressViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    editAddress(address);
                }
            });
        }
    }
}
