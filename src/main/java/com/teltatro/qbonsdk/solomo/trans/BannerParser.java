/*
 * Parses a banner-list JSON reply into a BannerListResponse and records an outcome code: success
 * when its status equals "ok", fail for any other status, and parse-fail when anything throws.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.BannerListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class BannerParser extends ObjectParser {
	
	BannerListResponse response = new BannerListResponse();
	/**
	 * Hides ObjectParser's field; the getType override below reads this one, so -1 means parse has
	 * not run yet.
	 */
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, BannerListResponse.class);
			if(response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)){
				type = ApiHandler.RESULT_SUCCESS;
			}else{
				type = ApiHandler.RESULT_FAIL;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = ApiHandler.RESULT_PARSE_FAIL;
		}
	}

	@Override
	public BannerListResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

}
