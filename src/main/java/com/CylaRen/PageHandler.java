package com.CylaRen;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one PageList per Page element. Tag names are matched case-insensitively, and tags not
 * listed are ignored.
 */
public class PageHandler extends DefaultHandler {

	private List<PageList> laptops;
	private PageList laptop;
	private String tempVal;
	
	public PageHandler() { 
		laptops = new ArrayList<PageList>();
	}

	public List<PageList> getLaptops(){
		return laptops;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// reset
		tempVal = "";
		System.out.println("qName : "+qName);
		if(qName.equalsIgnoreCase("Page")) {
			//create a new instance of laptop
			laptop = new PageList();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Field tags must sit inside a Page. Before the first Page, laptop is null and the setter
		// throws.
		if(qName.equalsIgnoreCase("Page")) {
			//add it to the list
			laptops.add(laptop);
		}else if (qName.equalsIgnoreCase("PageName")) {
			laptop.setBrand(tempVal);
		}else if(qName.equalsIgnoreCase("PageFullPath")) {
			laptop.setImageURL(tempVal);
		}else if(qName.equalsIgnoreCase("IsHomePage")) {
			laptop.setIsHomepage(tempVal);
		}else if(qName.equalsIgnoreCase("ContentSetName")) {
			laptop.setContentsetname(tempVal);
		}else if(qName.equalsIgnoreCase("ContentSetId")) {
			laptop.setContentsetid(tempVal);
		}else if(qName.equalsIgnoreCase("OrderNo")) {
			laptop.setOrderid(tempVal);
		}else if(qName.equalsIgnoreCase("IsStaticForm")) {
			laptop.setIsstatic(tempVal);
		}

	}


}
