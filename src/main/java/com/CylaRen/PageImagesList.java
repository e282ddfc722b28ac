package com.CylaRen;

/**
 * One entry of the page images feed: brand is the image name, imageURL its link.
 */
public class PageImagesList {

	private String brand, imageURL;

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
}
