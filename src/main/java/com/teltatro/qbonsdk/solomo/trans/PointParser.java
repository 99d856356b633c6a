/*
 * Parses a points JSON reply into a PointResponse and sets the outcome code: success for status
 * "ok", fail for any other status, and parse-fail when the conversion or the status check throws.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.PointResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class PointParser extends ObjectParser {
	
	PointResponse response = new PointResponse();
	/**
	 * Hides the base field; only this class's getType override reads it.
	 */
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, PointResponse.class);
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
	public PointResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

}
