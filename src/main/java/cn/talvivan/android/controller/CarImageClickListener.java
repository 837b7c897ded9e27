package cn.talvivan.android.controller;

import android.text.TextUtils;
import android.view.View;

import cn.talvivan.model.CarInfo;
import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on a car row's photo shows the photo full size.
 */
class CarImageClickListener implements View.OnClickListener {
    private final CarServiceController controller;
    private final CarInfo carInfo;

    CarImageClickListener(CarServiceController controller, CarInfo carInfo) {
        this.controller = controller;
        this.carInfo = carInfo;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(carInfo.getImageUrl())) {
            TalvivanUtil.showSingleImage(controller.context, carInfo.getImageUrl());
        }
    }
}
