/*
 * Holds one row of the bookmark list: a local page file name such as Home.html, or the full URL of
 * an online bookmark.
 */
package com.CylaRen.GetterandSetterMethod;

/**
 * A bookmarked page name. The field is public because Constant reads it directly.
 */
public class BookMarksItem {

	public String bookmarkpagename;

	public String getBookmarkpagename() {
		return bookmarkpagename;
	}
	public void setBookmarkpagename(String bookmarkpagename) {
		this.bookmarkpagename = bookmarkpagename;
	}
}
