/*
 * Parses a JSON reply straight into a Member without reading any status field.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.Member;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import org.json.JSONObject;

public class MemberParser extends ObjectParser {
	
	Member response = new Member();

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, Member.class);
		} catch (Exception e) {
			e.printStackTrace();
			// The inherited type is set only here, so a successful parse leaves it at the -1 from
			// ObjectParser.
			type = ApiHandler.RESULT_PARSE_FAIL;
		}
	}

	@Override
	public Member getParserObject() {
		return response;
	}

}
