/*
 * Plain holder that DocumentParser fills from one Table element of a feed; each field stays null
 * until its tag is read. PageImagesList extends it and uses the same brand and imageURL fields.
 */
package com.CylaRen;

/**
 * One entry of the documents feed: brand is the document name, imageURL its link.
 */
public class DocumentList {

	/**
	 * pageId receives the text of the PageName tag.
	 */
	private String brand, imageURL, doc_Type, pageId;

	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getDoc_Type() {
		return doc_Type;
	}
	public void setDoc_Type(String doc_Type) {
		this.doc_Type = doc_Type;
	}
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
