/*
 * Maps photo listing, search, publishing, likes, comments and shares onto v6 API paths, passing
 * each request's name/value pairs from ParamBuilder to request from BaseApi. Only getPhotoDetail
 * puts the id in the path and sends no pairs.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

import java.util.List;

public class PhotoApi extends BaseApi {
    /**
     * The Context goes to BaseApi.
     */
    public PhotoApi(Context context) {
        super(context);
    }

    /**
     * 获取活动相关照片
     *
     * @param auid     活动UID
     * @param orderStr 排序参数
     * @param callback
     */
    public void getActivPhotoList(String auid, String orderStr, JsonCallback callback) {
        // Auid selects the activity and OrderStr follows it.
        request("/v6/activ/photo/list/", new ParamBuilder().add("Auid", auid).add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 通过关键字搜索照片
     *
     * @param text     搜索关键字
     * @param orderStr 排序参数
     * @param callback
     */
    public void searchPhotosByText(String text, String orderStr, JsonCallback callback) {
        // The search text goes under the Text key.
        request("/v6/photo/search/text/", new ParamBuilder().add("Text", text).add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 删除照片
     *
     * @param puid
     * @param callback
     */
    public void deletePhoto(String puid, JsonCallback callback) {
        // Deletion sends only Puid.
        request("/v6/photo/del/", new ParamBuilder().add("Puid", puid).build(), callback);
    }

    /**
     * 获取用户照片
     *
     * @param uuid     用户ID
     * @param orderStr 排序参数
     * @param callback
     */
    public void getUserPhotoList(String uuid, String orderStr, JsonCallback callback) {
        // Uuid selects whose photos are listed.
        request("/v6/user/photo/list/", new ParamBuilder().add("Uuid", uuid).add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 获取照片喜欢列表
     *
     * @param orderStr 排序参数
     * @param puid     照片ID
     * @param callback
     */
    public void getPhotoLikeList(String orderStr, String puid, JsonCallback callback) {

        // OrderStr comes first here, both in the arguments and in the pairs, unlike the other list
        // calls in this class.
        request("/v6/photo/like/list/", new ParamBuilder().add("OrderStr", orderStr).add("Puid", puid).build(), callback);
    }

    /**
     * 获取瀑布流照片列表
     *
     * @param orderStr
     * @param callback
     */
    public void getFlowPhotoList(String orderStr, JsonCallback callback) {
        // The flow, hot and local lists each send OrderStr alone and differ only in path.
        request("/v6/photo/list/flow/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 获取热门列表
     *
     * @param orderStr
     * @param callback
     */
    public void getHotPhotoList(String orderStr, JsonCallback callback) {
        request("/v6/photo/list/hot/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 获取同城列表
     *
     * @param orderStr
     * @param callback
     */
    public void getLocalPhotoList(String orderStr, JsonCallback callback) {
        request("/v6/photo/list/local/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 发布照片
     *
     * @param type
     * @param photoUrls
     * @param placeName
     * @param content
     * @param activAuid
     * @param callback
     */
    public void publishPhoto(int type, List<String> photoUrls, String placeName, String content, String activAuid, JsonCallback callback) {
        // type is passed to add as an int, and photoUrls is passed as the list itself under the
        // PhotoUrls key.
        request("/v6/photo/publish/", new ParamBuilder().add("Type", type)
                .add("PhotoUrls", photoUrls)
                .add("PlaceName", placeName)
                .add("Content", content)
                .add("ActivAuid", activAuid)
                .build(), callback);
    }

    public void getPhotoDetail(String puid, JsonCallback callback) {
        // The id is appended to the path, e.g. p1 gives /v6/photo/detail/p1.
        request("/v6/photo/detail/" + puid, (List) null, callback);
    }

    public void getPhotoCommentList(String puid, String orderStr, JsonCallback callback) {
        request("/v6/photo/comment/list/", new ParamBuilder().add("Puid", puid).add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 点赞
     *
     * @param puid
     * @param callback
     */
    public void likePhoto(String puid, JsonCallback callback) {
        // Like and unlike send the same single Puid pair to different paths.
        request("/v6/photo/like/add/", new ParamBuilder().add("Puid", puid).build(), callback);
    }

    /**
     * 取消点赞
     *
     * @param puid
     * @param callback
     */
    public void unlikePhoto(String puid, JsonCallback callback) {
        request("/v6/photo/like/del/", new ParamBuilder().add("Puid", puid).build(), callback);
    }

    public void addPhotoComment(String puid, String content, String replyCuid, JsonCallback callback) {
        // ReplyCuid is always passed to add, whatever its value, after Puid and Content.
        request("/v6/photo/comment/add/", new ParamBuilder().add("Puid", puid).add("Content", content).add("ReplyCuid", replyCuid).build(), callback);
    }

    public void deletePhotoComment(String cuid, JsonCallback callback) {
        // Deletion needs only the comment id Cuid.
        request("/v6/photo/comment/del/", new ParamBuilder().add("Cuid", cuid).build(), callback);
    }

    /**
     * 照片分享
     *
     * @param puid
     * @param callback
     */
    public void sharePhoto(String puid, JsonCallback callback) {
        // Sharing sends only Puid.
        request("/v6/photo/share/add/", new ParamBuilder().add("Puid", puid).build(), callback);
    }
}
