/*
 * Collects Page records from a SAX parse into a list that getPages returns. Each element start
 * clears the text buffer and characters appends to it. The end of each recognized field tag copies
 * the buffer into the current PageList, and a Page end adds that object to the list. Tag names
 * match case-insensitively on qName, and unrecognized tags are ignored.
 */
package com.CylaRen;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageHandler extends DefaultHandler {

	private List<PageList> pages;
	private PageList page;
	private String tempVal;
	
	public PageHandler() { 
		pages = new ArrayList<PageList>();
	}

	public List<PageList> getPages(){
		return pages;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// reset
		tempVal = "";
		System.out.println("qName : "+qName);
		// A new object starts at each Page, so field tags closed before its end tag belong to it.
		if(qName.equalsIgnoreCase("Page")) {
			//create a new instance of page
			page = new PageList();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Appends rather than assigns because the parser may split one text node across several
		// calls.
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Field tags must sit inside a Page. Before the first Page, page is null and the setter
		// throws.
		if(qName.equalsIgnoreCase("Page")) {
			//add it to the list
			pages.add(page);
		}else if (qName.equalsIgnoreCase("PageName")) {
			page.setBrand(tempVal);
		}else if(qName.equalsIgnoreCase("PageFullPath")) {
			page.setImageURL(tempVal);
		}else if(qName.equalsIgnoreCase("IsHomePage")) {
			page.setIsHomepage(tempVal);
		}else if(qName.equalsIgnoreCase("ContentSetName")) {
			page.setContentsetname(tempVal);
		}else if(qName.equalsIgnoreCase("ContentSetId")) {
			page.setContentsetid(tempVal);
		}else if(qName.equalsIgnoreCase("OrderNo")) {
			page.setOrderid(tempVal);
		}else if(qName.equalsIgnoreCase("IsStaticForm")) {
			page.setIsstatic(tempVal);
		}

	}


}
