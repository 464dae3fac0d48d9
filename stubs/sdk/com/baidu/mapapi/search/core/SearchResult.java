/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.SearchResult), not the real SDK.
 * The base of every search answer: error tells whether the search found something.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error;

	public SearchResult() {
		error = ERRORNO.NO_ERROR;
	}

	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND,
		/** The SDK's spelling: the start, end or a via point is ambiguous. */
		AMBIGUOUS_ROURE_ADDR
	}
}
