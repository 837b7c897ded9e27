/*
 * Turns an AMap SDK error code into a message for the user: showErrorCode matches each listed code
 * to a Chinese description, shows it in a long Toast and writes a framed block to the Android log
 * under AMAP_ERROR. For a listed code, the switch throws an AMapException carrying the text, and
 * the surrounding catch turns it into the Toast and the log block. A code not listed is handled
 * directly in the switch's default branch. The separator line is built once in a static
 * initializer and shared by every log block. showToast and showToastRes are plain long-duration
 * Toast shortcuts for text and for string resources.
 */
package cn.talvivan.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * 高德地图错误工具类
 *
 */
public class AMapErrorHelper {
    /**
     * Log tag for every line written by logLine, so one logcat filter on this tag shows whole
     * error blocks.
     */
    public static final String TAG = "AMAP_ERROR";
    final static String  LINE_CHAR = "=";
    final static String  BORDER_CHAR = "|";
    /**
     * Width of the separator; the static block repeats LINE_CHAR this many times, giving 80 '='
     * characters.
     */
    final static  int LINE_WIDTH = 80;
    /**
     * Holds the separator after class initialization; it is empty only until the static block
     * below has run.
     */
    static String LINE ="";

    static {
        StringBuilder sb  = new StringBuilder();

        for(int i=0;i<LINE_WIDTH;i++) {
            sb.append(LINE_CHAR);
        }

        LINE = sb.toString();
    }
    /**
     *
     * 方法说明：Toast提示信息
     *
     * @param context
     * @param str
     */
    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * res must be a string resource id, since Toast.makeText looks it up through the context's
     * resources; an id with no such resource throws Resources.NotFoundException there.
     */
    public static void showToastRes(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_LONG).show();
    }

    /**
     * Must run on a thread with a Looper, because both paths call Toast.show. Example: errorCode
     * 1002 throws an AMapException with the invalid-key text, and the catch shows that text and
     * logs it with code 1002. Example: errorCode 5000 matches no case, so the default branch shows
     * '查询失败：5000' and logs '查询失败' with 5000.
     */
    public static void showErrorCode(Context context, int errorCode) {
        try {
            // Every listed case ends in a throw, so no case falls through to the next; only the
            // thrown message differs between them.
            switch (errorCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                // Reached only for codes not listed above; nothing is thrown on this path, so the
                // catch does not also report it.
                default:
                    Toast.makeText(context,
                            "查询失败：" + errorCode, Toast.LENGTH_LONG).show();
                    logErrorDetail("查询失败", errorCode);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
            logErrorDetail(e.getMessage(), errorCode);
        }
    }

    /**
     * Writes one framed block: a separator, a space-padded title, a separator, the message, the
     * code, a blank spacer, lookup guidance with a reference line, a support note and a closing
     * separator. Each part is its own Log.i entry, so logcat keeps them in this order.
     */
    private static void logErrorDetail(String message, int code) {
        logLine(LINE);
        logLine("                                   错误信息                                     ");
        logLine(LINE);
        logLine(message);
        logLine("错误码: " + code);
        logLine("                                                                               ");
        logLine("如果需要更多信息，请根据错误码到以下地址进行查询");
        logLine("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        logLine("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        logLine(LINE);

    }

    private static void logPadded(String message) {

        if(message.length() < (LINE_WIDTH-2)) {
            StringBuilder sb  = new StringBuilder();
            sb.append(BORDER_CHAR).append(message);

            for(int i=0;i<(LINE_WIDTH-2-message.length());i++) {
                sb.append(" ");
            }
            sb.append(BORDER_CHAR);

            logLine(sb.toString());
        } else {
            String part = "|" + message.substring(0, LINE_WIDTH - 2) + "|";
            logLine(part);
            logPadded(message.substring(LINE_WIDTH-2));
        }


    }

    /**
     * All log output goes through here, at info level under TAG.
     */
    private static void logLine(String msg) {
        Log.i(TAG, msg);
    }

}
