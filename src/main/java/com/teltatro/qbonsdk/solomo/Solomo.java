package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.teltatro.qbonsdk.debug.Hlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds every API call: the URL from HOST, API_VERSION and a path, parameters in a TreeMap, then
 * an ApiConnection task. Each method returns at once, and the callback gets the result on the main
 * thread in onPostExecute.
 */
public class Solomo {

	/**
	 * Can be replaced by the system property qbon.api.host; the value needs a trailing "/" because
	 * paths are appended as "api/...".
	 */
	private static final String HOST = System.getProperty("qbon.api.host", "https://api.offers.example/");
	private static final String API_VERSION = "1.0";
	/**
	 * Sent as sdkVersion by checkApiVersion.
	 */
	public static final String SDK_VERSION = "1.1.0";
	
	private Context context;
	
    private String applicationKey = "";
    
    /**
     * Null until setToken. It is copied into the AUTHORIZATION header when a request is built, so
     * setting it later does not change requests already built.
     */
    private String token;
    
    /**
     * Fixed at construction from SolomoUtil.getUniqueId and sent as deviceId by most calls.
     */
    private String deviceId;
    
    public String getLoginUrl() {
    	// E.g. HOST + "api/1.0/account/webLogin".
    	return HOST + "api/" + API_VERSION + "/account/webLogin";
    } 
    
    /**
     * Also calls Hlog.init, so each new Solomo sets logging to allowLog.
     */
    public Solomo(Context context, boolean allowLog, String applicationKey) {
    	Hlog.init(context, allowLog);
		this.context = context;
    	this.applicationKey = applicationKey;
    	this.deviceId = SolomoUtil.getUniqueId(context);
    }
    
    public void setToken(String token) {
		this.token = token;
    }
    
    public static void setDebuggable(Context context, boolean allowLog) {
    	Hlog.init(context, allowLog);
    }
    
