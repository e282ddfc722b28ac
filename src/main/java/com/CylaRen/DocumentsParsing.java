/*
 * Background task that hands the first URL and the stored context to
 * ReadingFiles.ReadingDocumentXML. doInBackground returns nothing, and there is no onPostExecute.
 */
package com.CylaRen;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the documents feed into the document table in the background:
 * execute(documentsFeedUrl). ReadingFiles is made here, on the UI thread, since it holds a
 * Handler.
 */
public class DocumentsParsing extends AsyncTask<String, Void, Void> {

	private Context context;
	private ReadingFiles readingfiles = new ReadingFiles();

	public DocumentsParsing(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... urls) {
		// Only urls[0] is read; calling execute() with no URL throws here.
		readingfiles.ReadingDocumentXML(context, urls[0]);
		return null;
	}
}
