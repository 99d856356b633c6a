/*
 * Parses a generic JSON reply into a SolomoResponse and sets the inherited outcome code from its
 * status.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class SolomoBaseParser extends ObjectParser {
	
	/**
	 * Starts null, so getParserObject returns null until parse assigns it, and it stays null if
	 * the first conversion throws.
	 */
	SolomoResponse response;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, SolomoResponse.class);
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
	public SolomoResponse getParserObject() {
		return response;
	}

}
