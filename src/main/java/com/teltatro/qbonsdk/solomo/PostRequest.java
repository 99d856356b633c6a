package com.teltatro.qbonsdk.solomo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 솔로몬 API Post 통신 할떄 사용하는 request 클래스.
 */
public class PostRequest extends BaseRequest {
	private HttpEntity entity;

	/**
	 * 생성자.
	 *
	 * @param url 연결할 솔로몬 api url
	 */
	public PostRequest(String url) {
		super(url);
		// The request object is created up front so headers can be set directly on it.
		httpRequest = new HttpPost(url);
	}

	/**
	 * key value 쌍으로된 ArrayList<NameValuePair> 형 파라미터 인풋
	 */
	public void addPostParam(ArrayList<NameValuePair> nvps) {
		// Only the first form parameter list is kept; later calls are ignored while an entity
		// exists.
		if (entity == null)
			try {
				entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * String 파라미터 인풋
	 */
	public void addStringPostParam(String jsonParams) {
		try {
			// Replaces any earlier body; the last add call wins, apart from a form list added
			// after another body.
			entity = new StringEntity(jsonParams, HTTP.UTF_8);
		} catch (Exception e) {

		}
	}

	/**
	 * File 형식 파라미터 인풋
	 */
	public void addFilePostParam(String path) {
		entity = new FileEntity(new File(path), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	/**
	 * byte[] 형식 파라미터 인풋
	 */
	public void addByteArrayPostParam(byte[] imgByte) {
		entity = new ByteArrayEntity(imgByte);
		((AbstractHttpEntity) entity).setContentType("application/octet-stream");
	}

	/**
	 * 헤더 파라티어 설정 메소드 ( 유니크한 key값으로 key value 형식을 설정한다. )
	 */
	public void addHeader(String key, String value) {
		headerValues.add(new BasicNameValuePair(key, value));
		// setHeader replaces an existing header of the same name, though headerValues still
		// records every call.
		httpRequest.setHeader(key, value);
	}

	@Override
	public String getParams() {
		String result = "";
		try {
			// Reads the entity to build the log text; a null entity or a failure yields an empty
			// string.
			result = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public HttpUriRequest getRequest() {
		return httpRequest;
	}

	@Override
	public void setRequest() {
		// Without a body the POST is sent with no entity.
		if (entity == null)
			return;
		((HttpPost) httpRequest).setEntity(entity);
	}
}
