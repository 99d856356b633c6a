package com.teltatro.qbonsdk.solomo;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 솔로몬 API GET 통신 할떄 사용하는 request 클래스.
 */
public class GetRequest extends BaseRequest {

	String getParams = "";
	String result = "";

	/**
	 * 생성자.
	 *
	 * @param url 연결할 솔로몬 api url
	 */
	public GetRequest(String url) {
		super(url);
	}

	/**
	 * GET 방식 파라미터 추가.
	 */
	public void addGetParam(String first, String second) {
		// The first parameter gets "?" and later ones "&".
		if(getParams.isEmpty()) getParams = "?";
		else
			getParams += "&";
		// Key and value are URL encoded in UTF-8.
		getParams += URLEncodedUtils.format(Arrays.asList(new BasicNameValuePair(first, second)), "UTF-8");
	}

	/**
	 * GET 방식 파라미터 추가. ("key=value" 형식)
	 */
	public void addGetParam(String param) {
		if(getParams.isEmpty()) getParams = "?";
		else
			getParams += "&";
		getParams += param;
	}

	/**
	 * 헤더 추가.
	 */
	public void addHeader(String name, String value) {
		if (headerValues == null)
			headerValues = new ArrayList<NameValuePair>();

		headerValues.add(new BasicNameValuePair(name, value));
	}

	@Override
	public HttpUriRequest getRequest() {
		return httpRequest;
	}

	@Override
	public String getParams() {
		// A lone "?" is reset to empty so it is not logged as a parameter.
		getParams = getParams.equals("?") ? "" : getParams;
		return getParams;
	}

	@Override
	public void setRequest() {
		// Rebuilt on every call, so parameters and headers added before execution are all applied.
		httpRequest = new HttpGet(url + getParams);
		if (headerValues != null)
			for (NameValuePair h : headerValues)
				httpRequest.addHeader(h.getName(), h.getValue());
	}

	@Override
	public String getHeader() {
		String result = "";
		if (headerValues != null)
			for (NameValuePair h : headerValues)
				result += h.getName() + ":" + h.getValue() + ",";
		return result;
	}
	
}
