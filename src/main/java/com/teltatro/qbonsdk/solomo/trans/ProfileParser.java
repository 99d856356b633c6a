/*
 * Parses a profile JSON reply into a Profile and stores the outcome code in ObjectParser's
 * inherited type field, which the inherited getType returns.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class ProfileParser extends ObjectParser {
	
	Profile response = new Profile();

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, Profile.class);
			// A null status makes equals throw, which lands in the catch and gives the parse-fail
			// code.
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
	public Profile getParserObject() {
		return response;
	}

}
