package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.model.CarInfo;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.Plan;
import cn.talvivan.model.TourPic;
import cn.talvivan.model.TourWall;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page list of a service provider, in two tabs. The service tab (0) shows the provider's
 * car, when there is one, then the plans the provider takes partners for. The info tab (1) shows
 * what any user's home page shows: tour pics and the profile with its evaluations
 * (UserHomeListAdapter, without the plans).
 */
public class UserHomeProAdapter extends BaseAdapter {
    public static final int TAB_SERVICE = 0;
    public static final int TAB_INFO = 1;

    private static final int TYPE_CAR = 22;
    private static final int TYPE_PLAN = 23;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Plan> partnerPlans;
    private final UserHomeListAdapter infoAdapter;
    private CarInfo carInfo;
    private int tab = TAB_SERVICE;

    public UserHomeProAdapter(Context context, User user, CarInfo carInfo, List<Plan> partnerPlans,
                              List<EvalDraft> evaluations, List<TourPic> tourPics, List<TourWall> tourWalls) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carInfo = carInfo;
        this.partnerPlans = partnerPlans;
        this.infoAdapter = new UserHomeListAdapter(context, new ArrayList<Plan>(), tourPics, tourWalls, user, evaluations);
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setUser(User user) {
        infoAdapter.setUser(user);
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    private int carRows() {
        return carInfo != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        return tab == TAB_INFO ? infoAdapter.getCount() : carRows() + partnerPlans.size();
    }

    @Override
    public Object getItem(int position) {
        if (tab == TAB_INFO) {
            return infoAdapter.getItem(position);
        }
        return position < carRows() ? carInfo : partnerPlans.get(position - carRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The info tab's types run below 22, as UserHomeListAdapter numbers them.
        return 25;
    }

    @Override
    public int getItemViewType(int position) {
        if (tab == TAB_INFO) {
            return infoAdapter.getItemViewType(position);
        }
        return position < carRows() ? TYPE_CAR : TYPE_PLAN;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (tab == TAB_INFO) {
            return infoAdapter.getView(position, convertView, parent);
        }
        if (getItemViewType(position) == TYPE_CAR) {
            View view = convertView != null ? convertView
                    : inflater.inflate(R.layout.item_car_service, parent, false);
            TalvivanUtil.loadImage((ImageView) view.findViewById(R.id.plan_car_image), carInfo.getCarPicUrl());
            ((TextView) view.findViewById(R.id.car_info_text)).setText(carInfo.getBrand() + " " + carInfo.getType());
            ((TextView) view.findViewById(R.id.drive_text)).setText("驾龄" + carInfo.getDriveAge() + "年");
            ((TextView) view.findViewById(R.id.car_text)).setText("车龄" + carInfo.getCarAge() + "年");
            ((TextView) view.findViewById(R.id.sites_num_text)).setText(carInfo.getSeatsNum() + "座");
            ((TextView) view.findViewById(R.id.car_price_text)).setText("¥" + carInfo.getRoutePrice());
            ((TextView) view.findViewById(R.id.car_service_num_text)).setText("服务" + carInfo.getServiceNum() + "次");
            ((TextView) view.findViewById(R.id.car_service_route_text)).setText(carInfo.getServiceRoute());
            return view;
        }
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.plan_info_partner_list_item, parent, false);
            view.setTag(new PlanInfoViewHolder(view, context));
        }
        PlanInfoViewHolder holder = (PlanInfoViewHolder) view.getTag();
        holder.reset();
        holder.bind((Plan) getItem(position));
        return view;
    }
}
