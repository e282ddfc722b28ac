/*
 * SAX handler that turns Table elements into DocumentList entries. Each static parse call makes a
 * fresh handler and sets which tags count as name and URL. The parser then drives startElement,
 * characters and endElement, and the handler's list is returned whether or not parsing finished.
 */
package com.CylaRen;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a feed of Table elements, one DocumentList each: the name tag into brand, the URL tag
 * into imageURL and PageName into the page id. A stream that is empty or not XML gives the
 * entries read so far, never null.
 */
public class DocumentParser extends DefaultHandler {

	private List<DocumentList> documents = new ArrayList<DocumentList>();
	/**
	 * Null until the first Table starts, so endElement ignores every tag before that.
	 */
	private DocumentList document;
	/**
	 * Cleared at each start tag and appended to, because characters may deliver one text node in
	 * several pieces.
	 */
	private String tempVal;
	private String nameTag, urlTag;

	public static List<DocumentList> parse(InputStream is) {
		return parse(is, "DocumentName", "DocumentURL");
	}

	/**
	 * PageImageParser calls this with its own tag names. Tag names are matched case-insensitively.
	 */
	static List<DocumentList> parse(InputStream is, String nameTag, String urlTag) {
		DocumentParser handler = new DocumentParser();
		handler.nameTag = nameTag;
		handler.urlTag = urlTag;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, handler);
		} catch (Exception e) {
			System.out.println("Feed not read : " + e.toString());
		}
		return handler.documents;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tempVal = "";
		if (qName.equalsIgnoreCase("Table")) {
			document = new DocumentList();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (document == null) {
			return;
		}
		// Example: <Table><DocumentName>A</DocumentName><DocumentURL>u</DocumentURL></Table> gives
		// one entry with brand "A" and imageURL "u".
		if (qName.equalsIgnoreCase("Table")) {
			documents.add(document);
		} else if (qName.equalsIgnoreCase(nameTag)) {
			document.setBrand(tempVal);
		} else if (qName.equalsIgnoreCase(urlTag)) {
			document.setImageURL(tempVal);
		} else if (qName.equalsIgnoreCase("PageName")) {
			document.setPageId(tempVal);
		}
	}
}
