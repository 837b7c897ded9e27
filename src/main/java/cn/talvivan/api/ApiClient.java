/*
 * Sends requests to the app's API server and hands the results back to callers. The static block
 * picks the production or dev host from the app's channel or a system property, then derives the
 * base URLs. buildUrl joins a base with a path. httpRequest opens the connection, sets User-Agent
 * and the cookie from buildCookie, sends a GET or a form POST, and returns the body or null. The
 * async methods run httpRequest on a new thread and post its result to a Handler created on the
 * calling thread, where asyncWebCall also unpacks the Status, Data and Msg envelope.
 */
package cn.talvivan.api;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.StringCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.DataCache;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.wxpay.HashUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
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

public class ApiClient {
	/**
	 * Host from which the base URLs are built; for the dev host it includes a path. It is written
	 * by the static block and by the two switch methods at the end.
	 */
	public static String host;
	/**
	 * Chat server host, set together with host in the static block and in both switch methods.
	 */
	public static String chatHost;

	public static final String DOMAIN = "service.example";
	public static final String DEV_DOMAIN = "dev.service.example/app";
	public static final String CHAT_HOST = "chat.service.example";
	public static final String DEV_CHAT_HOST = "203.0.113.10";
	public static final int CHAT_PORT = 5222;

	/**
	 * Scheme-plus-host roots set only in the static block; useProductionServer and useDevServer
	 * rewrite only the two /api bases below.
	 */
	public static String httpBase;
	public static String httpsBase;
	/**
	 * Bases that buildUrl puts in front of every path; each is a root with /api appended.
	 */
	public static String httpApiBase;
	public static String httpsApiBase;

	static {
		// 根据渠道服务器状态进行加载
		if ("offline".equalsIgnoreCase(TalvivanUtil.getUmengChannel(
				TalvivanApp.getInstance()))) {
			// An "offline" channel, matched ignoring case, points both hosts at the dev server.
			// This block runs on first use of the class and calls TalvivanApp.getInstance() at
			// that time.
			host = DEV_DOMAIN;
			chatHost = DEV_CHAT_HOST;
		} else {
			// Otherwise the talvivan.server system property, when it is set, replaces DOMAIN as
			// the host.
			host = System.getProperty("talvivan.server", DOMAIN);
			chatHost = CHAT_HOST;
		}

		httpBase = "http://" + host;
		httpsBase = "https://" + host;
		httpApiBase = httpBase + "/api";
		httpsApiBase = httpsBase + "/api";
	}

	/**
	 * Uses the HTTPS API base when useSSL is set; otherwise it uses the HTTP base, which useDevSvr
	 * replaces with a fixed dev address, so useDevSvr has no effect on HTTPS calls. Nothing is
	 * inserted between base and path, so paths begin with a slash, e.g. "/v6/photo/del/" is
	 * appended directly after "/api".
	 */
	public static String buildUrl(String pathAndQuery, boolean useSSL, boolean useDevSvr) {
		String http = httpApiBase;
		if (useDevSvr) {
			http = "http://dev.service.example/app/api";
		}

		String https = httpsApiBase;
		String base;
		if (useSSL) {
			base = https;
		} else {
			base = http;
		}
		return base + pathAndQuery;
	}

	/**
	 * 同步Http/Https请求
	 * 
	 * @param url
	 * @return 获取响应的字符串
	 */
	public static String httpRequest(Context vc, String url, List<NameValuePair> postData, boolean useSSL) {
		return httpRequest(vc, url, postData, useSSL, false);
	}
	
