/*
 * Parses one offer's JSON reply into an Offer, then reads the same object again as a BaseResponse
 * to get its status, from which it sets the outcome code.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class OfferDetailParser extends ObjectParser {
	
	Offer response = new Offer();
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, Offer.class);
			// The status comes from this second conversion rather than from the Offer, so both
			// conversions must succeed before a success code can be set.
			BaseResponse res = JSONConverter.toObject(jo, BaseResponse.class);
			if(res.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)){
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
	public Offer getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

}
