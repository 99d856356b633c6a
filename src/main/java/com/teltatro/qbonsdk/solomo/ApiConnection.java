/*
 * Runs one BaseRequest on a background thread as an AsyncTask. The constructor builds an HTTP
 * client with HTTP/1.1, UTF-8 and 60-second timeouts. doInBackground asks the request to build
 * itself, executes it, records the status code on the request and reads the body into memory. It
 * then shuts the client down and has the request decode the body. onPostExecute reports success or
 * failure to the request's callback. The arguments passed to execute are ignored.
 */
package com.teltatro.qbonsdk.solomo;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.teltatro.qbonsdk.debug.Hlog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 솔로몬 API 통신 을 처리하는 클래스.
 */
public class ApiConnection extends AsyncTask<Object, Void, Boolean> {
	public static final String CHARSET_UTF8 = "UTF-8";
	/**
	 * The value is in milliseconds and is used for both the connect and the socket-read timeout.
	 * Field initialisers run before the constructor body, so createHttpParams sees 60000.
	 */
	private int timeout = 60 * 1000;

	private HttpClient httpclient;
	private BaseRequest request;
	private boolean isNetworkError = false;

	private int httpStatusCode = 0;

	/**
	 * 생성자.
	 */
	public ApiConnection(BaseRequest request) {
		this.request = request;
		httpclient = new DefaultHttpClient(createHttpParams());
	}

	/**
	 * HttpClient의 connection time과 파라미터를 설정한다.
	 */
	protected HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, CHARSET_UTF8);
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		HttpConnectionParams.setTcpNoDelay(params, true);
		return params;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		InputStream is;
		int readLength;
		int retryTimes = 0;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The body is read in 128-byte pieces into data, which holds the whole response.
		final byte[] buffer = new byte[128];

		do {
			try {
				request.setRequest();

				Hlog.v("url::  " + request.getUrl());
				Hlog.v("request params::  " + request.getParams());
				Hlog.v("request headers::  " + request.getHeader());

				HttpResponse response = httpclient.execute(request.getRequest());
				httpStatusCode = response.getStatusLine().getStatusCode();
				request.setCode(httpStatusCode);
				Hlog.v("response code::  " + httpStatusCode);

				// The request already holds the raw code. Only this field is normalised, so for
				// example 204 becomes 200.
				if (httpStatusCode >= HttpStatus.SC_OK && httpStatusCode <= 299)
					httpStatusCode = HttpStatus.SC_OK;

				// Evaluate the response
				is = response.getEntity().getContent();
				while ((readLength = is.read(buffer, 0, buffer.length)) != -1) {
					data.write(buffer, 0, readLength);
				}
				data.flush();
				Hlog.v("response  ::  " + data.toString());
			} catch (Exception e) {
				// The exception message is stored on the request. Because retryTimes reaches 1
				// here, the loop condition ends the loop after this single pass.
				Hlog.e("response exception ::  " + e.getMessage());
				request.setException(e.getMessage());
				retryTimes++;
				isNetworkError = true;
				SystemClock.sleep(1000);
			}
		} while (isNetworkError && retryTimes < 1);
		// Closes the response stream and the client's connections.
		httpclient.getConnectionManager().shutdown();

		// This also runs after a failure, so the result may hold a partial body or an empty
		// string.
		request.parseData(data);

		// A non-2xx status with no exception still counts as success. The caller can read the
		// status code through getCode.
		if (!isNetworkError)

			return true;
		else
			return false;
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		// This runs on the UI thread. Failures always report "-1" and a fixed message, while the
		// actual message stays in the request's exception field.
		if (request.getRequestCallBack() != null) {
			if (isSuccess)
				request.getRequestCallBack().onConnectSuccess((String) request.getResult());
			else
				request.getRequestCallBack().onConnectFail("-1", "Net Error Exception");
		}
	}
}
