/*
 * Downloads every image recorded in the database for one page name and saves the images into the
 * app's folder on external storage. The DBAdapter is opened in the constructor, and doInBackground
 * reads the image rows for the page passed as the first argument. Each image is named after the
 * last path segment of its URL. A failure on one image is printed, and the loop goes on to the
 * next image.
 */
package com.CylaRen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.CylaRen.GetterandSetterMethod.ImagePageList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class DownloadImageUrl extends AsyncTask<String, Void, String>{

private Context context;
	private List<ImagePageList> ImageXmlData;
	private DBAdapter db;
	
	private int responseHttp = 0;
	private String gouurl;
	private String spliturl;
	private String Pname;
	private String flag = "false";

	public DownloadImageUrl(Context context) {
		this.context = context;
		this.db = new DBAdapter(context);
		this.db.open();
	}
	
	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		}
	
	@Override
	protected String doInBackground(String... pagenames) {
		
		System.out.println("IMafe : " +pagenames[0].toString());
		
		// Only the first argument is read, and it is used as the page name for the image query.
		this.ImageXmlData = db.allImageData(pagenames[0].toString());
		System.out.println("Result of Imafe : " +ImageXmlData.size());
		
		for(ImagePageList image : ImageXmlData)
			{
			String encodedimagename = image.getImagename().replaceAll(" ", "%20");
				System.out.println("brand "+ encodedimagename);
			// Spaces become %20 so that URL accepts the string; for example, "img/a b.jpg" becomes
			// "img/a%20b.jpg".
			String imageURL = image.getImageURL().replaceAll(" ", "%20");
			System.out.println("PageImageUrl" + imageURL +"");
			
			try {
				
			    URL u = null;
			    
			    // The directory is checked for each image, and mkdirs runs only when the directory
			    // is missing.
			    File dir_image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
	    	                "/Android/data/com.CylaRen/CylaRen");
			    if(!dir_image.exists()){
			        dir_image.mkdirs();
			    }
			    
			    System.out.println("imageURL :"+ imageURL);
			    u = new URL (imageURL);
			   	StringTokenizer st = new StringTokenizer(imageURL,"/");
			   	String val = null;

			   	while(st.hasMoreElements())
			   	{
			   	    val = st.nextToken();
			   	    System.out.println("val :"+ val);
			   	}

			   	 String imagename = val.replaceAll("%20", " ");
			   	System.out.println("imagename :"+ imagename);
			    
			  int ch;
			  long startTime = System.currentTimeMillis();
			  Log.d("DownloadManager", "download begining");
			  Log.d("DownloadManager", "download url:" + imageURL);
			  Log.d("DownloadManager", "downloaded file name:" +  imagename);

			  /* Open a connection to that URL. */
			  InputStream is = u.openConnection().getInputStream();
			  BufferedInputStream bis = new BufferedInputStream(is);

			  /*
			   * Read bytes to the Buffer until there is nothing more to read(-1).
			   */
			  ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			  // Bytes are read one at a time into a buffer that starts at 5000 bytes and grows.
			  // The whole image is held in memory before anything is written.
			  while ((ch = bis.read()) != -1) {
			   baf.append((byte) ch);
			  }

			  /* Write the bytes read to the image file. */
			  FileOutputStream fos = new FileOutputStream(new File(dir_image, imagename));
			  fos.write(baf.toByteArray());		
			  fos.flush(); 
			  fos.close();

			  Log.d("DownloadManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

			} catch (Exception e) {
				
				// Any exception here (bad URL, network or I/O failure) ends only the current
				// image, so the remaining images are still tried.
				System.out.println("Error in Downloading Image : " + e.toString());
			}
			
			}
		
		return Pname;
	}
	@Override
	protected void onPostExecute(String recieve) {

		}
	
}
