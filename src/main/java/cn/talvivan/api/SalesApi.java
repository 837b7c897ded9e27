/*
 * Sends a sales-order comment or an order deletion to v6 API paths through request from BaseApi.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

public class SalesApi extends BaseApi {
    public SalesApi(Context context) {
        super(context);
    }

    /**
     * 添加售卖服务评论
     *
     * @param ouid
     * @param score
     * @param content
     * @param callback
     */
    public void addSalesComment(String ouid, int score, String content, JsonCallback callback) {
        // Ouid names the order, Score is passed to add as an int, and Content follows.
        request("/v6/sales/comment/add/",
                new ParamBuilder().add("Ouid", ouid)
                        .add("Score", score)
                        .add("Content", content)
                        .build(),
                callback);
    }

    public void deleteSalesOrder(String ouid, JsonCallback callback) {
        // Deletion sends only Ouid.
        request("/v6/sales/order/del/",
                new ParamBuilder().add("Ouid", ouid)
                        .build(),
                callback);
    }
}
