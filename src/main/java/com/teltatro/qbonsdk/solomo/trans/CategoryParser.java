/*
 * Parses a category JSON reply into a CategoryResponse and sets an outcome code from its status.
 * On success it also strips categories whose name contains "#" before callers read the list
 * through getParserObject.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.CategoryResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CategoryParser extends ObjectParser {
	
	CategoryResponse response = new CategoryResponse();
	private int type = -1;

	@Override
	public void parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			response = JSONConverter.toObject(jo, CategoryResponse.class);
			if(response.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)){
				type = ApiHandler.RESULT_SUCCESS;
				// Runs after type is set to success; if filtering throws, for example on a null
				// item list or a null name, the catch replaces it with the parse-fail code.
				filterCategory(response.getItems());
			}else{
				type = ApiHandler.RESULT_FAIL;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = ApiHandler.RESULT_PARSE_FAIL;
		}
	}

	@Override
	public CategoryResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}
	
	/**
	 * Removes through the iterator, which avoids ConcurrentModificationException and edits the
	 * response's own list; names ["Food", "#x"] leave ["Food"].
	 */
	private void filterCategory(ArrayList<Category> categories){
		Iterator<Category> it = categories.iterator();  
		while(it.hasNext()) {  
			Category category = it.next();  
		    if (category.getName().contains("#")) {  
		        it.remove();  
		    }  
		}
	}

}
