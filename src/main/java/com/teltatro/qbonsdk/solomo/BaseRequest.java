/*
 * Describes one API call for ApiConnection. Subclasses build their HttpUriRequest in setRequest
 * and return it from getRequest. ApiConnection calls setRequest before each execute, stores the
 * status code, the exception message and the decoded body here, then reads the result and the
 * callback.
 */
package com.teltatro.qbonsdk.solomo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 솔로몬 API 통신 할떄 BaseRequest.
 * @see GetRequest
 * @see PostRequest
 */
public abstract class BaseRequest {

	/**
	 * This interface declares the same two methods as IBaseRequestCallback, but the callback field
	 * below is typed with IBaseRequestCallback.
	 */
	public interface RequestCallBack {
		/**
		 * 솔로몬 API 통신 성공시 응답값 받는 메소드
		 */
		public void onConnectSuccess(String result);
		/**
		 * 솔로몬 API 통신 실패시 응답값 받는 메소드
		 */
		public void onConnectFail(String code, String message);
	}
	
	protected String url = "";

	protected HttpUriRequest httpRequest;
	protected ArrayList<NameValuePair> headerValues = new ArrayList<NameValuePair>();
	protected String connectResponse;

	/**
	 * The code stays 0 and the exception stays "" until ApiConnection sets them.
	 */
	protected int code; // 응답코드
	protected String exception;
	
	public IBaseRequestCallback requestCallBack;

	public BaseRequest(String url) {
		this.url = url;
		code = 0;
		exception = "";
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setRequestCallBack(IBaseRequestCallback requestCallBack) {
		this.requestCallBack = requestCallBack;
	}

	public IBaseRequestCallback getRequestCallBack() {
		return requestCallBack;
	}

	/**
	 * Two headers a=1 and b=2 give "a=1;b=2;", and an empty list gives "".
	 */
	public String getHeader() {
		String headerResult = "";
		for (NameValuePair valuePair : headerValues) {
			headerResult += valuePair.getName() + "=" + valuePair.getValue() + ";";
		}
		return headerResult;
	}
	
	public String getUrl() {
		return url;
	}

	public void setResult(String result) {
		this.connectResponse = result;
	}

	/**
	 * This stays null until parseData succeeds.
	 */
	public Object getResult() {
		return connectResponse;
	}

	public abstract HttpUriRequest getRequest() throws Exception;

	public abstract String getParams();

	public abstract void setRequest();

	/**
	 * 통신 결과를 UTF-8 문자열로 변환해 저장한다.
	 */
	public void parseData(ByteArrayOutputStream data) {
		// If decoding throws, the exception is swallowed and the earlier result is kept.
		try {
			setResult(data.toString("UTF-8"));
		} catch (Exception e) {

		}
	}

}
