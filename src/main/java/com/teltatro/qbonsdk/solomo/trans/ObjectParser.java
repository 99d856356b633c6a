/*
 * Base for the reply parsers: parse fills a result object, and getType reports the outcome code.
 */
package com.teltatro.qbonsdk.solomo.trans;

public abstract class ObjectParser {
	
	protected int type = -1;
	
	public abstract void parse(String json);
	public abstract Object getParserObject();
	public int getType(){
		return type;
	}
}
