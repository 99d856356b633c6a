/*
 * Parses a wallet-list JSON reply into a WalletListResponse and sets the outcome code from its
 * status, falling back to parse-fail on any exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.WalletListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class WalletParser extends ObjectParser {
	
	/**
	 * Starts as an empty response, so getParserObject returns an object even before parse runs; a
	 * failed conversion keeps the previous value.
	 */
	WalletListResponse response = new WalletListResponse();
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, WalletListResponse.class);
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
	public WalletListResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

}