    /**
     * Sends the same four headers as GET requests; the parameters go into the form body, in the
     * TreeMap's key order.
     */
    private void setPostParams(PostRequest request, Map<String, String> params) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : params.entrySet()){
        	postParams.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        request.addHeader("AUTHORIZATION", this.token);
        request.addHeader("APPLICATION-KEY", this.applicationKey);
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addHeader("user-agent", "QbonWidget_Source/1.0 CFNetwork/609.1.4 Darwin/13.0.0");
        request.addPostParam(postParams);
    }
    
    private void setGetParams(GetRequest request, Map<String, String> params) {
        // Example: {deviceId=ab, level=3} gives "&deviceId=ab&level=3", and dropping the first "&"
        // gives "deviceId=ab&level=3". Values are UTF-8 form-encoded, so a space becomes "+".
        String plainText = "";
        for (Map.Entry<String, String> param : params.entrySet()){
        	BasicNameValuePair nameValuePair = new BasicNameValuePair(param.getKey(), param.getValue());
        	plainText += "&" + URLEncodedUtils.format(Arrays.asList(nameValuePair), "UTF-8");
        }
        // An empty map leaves plainText empty, and addGetParam then sets the query to "?" alone.
        if(plainText.length()>0)
        	plainText = plainText.substring(1, plainText.length());
        request.addHeader("AUTHORIZATION", this.token);
        request.addHeader("APPLICATION-KEY", this.applicationKey);
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addHeader("user-agent", "QbonWidget_Source/1.0 CFNetwork/609.1.4 Darwin/13.0.0");
        request.addGetParam(plainText);
    }
    
    /**
     * Null or empty values are left out. Numbers turned into text are never empty, so numeric
     * parameters are always sent, including 0.
     */
    private void put(Map<String, String> params, String key, String value) {
		if (value != null && !value.equals("")) {
			params.put(key, value);
		}
	}
    
    /**
     * The callback is attached before execute, so it is in place when onPostExecute runs.
     * AsyncTask.execute is meant to be called from the main thread.
     */
    private void connect(BaseRequest request, IBaseRequestCallback callback) {
		ApiConnection apiConnect = new ApiConnection(request);
		request.setRequestCallBack(callback);
		apiConnect.execute();
	}
    
	/**
	 * Send api version and device os version to check the version is match
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			GET
	 * 	Params
	 * 		osVersion			Integer	필수	Android API Level
	 * 		appVersion			String	필수	請參閱 App Store 指定格式
	 * 		ip					String	필수	Ex. 123.456.789.012
	 * 		sdkVersion			String	필수	請參閱 App Store 指定格式
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void checkApiVersion(
			Location location,
			IBaseRequestCallback callback) {
		// The TreeMap sorts keys, so the query reads appVersion, ip, osVersion, sdkVersion, then
		// latitude and longitude if given.
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/version");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "osVersion", String.valueOf(Build.VERSION.SDK_INT));
		put(params, "appVersion", SolomoUtil.getAppVersion(this.context));
		put(params, "ip", SolomoUtil.getDeviceIp());
		put(params, "sdkVersion", SDK_VERSION);
		
		//非必要參數
		if (location != null) {
			// Both coordinates are sent only with a location, as String.valueOf text, e.g.
			// "25.2234".
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setGetParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得 banner 清單
	 * 
	 * @param	callback			request return result
	 */
	public void getBannerList(
			IBaseRequestCallback callback) {
		// No parameters, so the URL ends in a lone "?".
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/banner/lists");
		Map<String, String> params = new TreeMap<String, String>();
		
		setGetParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * Login by facebook account
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			GET
	 * 	Params
	 * 		deviceId			String	필수	device udid
	 * 		fbAccessToken		String	必要	facebook accessToken
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void loginWithFacebook(
			String fbAccessToken,
			Location location,
			IBaseRequestCallback callback) {
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/account/fbLogin");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "fbAccessToken", fbAccessToken);
		// The TreeMap puts deviceId before fbAccessToken in the query, whatever the insertion
		// order.
		put(params, "deviceId", this.deviceId);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setGetParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 註冊 user 的 push notification service
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			GET
	 * 	Params
	 * 		deviceId			String	필수	device udid
	 * 		deviceType			String	필수	android
	 * 		deviceToken			String	필수	用來發動 push notification 之重要 token
	 * 		tag					String	선택	用來標註等同 user 身份之 token，如同一個 user 在多個 device 上，讓訊息於所有 device 都發送 push，而非绑定於特定 device
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void pnsRegister(
			String deviceToken,
			String tag,
			Location location,
			IBaseRequestCallback callback) {
		// tag is optional; put leaves it out when it is null or empty.
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/account/pnsRegister");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "deviceType", "android");
		put(params, "deviceToken", deviceToken);
		
		//非必要參數
		put(params, "tag", tag);
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setGetParams(request, params);
		connect(request, callback);
	}

	/**
	 * 客服中心
	 * 
	 * @param	callback			request return result (message and success)
	 * 
	 * 인바운드
	 * 	method			Post
	 * 	Params
	 * 		email			String	필수	email
	 * 		mobile			String	필수	mobile
	 * 		questionType	String	필수	詢問類型（技術問題／帳號詢問／QBON 服務諮詢／其他）
	 * 		content			String	필수	問題描述
	 * 		longitude		BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude		BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void contactQbon(
			String email,
			String mobile,
			String questionType,
			String content,
			Location location,
			IBaseRequestCallback callback) {
		// A POST, so these values travel in the form body, not in the URL.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/customerservicecenter");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "email", email);
		put(params, "mobile", mobile);
		put(params, "questionType", questionType);
		put(params, "content", content);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 優惠一覽(for keyword search and category search)
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId			Long	선택
	 * 		deviceId			String	필수	device udid
	 * 		keyword				String	선택	keyword遇到空白字元時，請 app 端自行分割關鍵字，逐字查詢。
	 * 		categories			String	선택	以逗號（,）為分隔符號，不可有空白符號。若無，則不限定類別，全部查詢
	 * 		includeMission		boolean	선택	是否包含競賞中優惠
	 * 		limit				Integer	선택
	 * 		locationId			Long 	선택	地區編號
	 * 		searchRange			BigDecimal	선택	搜索範圍（公里）ex. 5.0
	 * 		sortField			String	선택	sort 條件欄位named，依據個人化、時間排序之用
	 * 		start				Integer	선택	翻頁使用
	 * 		type				String	선택	優惠類型（我要找：all／折扣券：offer／課程：class)）
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void getOfferList(
			long accountId,
			ArrayList<Long> categories,
			boolean includeMission,
			String keyword,
			int limit,
			long locationId,
			double searchRange,
			int start,
			String type,
			Location location,
			String sortField,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/offer/lists");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "accountId", String.valueOf(accountId));
		put(params, "deviceId", this.deviceId);
		
		//非必要參數
		put(params, "keyword", keyword);
		// Left out when commaSeparateLongs returns null or an empty string.
		put(params, "categories", SolomoUtil.commaSeparateLongs(categories));
		put(params, "includeMission", String.valueOf(includeMission));
		// limit, locationId, searchRange and start are always sent, e.g. limit 0 as "0" and
		// searchRange 5.0 as "5.0".
		put(params, "limit", String.valueOf(limit));
		put(params, "locationId", String.valueOf(locationId));
		put(params, "searchRange", String.valueOf(searchRange));
		put(params, "sortField", sortField);
		put(params, "start", String.valueOf(start));
		put(params, "type", type);
		
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 優惠詳細內容
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId			Long	선택
	 * 		deviceId			String	필수	device udid
	 * 		offerLocationId		Long	필수
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void getOfferDetail(
			long accountId,
			long offerLocationId,
			Location location,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/offer/details/get");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "accountId", String.valueOf(accountId));
		put(params, "deviceId", this.deviceId);
		put(params, "offerLocationId", String.valueOf(offerLocationId));
		
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得 user 資訊
	 * 
	 * @param	callback			request return result (User)
	 * 
	 * 인바운드
	 * 	method			GET
	 * 	Params
	 * 		deviceId			String	필수	device udid
	 * 
	 */
	public void getProfile(
			IBaseRequestCallback callback) {
		// Only deviceId goes in the query; the token travels in the AUTHORIZATION header.
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/account/profile/get");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		
		setGetParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 更改使用者密碼
	 * 
	 * @param	callback			request return result (message and success)
	 * 
	 * 인바운드
	 * 	method			POST
	 *  Params
	 *  	originalPassword	String	필수	原密碼
	 *      newPassword 		String	필수	新密碼
	 *      longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void changePassword(
			String originalPassword,
			String newPassword,
			Location location,
			IBaseRequestCallback callback) {
		// Both passwords are sent in the POST form body.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/account/changePassword");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "originalPassword", originalPassword);
		put(params, "newPassword", newPassword);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得指定 level 的 reward
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			GET
	 * 	Params
	 * 		deviceId			String	필수	device udid
	 * 		level				Integer	선택
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 		ip					String	선택	an Internet protocol for find ip
	 * 
	 */
	public void getReward(
			int level,
			Location location,
			IBaseRequestCallback callback) {
		// ip comes from SolomoUtil.getDeviceIp and is left out when null or empty.
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/reward/get");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "level", String.valueOf(level));
		
		//非必要參數
		put(params, "ip", SolomoUtil.getDeviceIp());
		
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setGetParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得favorite列表
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId			Long	필수	應為 fb id 或 google id 或 QBON 會員 id
	 * 		deviceId			String	필수	device udid
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void getFavorites(
			long accountId,
			Location location,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/favorites/get");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "accountId", String.valueOf(accountId));
		put(params, "deviceId", this.deviceId);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 新增到favorite列表
	 * 
	 * @param	callback			request return result (message and success)
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId			Long	필수	應為 facebook id 或 google id 或 QBON 會員 id
	 * 		deviceId			String	필수	device udid
	 * 		id					Long	필수	offer 或 offerLocation id，取决于 type
	 * 		type				String	필수	資料型態
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void addFavorite(
			long accountId,
			long offerLocationId,
			String type,
			Location location,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/favorites/add");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "accountId", String.valueOf(accountId));
		// The id parameter carries offerLocationId.
		put(params, "id", String.valueOf(offerLocationId));
		put(params, "type", type);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 从favorite列表中移除
	 * 
	 * @param	callback			request return result (message and success)
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId			Long	필수	應為 facebook id 或 google id 或 QBON 會員 id
	 * 		deviceId			String	필수	device udid
	 * 		id					Long	필수	offer id
	 * 		type				String	필수	資料型態，固定為 offer
	 * 		longitude			BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude			BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void removeFavorite(
			long accountId,
			long favoriteId,
			Location location,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/favorites/remove");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "accountId", String.valueOf(accountId));
		put(params, "id", String.valueOf(favoriteId));
		// The type is always "offer" for removal.
		put(params, "type", "offer");
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得 wallet offer 清單
	 * 
	 * @param	callback			request return result
	 * 
	 * 인바운드
	 * 	method			POST
	 * 	Params
	 * 		accountId				Long	필수	應為 facebook id 或 google id 或 QBON 會員 id
	 * 		deviceId				String	필수	device udid
	 * 		redeemed				Integer	필수	回傳的 offer 狀態，0：未使用完，1：已使用完（含過期）
	 * 		longitude				BigDecimal	선택	device location | Ex. 25.2234
	 * 		latitude				BigDecimal	선택	device location | Ex. 121.2233
	 * 
	 */
	public void getWalletOffers(
			long accountId,
			boolean redeemed,
			Location location,
			IBaseRequestCallback callback) {
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/wallet/get");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "accountId", String.valueOf(accountId));
		put(params, "deviceId", this.deviceId);
		// The boolean is sent as "1" or "0", not as "true" or "false".
		put(params, "redeemed", redeemed?"1":"0");
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}

	public void updateVoucherStatus(
			long accountId,
			long offerTransactionId,
			long offerId,
			long offerLocationId,
			Location location,
			IBaseRequestCallback callback) {
		// Posts a status for the voucher named by offerTransactionId, offerId and offerLocationId.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/retailer/voucher/updatestatus");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "accountId", String.valueOf(accountId));
		put(params, "offerId", String.valueOf(offerId));
		put(params, "offerLocationId", String.valueOf(offerLocationId));
		put(params, "offerTransactionId", String.valueOf(offerTransactionId));
		// The status sent is always 2.
		put(params, "status", String.valueOf(2));

		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	public void addWallet(
			long accountId,
			long offerLocationId,
			boolean usePoints,
			Location location,
			IBaseRequestCallback callback) {
		// Adds the offer at offerLocationId to the account's wallet.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/wallet/add");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "accountId", String.valueOf(accountId));
		put(params, "offerLocationId", String.valueOf(offerLocationId));
		// Sent as "true" or "false", unlike redeemed, which uses 1 or 0.
		put(params, "usePoints", String.valueOf(usePoints));
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	public void removeWallet(
			long accountId,
			long transactionId,
			Location location,
			IBaseRequestCallback callback) {
		// transactionId names the wallet entry to remove.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/consumer/wallet/remove");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "deviceId", this.deviceId);
		put(params, "accountId", String.valueOf(accountId));
		put(params, "transactionId", String.valueOf(transactionId));
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得類別清單
	 * 
	 * @param	callback			request return result
	 */
	public void getCategories(
			long categoryId,
			Location location,
			IBaseRequestCallback callback) {
		// categoryId is always sent, including 0.
		PostRequest request = new PostRequest(HOST + "api/"+API_VERSION+"/categories");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "categoryId", String.valueOf(categoryId));
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setPostParams(request, params);
		connect(request, callback);
	}
	
	/**
	 * 取得點數清單
	 * 
	 * @param	callback			request return result
	 */
	private void getPointList(
			String page,
			Location location,
			IBaseRequestCallback callback) {
		// The path ends in "/"; page is left out when it is null or empty.
		GetRequest request = new GetRequest(HOST + "api/"+API_VERSION+"/point/");
		Map<String, String> params = new TreeMap<String, String>();
		
		//必要參數
		put(params, "page", page);
		
		//非必要參數
		if (location != null) {
			put(params, "latitude", String.valueOf(location.getLatitude()));
			put(params, "longitude", String.valueOf(location.getLongitude()));
		}
		
		setGetParams(request, params);
		connect(request, callback);
	}

}
