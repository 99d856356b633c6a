package com.teltatro.qbonsdk.solomo.trans;

public class ParserTool {
	/**
	 * The parser must be an ObjectParser or the cast throws; returns the same instance after parsing.
	 */
	public static <T> T parse(T parser, String json){
		((ObjectParser) parser).parse(json);
		return parser;
	}
}
