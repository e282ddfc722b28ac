/*
 * Holds the string fields of one stored page, filled and read through its getters and setters by
 * the database and download code. The fields are public, so direct access skips the accessors.
 * Every value is text, including the order id and the modified date, and the home page flag is
 * compared with "true" by PageImageDAO.
 */
package com.CylaRen;

public class PageList {
	public String brand, ishomepage, imageURL, contentsetname, contentsetid,
			searchpagename, orderid, Modifieddate, isstatic;
	/**
	 * pagecontent is the only private field, so the accessors are the only way to reach it.
	 */
	private String pagecontent;

	public String getPagecontent() {

		return pagecontent;
	}

	public void setPagecontent(String pagecontent) {
		this.pagecontent = pagecontent;
	}

	public String getIsstatic() {
		return isstatic;
	}

	public void setIsstatic(String isstatic) {
		this.isstatic = isstatic;
	}

	public String getContentsetid() {
		return contentsetid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setContentsetid(String contentsetid) {
		this.contentsetid = contentsetid;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getContentsetname() {
		return contentsetname;
	}

	public void setContentsetname(String contentsetname) {
		this.contentsetname = contentsetname;
	}

	public String getIsHomepage() {
		return ishomepage;
	}

	public void setIsHomepage(String ishomepage) {
		this.ishomepage = ishomepage;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getSearchpagename() {
		return searchpagename;
	}

	public void setSearchpagename(String searchpagename) {
		this.searchpagename = searchpagename;
	}

	public String getModifieddate() {
		return Modifieddate;
	}

	public void setModifieddate(String modifieddate) {
		Modifieddate = modifieddate;
	}

}
