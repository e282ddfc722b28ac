/*
 * Holds the URL, name and page name of one image as three strings; each is null until its setter
 * is called and is read back only through its getter.
 */
package com.CylaRen.GetterandSetterMethod;

public class ImagePageList {

	private String imageURL,imagename,imagepagename;
	
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getImagepagename() {
		return imagepagename;
	}
	public void setImagepagename(String imagepagename) {
		this.imagepagename = imagepagename;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	
	
}
