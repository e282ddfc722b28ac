package com.CylaRen;

/**
 * One entry of the page images feed: brand is the image name, imageURL its link.
 */
public class PageImagesList extends DocumentList {
}
