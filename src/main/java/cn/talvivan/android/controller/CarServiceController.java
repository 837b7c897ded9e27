/*
 * Shows one car offer in a row layout. The constructor binds the row's views once through
 * ViewHolder, and bind copies a CarInfo into them. Counts pass through formatCount, so zero or
 * negative values appear as a dash. The car image gets a click listener that carries this
 * controller and the bound CarInfo. bind can be called again on the same row to show another car,
 * and each call overwrites every text and the listener.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.CarInfo;
import cn.talvivan.util.TalvivanUtil;

public class CarServiceController {

    Context context;
    View view;
    private ViewHolder viewHolder;

    public CarServiceController(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * carInfo must be non-null; each call replaces the image, the click listener and all seven
     * texts.
     */
    public void bind(CarInfo carInfo) {
        TalvivanUtil.loadImage(viewHolder.carImage, carInfo.getImageUrl());
        viewHolder.carImage.setOnClickListener(new CarImageClickListener(this, carInfo));
        viewHolder.carInfoText.setText(carInfo.getInfo());
        viewHolder.driveAgeText.setText(formatCount(carInfo.getDriveAge()));
        viewHolder.carAgeText.setText(formatCount(carInfo.getCarAge()));
        viewHolder.carSeatText.setText(formatCount(carInfo.getSeatNum()));
        // A price of 300 shows as the fixed prefix, "300" and the fixed suffix; a price of 0 puts
        // "-" between them.
        viewHolder.carPriceText.setText("价格：" + formatCount(carInfo.getPrice()) + "元/天");
        viewHolder.serviceNumText.setText("服务次数：" + formatCount(carInfo.getServiceNum()) + "次");
        // The route is appended as is, so a null route shows the text "null" after the prefix.
        viewHolder.serviceRouteText.setText("服务路线：" + carInfo.getServiceRoute());
    }

    // Non-positive values are shown as a dash.
    private String formatCount(int num) {
        // For example, -3 and 0 both give "-", while 7 gives "7".
        return num <= 0 ? "-" : String.valueOf(num);
    }

    class ViewHolder {
        @InjectView(R.id.plan_car_image)
        ImageView carImage;
        @InjectView(R.id.car_info_text)
        TextView carInfoText;
        @InjectView(R.id.drive_text)
        TextView driveAgeText;
        @InjectView(R.id.car_text)
        TextView carAgeText;
        @InjectView(R.id.sites_num_text)
        TextView carSeatText;
        @InjectView(R.id.car_price_text)
        TextView carPriceText;
        @InjectView(R.id.car_service_num_text)
        TextView serviceNumText;
        @InjectView(R.id.car_service_route_text)
        TextView serviceRouteText;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
