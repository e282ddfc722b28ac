/*
 * Carries one page record as ten string fields: brand, search page name, content set name and id,
 * home page and static flags, page content, image URL, order id and modified date. The fields are
 * public, so callers can read or write them directly as well as through the accessors, and all
 * start as null.
 */
package com.CylaRen.GetterandSetterMethod;

public class PageList1 {

	public String brand,searchpagename,contentsetname,contentsetid,ishomepage,isstatic,pagecontent,imageURL,orderid,Modifieddate;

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
	/**
	 * Reads and writes the ishomepage field, though the method names capitalise Homepage and the
	 * field does not.
	 */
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
	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setModifieddate(String modifieddate) {
		Modifieddate = modifieddate;
	}
	
	
}
