/*
 * Holds one result that Search lists through Searchadapter, for example Benefits.html.
 */
package com.CylaRen;

/**
 * One search result: the page's search name.
 */
public class SearchItem {

	private String searchPagename;

	public String getSearchPagename() {
		return searchPagename;
	}
	public void setSearchPagename(String searchPagename) {
		this.searchPagename = searchPagename;
	}
}
