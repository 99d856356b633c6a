/*
 * Parses an offer-list JSON reply into an OfferListResponse and sets the outcome code from its
 * status. On status "ok" it first drops each offer whose mission title SolomoUtil.isNull does not
 * report as null, but only while the Model singleton holds no Facebook helper.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class OfferParser extends ObjectParser {
	
	OfferListResponse response = new OfferListResponse();
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, OfferListResponse.class);
			if(response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)){
				// The list held by response is edited in place, so getParserObject returns the
				// trimmed list; a null list throws and yields the parse-fail code.
				ArrayList<Offer> data = response.getData();
				Iterator<Offer> it = data.iterator();  
				while(it.hasNext()) {  
				    Offer offer = it.next();
				    // mission offers need Facebook; drop them when it is unavailable
				    if((!SolomoUtil.isNull(offer.getMissionTitle()))&&
				    		 Model.getInstance().getFacebookUtil() == null){
				    	it.remove();
				    }
				}
				// Set after the loop, so an exception inside the loop leaves the parse-fail code
				// instead.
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
	public OfferListResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

}
