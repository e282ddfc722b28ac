/*
 * Reuses DocumentParser with the image tag names and copies each entry into a PageImagesList.
 */
package com.CylaRen;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the page images feed (Table elements with PageImageName, PageImageURL, PageName)
 * through DocumentParser. Never returns null.
 */
public class PageImageParser {

	public static List<PageImagesList> parse(InputStream is) {
		List<PageImagesList> images = new ArrayList<PageImagesList>();
		// Only brand and imageURL are copied, so the PageName text read into pageId is not kept.
		for (DocumentList entry : DocumentParser.parse(is, "PageImageName", "PageImageURL")) {
			PageImagesList image = new PageImagesList();
			image.setBrand(entry.getBrand());
			image.setImageURL(entry.getImageURL());
			images.add(image);
		}
		return images;
	}
}
