package com.teltatro.qbonsdk.solomo.trans;

public class ParserTool {
	/**
	 * Context must be an ObjectParser or the cast throws; returns the same instance after parsing.
	 */
	public static <T> T parse(T context, String json){
		ObjectParser parser = (ObjectParser) context;
		parser.parse(json);
		return (T) parser;
	}
}
