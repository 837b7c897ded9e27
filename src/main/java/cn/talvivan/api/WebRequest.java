package cn.talvivan.api;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.TextListener;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.DataCache;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.wxpay.HashUtil;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRequest {

	public static final String domainName = "app.example";
	public static final String offlineServerAddress = "203.0.113.10/server";
	public static final String offlineChatAddress = "203.0.113.20";

	public static final String chatServerHost = "chat.app.example";
	public static final int chatServerPort = 5222;

	public static String currentDomain;
	public static String currentChatServer;

	public static String httpBase;
	public static String httpsBase;

	public static String httpsApiBase;
	public static String httpApiBase;

	static {
		{
			String channelId = TalvivanUtil.getUmengChannel(TalvivanApp.getInstance());
			if("offline".equalsIgnoreCase(channelId)) {
				currentDomain = offlineServerAddress;
				currentChatServer = offlineChatAddress;
			} else {
				currentDomain = System.getProperty("talvivan.server", domainName);
				currentChatServer = chatServerHost;
			}
		}
		
		httpBase = "http://" + currentDomain;
		httpsBase = "https://" + currentDomain;

		httpsApiBase = "https://" + currentDomain + "/api";
		httpApiBase = "http://" + currentDomain + "/api";

	}

	public static String buildUrl(String path, boolean secure, boolean offline) {
		String apiBase = httpApiBase;
		if(offline) {
			apiBase = "http://" + offlineServerAddress + "/api";
		}
		String urlPrefix;
		if (!secure) {
			urlPrefix = apiBase;
		} else {
			urlPrefix = httpsApiBase;
		}
		return urlPrefix + path;
	}

	public static String fetchWebResult(Context context, String path,
			List<NameValuePair> paramList, boolean secure) {
		return fetchWebResultWithHost(context, path, paramList, secure, false);
	}

	public static String fetchWebResultWithHost(Context context, String path,
			List<NameValuePair> paramList, boolean secure, boolean offline) {
		String url = buildUrl(path, secure, offline);
		try {
			URL mUrl = new URL(url);
			HttpURLConnection con;

			if (secure) {
				// trust only the server certificate bundled in the assets
				HttpsURLConnection httpsCon = (HttpsURLConnection) mUrl.openConnection();
				InputStream certIs = context.getAssets().open("server.cer");

				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				Certificate ca = cf.generateCertificate(certIs);
				certIs.close();
				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
				keyStore.load(null, null);
				keyStore.setCertificateEntry("trust", ca);

				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(keyStore);

				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, tmf.getTrustManagers(), null);
				httpsCon.setSSLSocketFactory(ctx.getSocketFactory());
				con = httpsCon;
			} else {
				con = (HttpURLConnection) mUrl.openConnection();
			}

			con.setRequestProperty("User-Agent", TalvivanApp.userAgent);
			con.setRequestProperty("Cookie", buildCookie(context));

			con.setConnectTimeout(8000);

			if (paramList == null) {
				con.setRequestMethod("GET");
			} else {
				con.setRequestMethod("POST");
				if (paramList.isEmpty()) {
					con.setDoOutput(false);
				} else {
					con.setDoOutput(true);
					OutputStream os = con.getOutputStream();
					BufferedWriter writer = new BufferedWriter(
							new OutputStreamWriter(os, "UTF-8"));
					for (int i = 0; i < paramList.size(); i++) {
						NameValuePair kv = paramList.get(i);
						if (i > 0) {
							writer.append("&");
						}
						writer.append(URLEncoder.encode(kv.getName(), "UTF-8")
								+ "="
								+ URLEncoder.encode(kv.getValue(), "UTF-8"));
					}
					writer.flush();
					writer.close();
					os.close();
				}
			}
			con.connect();

			if (con.getResponseCode() == 200) {
				InputStream stream = con.getInputStream();
				StringBuilder builder = new StringBuilder();
				try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream))) {
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				}
				return builder.toString();
			}
		} catch (Exception e) {
			LogUtil.e("url error: " + path + " " + e.toString());
		}
		return null;
	}

	public static String buildCookie(Context context) {
		StringBuilder sb = new StringBuilder();
		String token = generateToken();
		String cid = TalvivanUtil.getUserCid(context);
		sb.append("DeviceType=2; ");
		sb.append("AppVer=").append(CommonUtils.getAppVersion(context))
				.append("; ");
		sb.append("CID=").append(cid).append("; ");
		sb.append("UUID=").append(TalvivanUtil.getUserUuid(context))
				.append("; ");
		sb.append("DeviceUUID=").append(TalvivanUtil.getSessionToken())
				.append("; ");
		sb.append("Token=").append(token).append("; ");
		String encrypt = HashUtil.encode("VUID_SALT_PLACEHOLDER" + token + cid, null);
		sb.append("VUID=").append(encrypt).append("; ");

		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		sb.append("IDFA=").append(deviceId).append("; ");
		sb.append("CityId=");
		if (TalvivanApp.getInstance().getCurrentCity() != null) {
			sb.append(TalvivanApp.getInstance().getCurrentCity().getCityId());
		} else {
			sb.append("110000");
		}
		sb.append("; ");
		Location location = TalvivanApp.location;
		if (location != null) {
			sb.append("LocLng=").append(location.getLongitude())
					.append("; ");
			sb.append("LocLat=").append(location.getLatitude())
					.append(";");
		} else {
			sb.append("LocLng=").append("; ");
			sb.append("LocLat=").append(";");
		}
		return sb.toString();
	}

	private static String generateToken() {
		long timestamp = System.currentTimeMillis();
		String token = HashUtil.encode("" + timestamp, null);
		return token;
	}

	@Deprecated
	public static void asyncGetString(final Context context, final String path,
			final TextListener listener) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					listener.onTextResult(msg.obj.toString());
				} else {
					listener.onTextResult(null);
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				String rt = fetchWebResultWithHost(context, path, null, false,
						false);
				Message m = handler.obtainMessage(0, rt);
				handler.sendMessage(m);
			}
		}.start();
	}

	@Deprecated
	public static void asyncPostString(final Context context, final String path,
			final List<NameValuePair> paramList, final TextListener listener) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					listener.onTextResult(msg.obj.toString());
				} else {
					listener.onTextResult(null);
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				String rt = fetchWebResultWithHost(context, path, paramList,
						false, false);
				Message m = handler.obtainMessage(0, rt);
				handler.sendMessage(m);
			}
		}.start();
	}

	public static void asyncWebResultCallFull(final Context context,
			final String path, final List<NameValuePair> paramList,
			final ResponseListener listener, final boolean hasH,
			final boolean offline) {
		LogUtil.e("asyncWebResultCall : " + path);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.obj != null) {
						String inputString = msg.obj.toString();
						// skip anything in front of the JSON object
						int bgn = 0;
						while (bgn < inputString.length()
								&& inputString.charAt(bgn) != '{') {
							bgn++;
						}
						String inputString2 = inputString.substring(bgn,
								inputString.length());
						try {
							JSONObject json = new JSONObject(inputString2);
							int statusCode = json.getInt("Status");
							JSONObject data = null;
							if (!json.getString("Data").equals("[]")) {
								data = json.getJSONObject("Data");
							}
							String msgStr = json.getString("Msg");
							if (statusCode != 0) {
								if (TalvivanApp.isRunning) {
									CommonUtils.showToast(
											context, msgStr);
								}
							}
							if (data != null) {
								DataCache.update(data);
							}
							listener.onResult(statusCode, data, msgStr);
						} catch (JSONException e) {
							LogUtil.e("jsonexception,:" + e.toString());
							listener.onResult(-99998, null, null);
						}
					} else {
						if (TalvivanApp.isRunning) {
							CommonUtils.showToastRes(context,
									R.string.network_error);
						}
						listener.onResult(-99999, null, null);
					}
				} catch (JSONException e) {
					LogUtil.e("error handling web data:" + path + ","
							+ e.toString());
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				long s = System.currentTimeMillis();
				String rt;
				if (paramList != null) {
					rt = fetchWebResultWithHost(context, path, paramList, hasH,
							offline);
				} else {
					rt = fetchWebResultWithHost(context, path, paramList,
							false, offline);
				}
				LogUtil.e("Test", path + "["
						+ (System.currentTimeMillis() - s) + "ms]");
				Message m = handler.obtainMessage(0, rt);
				handler.sendMessage(m);
			}
		}.start();
	}

	public static void asyncWebResultCallFlag(final Context context,
			final String path, final List<NameValuePair> paramList,
			final ResponseListener listener, final boolean offline) {
		asyncWebResultCallFull(context, path, paramList, listener, false,
				offline);
	}

	public static void asyncWebResultCall(final Context context,
			final String path, final List<NameValuePair> paramList,
			final ResponseListener listener) {
		asyncWebResultCallFull(context, path, paramList, listener, false, false);
	}

	@Deprecated
	public static void asyncGetUploadToken(Context context, String kind,
			ResponseListener listener) {
		List<NameValuePair> pl = new ArrayList<NameValuePair>();
		pl.add(new NameValuePair("Type", kind));
		asyncWebResultCall(context, "/qiniu/uptoken/", pl, listener);
	}

	@Deprecated
	public static void asyncSendAuthCode(Context context, String telphone,
			String type, ResponseListener listener) {
		List<NameValuePair> pl = new ArrayList<NameValuePair>();
		pl.add(new NameValuePair("Telephone", telphone));
		pl.add(new NameValuePair("Type", type));
		asyncWebResultCallFull(context, "/phone/authcode/send/", pl, listener,
				true, false);
	}

	@Deprecated
	public static void asyncVerifyAuthCode(Context context, String telephone,
			String authCode, ResponseListener listener) {
		List<NameValuePair> pl = new ArrayList<NameValuePair>();
		pl.add(new NameValuePair("Telephone", telephone));
		pl.add(new NameValuePair("AuthCode", authCode));
		asyncWebResultCallFull(context, "/phone/authcode/verify/", pl, listener,
				true, false);
	}

	public static void switchToOnlineServer() {
		currentDomain = WebRequest.domainName;
		currentChatServer = WebRequest.chatServerHost;
		httpApiBase = "http://" + currentDomain + "/api";
		httpsApiBase = "https://" + currentDomain + "/api";
	}

	public static void switchToOfflineServer() {
		currentDomain = WebRequest.offlineServerAddress;
		currentChatServer = WebRequest.offlineChatAddress;
		httpApiBase = "http://" + currentDomain + "/api";
		httpsApiBase = "https://" + currentDomain + "/api";
	}

}