	/**
	 * Blocks on network I/O, which is why the async methods call it from a worker thread. It
	 * returns the body only for status 200; any other status or any exception gives null, which
	 * asyncWebCall reports as -99999.
	 */
	public static String httpRequest(Context vc, String url, List<NameValuePair> postData, boolean useSSL, boolean useDevSvr) {
		String urlWhole = buildUrl(url, useSSL, useDevSvr);

		try {
			java.net.URL myUrl = new java.net.URL(urlWhole);
			// 1创建连接
			HttpURLConnection conn;
			if (useSSL) {
				// For HTTPS the connection trusts only the certificate read from server.cer in the
				// app's assets, not the system CA store.
				conn = (HttpsURLConnection) myUrl.openConnection();
				// 1.1如果使用https则需要创建并导入ca证书
				InputStream inStream = vc.getAssets().open("server.cer");// 证书文件名server.cer
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate ca;
				ca = cf.generateCertificate(inStream);
				inStream.close();
				// load(null, null) initialises an empty in-memory PKCS12 store from the BC
				// provider, and that one certificate becomes its only entry.
				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
				keyStore.load(null, null);
				keyStore.setCertificateEntry("trust", ca);
				// 创建TrustManager
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(tmfAlgorithm);
				tmf.init(keyStore);
				// 创建SSLContext
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// Trust managers built from that store accept only chains that validate against
				// the single certificate.
				sslContext.init(null, tmf.getTrustManagers(), null);
				// 应用sslSocketFactory
				((HttpsURLConnection) conn).setSSLSocketFactory(sslContext
						.getSocketFactory());
				// 1.1结束
			} else {
				conn = (HttpURLConnection) myUrl.openConnection();
			}

			conn.setRequestProperty("User-Agent", TalvivanApp.userAgent);
			// The cookie is rebuilt for every request, so its token, city and location are current
			// at send time.
			conn.setRequestProperty("Cookie", buildCookie(vc));
			conn.setConnectTimeout(8000);
			
			// 2根据postData的null 判断是GET请求还是POST请求，从而决定是否使用postData
			if (postData==null) {
				// GET请求
				conn.setRequestMethod("GET");
			} else {
				// POST请求
				conn.setRequestMethod("POST");
				// 2.1使postData
				
				if (postData.isEmpty()) {
					// An empty list still sends a POST, only without a body; a null list means
					// GET.
					conn.setDoOutput(false);
				}else{
					// Writes URL-encoded name=value pairs joined by &, e.g. (Type, "a b") and (Id,
					// "7") become Type=a+b&Id=7. A null name or value makes encode throw, and the
					// call then returns null.
					conn.setDoOutput(true);
					OutputStream os = conn.getOutputStream();
					BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					for (int i = 0; i<postData.size(); i++) {
						NameValuePair pair = postData.get(i);
						if (i>0) {
							wr.append("&");
						}
						wr.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=").append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
					wr.flush();
					wr.close();
					os.close();
				}
			}
			// For a POST with a body, getOutputStream has already connected, so this call does
			// nothing in that case.
			conn.connect();
			// 3接收响应流

			if (conn.getResponseCode() == 200) { // 200 OK，读取数据流，转换为字符串
				// Lines are appended without their line breaks, and bytes are decoded with the
				// platform default charset, which is UTF-8 on Android.
				InputStream input = conn.getInputStream();
				StringBuilder stringBuilder = new StringBuilder();
				try (BufferedReader rd = new BufferedReader(new InputStreamReader(input))) {
					String line = "";
					while ((line = rd.readLine()) != null) {
					    stringBuilder.append(line);
					}
				}
				return stringBuilder.toString();
	         }

		} catch (Exception e) {
			// 输出异常并返回null
			LogUtil.e("url error: " + url + " " + e.toString());
		}

		return null;
	}
	
	// 构建cookie
	public static String buildCookie(Context vc) {
		// 创建Token
		String token = makeToken();
		// Builds the Cookie header for httpRequest as name=value pairs joined by "; ". The token
		// from makeToken above goes into both Token= and the VUID hash input, so both parts come
		// from the same call.
		String clientId = TalvivanUtil.getUserCid(vc);
		
		String cookie = "";
		String deviceType = "DeviceType=2";
		String appVer = "App" + "Ver=" + CommonUtils.getAppVersion(vc);
		String cid = "CID=" + clientId;
		String uuid = "UUID=" + TalvivanUtil.getUserUuid(vc);
		String deviceUuid = "DeviceUUID=" + TalvivanUtil.getSessionToken();
		String tokenPart = "Token=" + token;

		// 计算加密Cookie:VUID
		String tdt = "VUID_SALT_PLACEHOLDER" + token + clientId;
		// The hash input is the fixed prefix, then the token, then the client id, in that order.
		String vuid = "VUID=" + HashUtil.encode(tdt, null);
		
		// IDFA
		String idfa = "IDFA=" + ((TelephonyManager) vc.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		
		// CityId
		String cityId = "CityId=";
		// Without a current city, the id 110000 is sent.
		if (TalvivanApp.getInstance().getCurrentCity() != null) {
			cityId = cityId + TalvivanApp.getInstance().getCurrentCity().getCityId();
		}else {
			cityId = cityId + "110000";
		}
		
		// LocLng
		String locLng="LocLng=";
		
		// LocLat
		String locLat="LocLat=";
		
		// With no location yet, both keys go out empty as LocLng=; LocLat=; a longitude of 116.4
		// gives LocLng=116.4.
		Location loc = TalvivanApp.location;
		if (loc!=null) {
			locLng += loc.getLongitude();
			locLat += loc.getLatitude();
		}
		
		// 拼接cookie (只用于HttpUrlConnection)
		cookie = deviceType + "; " + appVer + "; " + cid + "; " + uuid + "; "
				+ deviceUuid + "; " + tokenPart + "; " + vuid + "; "
				+ idfa + "; " + cityId + "; " + locLng + "; " + locLat + ";";
		// The result ends with a semicolon after LocLat, e.g. DeviceType=2; AppVer=...; ...;
		// LocLat=;.
		return cookie;
	}
	
	/**
	 * The token is the hash of the current time in milliseconds written as decimal text, so two
	 * calls in the same millisecond get the same token.
	 */
	private static String makeToken() {
		String token = "";
		String timestamp = System.currentTimeMillis() + "";
		String tokenTemp = timestamp;
		token = HashUtil.encode(tokenTemp, null);
		return token;
	}

	/**
	 * 异步web api 调用,只能返回非json数据
	 * 
	 * @param vc
	 * @param url
	 * @param result
	 */
	@Deprecated
	public static void getAsync(final Context vc, final String url,
			final StringCallback result) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread. The callback then runs there with the body or
		// null.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					result.onResult(msg.obj.toString());
				} else {
					result.onResult(null);
				}
			}
		};

		// Each call starts one new thread that makes a plain-HTTP GET.
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 异步处理
				String response = httpRequest(vc, url, null, false);
				Message msg = handler.obtainMessage(0, response);
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}

	/**
	 * 异步web api 调用,只能返回非json数据
	 * 
	 * @param vc
	 * @param url
	 * @param postData
	 * @param result
	 */
	@Deprecated
	public static void postAsync(final Context vc, final String url,
			final List<NameValuePair> postData, final StringCallback result) {
		// Results are delivered the same way as in getAsync, on the calling thread's Looper.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					result.onResult(msg.obj.toString());
				} else {
					result.onResult(null);
				}
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				// 异步处理
				String response = httpRequest(vc, url, postData, false);
				Message msg = handler.obtainMessage(0, response);
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}



	/**
	 * Runs httpRequest on a new thread, then, on the calling thread's Looper, unpacks a JSON reply
	 * of the form {Status, Data, Msg} and calls result.onResult(status, data, msg). A parse
	 * failure gives -99998 and a null body gives -99999; in both cases data and msg are null.
	 */
	public static void asyncWebCall(final Context vc, final String url,
			final List<NameValuePair> postData, final JsonCallback result, boolean secure, boolean useDevSvr) {
		LogUtil.e("asyncWebResultCall : " + url);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				try {
					if (message.obj != null) {
						String response = message.obj.toString();
						// 跳过第一个 '{' 之前的内容
						int startIndex = response.length();
						for (int index = 0; index < response.length(); index++) {
							if (response.charAt(index) == '{') {
								startIndex = index;
								break;
							}
						}
						String jsonStr = response.substring(startIndex, response.length());
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Status, Data and Msg are all required; if one is missing, a
							// JSONException is thrown and the result is -99998.
							int status = json.getInt("Status");

							// 获取Data对象
							JSONObject data = null;
							String dataStr = json.getString("Data");
							// A Data value whose text is [] counts as no data and leaves data
							// null; any other value must be a JSON object, or parsing fails.
							if (!dataStr.equals("[]")) {
								data = json.getJSONObject("Data");
							}

							String msg = null;
							msg = json.getString("Msg");
							// A nonzero status shows Msg as a toast while the app is running, and
							// the callback still runs.
							if (status != 0 && TalvivanApp.isRunning) {
								CommonUtils.showToast(vc, msg);
							}
							if(data != null){
								// Each non-null Data object goes to DataCache before the callback
								// sees it.
								DataCache.update(data);
							}
							result.onResult(status, data, msg);
						} catch (JSONException e1) {
							LogUtil.e("jsonexception,:" + e1.toString());
							result.onResult(-99998, null, null);
						}
					} else {
						// A null body comes from a failed request or a non-200 status; it shows
						// the network error toast only while the app is running.
						if (TalvivanApp.isRunning) {
							CommonUtils.showToastRes(vc, R.string.network_error);
						}
						result.onResult(-99999, null, null);
					}
				} catch (JSONException e) {

					// A JSONException that reaches this level is only logged, together with the
					// url.
					LogUtil.e("error handling web data:" + url + "," + e.toString());
				}
			}
		};
		final boolean secureCall = secure;
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 异步处理
				long t = System.currentTimeMillis();
				String response;
				// Both branches make the same call, because secureCall holds the value of secure;
				// a null postData means GET.
				if (postData != null) {
					response = httpRequest(vc, url, postData, secure, useDevSvr);
				}else{
					response = httpRequest(vc, url, postData, secureCall, useDevSvr);
				}
				// Logs the elapsed milliseconds and the raw body.
				t = System.currentTimeMillis() - t;
				LogUtil.e("Test", url + "[" + t + "ms]: " + response);
				Message msg = handler.obtainMessage(0, response);
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}
	


	/**
	 * 异步web api 调用
	 * 
	 * @param vc
	 * @param url
	 * @param postData
	 * @param result
	 */
	public static void asyncWebCall(final Context vc, final String url,
			final List<NameValuePair> postData, final JsonCallback result, boolean useDevSvr) {
		// Always plain HTTP; useDevSvr selects the fixed dev address.
		asyncWebCall(vc, url, postData, result, false, useDevSvr);
		
	}
	
	public static void asyncWebCall(final Context vc, final String url,
			final List<NameValuePair> postData, final JsonCallback result) {
		asyncWebCall(vc, url, postData, result, false, false);
		
	}

	@Deprecated
	public static void fetchUploadToken(Context vc, String type,
			JsonCallback result) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Type", type));
		// POSTs the Type value over plain HTTP.
		asyncWebCall(vc, "/qiniu/uptoken/", params, result);
	}

	@Deprecated
	public static void sendAuthCode(Context vc, String number, String type,
			JsonCallback result) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Telephone", number));
		params.add(new NameValuePair("Type", type));
		// Sent over HTTPS, so it goes through the asset certificate.
		asyncWebCall(vc, "/phone/authcode/send/", params, result, true, false);
	}

	@Deprecated
	public static void verifyAuthCode(Context vc, String number, String authCode,
			JsonCallback result) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Telephone", number));
		params.add(new NameValuePair("AuthCode", authCode));
		asyncWebCall(vc, "/phone/authcode/verify/", params, result, true, false);
	}

    /**
     * Resets the hosts and the two /api bases to production, ignoring the talvivan.server
     * property; httpBase and httpsBase keep their startup values.
     */
    public static void useProductionServer() {
        host = DOMAIN;
        chatHost = CHAT_HOST;

        httpApiBase = "http://" + host + "/api";
        httpsApiBase = "https://" + host + "/api";
    }

    /**
     * Same as useProductionServer, but with the dev host and the dev chat host.
     */
    public static void useDevServer() {
        host = DEV_DOMAIN;
        chatHost = DEV_CHAT_HOST;

        httpApiBase = "http://" + host + "/api";
        httpsApiBase = "https://" + host + "/api";
    }

}
