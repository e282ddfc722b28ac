/*
 * Lists the documents attached to one page in a dialog, with an icon for each. onCreate takes the
 * page key from the "pagename" extra, records the names of the files in the local folder and loads
 * the page's documents from DBAdapter. For each document it adds the name and an icon bitmap to
 * the parallel static lists alert_doc and alert_docimage, and its image URL to allimageurl. A
 * DocumentListview adapter renders these lists together with the file names and the Arial
 * typeface. The dialog cannot be cancelled, so its Close button, which empties the static lists
 * and finishes the activity, is how it is left.
 */
package com.CylaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewDocument extends Activity 
{
        
        DBAdapter db;
        List<DocumentList> contacta1;
        List<DocumentList> pagedocuments;
        /**
         * Static, so the values from the last launch stay visible to other classes; contentsetid
         * is null when the launcher sends no such extra.
         */
        public static String contentsetid,pagename;
        /**
         * Emptied only by the Close button, so names collected on each launch are appended to
         * whatever it already holds.
         */
        public  static ArrayList<String> files = new ArrayList<String>();      
        /**
         * Image URLs of the page's documents with spaces written as %20, in the same order as
         * alert_doc.
         */
        public static ArrayList<String> allimageurl = new ArrayList<String>();
        /**
         * alert_doc and alert_docimage are parallel lists: entry i of each describes the same
         * document.
         */
        public static ArrayList<String> alert_doc = new ArrayList<String>();
        public static ArrayList<Bitmap>  alert_docimage = new ArrayList<Bitmap>();


        
        File root = Environment.getExternalStorageDirectory();
        /**
         * A plain path without the file URL scheme, because it is passed to
         * BitmapFactory.decodeFile.
         */
        String filepath = root + "/Android/data/com.CylaRen/CylaRen/";
        Activity activity;
        Typeface tf;
        ListView lv;
       
        DocumentListview adapter;


        		
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Log.d("hai", Build.ID);
                Display display = getWindowManager().getDefaultDisplay(); 
                int width = display.getWidth();  // deprecated
                int height = display.getHeight(); 
                Log.d("hai", width+"");
                Log.d("hai", height+"");
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                double x = Math.pow(width/dm.xdpi,2);
                double y = Math.pow(height/dm.ydpi,2);
                // Screen diagonal in inches, computed as in ViewContentset.
                double screenInches = Math.sqrt(x+y);
                Log.d("hai", "Screen inches : " + screenInches);

                // Hide the title bar on screens of 7 inches or less
                if(screenInches>7.0)
                {
                   
                }else{
            // Must run before setContentView, which comes further down.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                
                pagename=getIntent().getStringExtra("pagename");
           	 	contentsetid=getIntent().getStringExtra("contentsetid");
                
                // Emptied on each launch so the dialog shows only this page's documents;
                // allimageurl and files are left as they are here.
                alert_doc.clear();
                alert_docimage.clear();

                
                File file = new File(root + "/Android/data/com.CylaRen/CylaRen/");
    			File[] list = file.listFiles();
    			
    			// listFiles returns null while the folder does not exist yet, e.g. before any download.
    			if (list != null)
    				for(int i = 0; i < list.length; i++)
    				{
    					files.add(list[i].getName());
    					
    				}	
    				
    				tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
    				
                
                db = new DBAdapter(this);
                
                
                // Uses the same key that ViewContentset used to decide that the page has
                // documents.
                pagedocuments=db.getallpagedocuments(pagename);

                setContentView(R.layout.select_dialog_item);
                for(int i=0;i<pagedocuments.size();i++)
                {
                	String documentname=pagedocuments.get(i).getBrand();
                	String doc_type=pagedocuments.get(i).getDoc_Type();

                	System.out.println("doctypein viewdocument"+doc_type);
                	System.out.println("documentname"+documentname);
                	allimageurl.add(pagedocuments.get(i).getImageURL().replaceAll(" ", "%20"));
                	// Icon paths come from the document type, so a type T uses T_d.png when
                	// downloaded and T_u.png otherwise.
                	String docimagepath =filepath+doc_type+"_d.png";
                	String undownloaddocimagepath =filepath+doc_type+"_u.png";
                	
              	
                	boolean result;
                	
                	// Documents already on the device get the "_d" icon, the others the "_u" icon
                	if(files.contains(documentname))
                	{     
                		  if(files.contains(docimagepath))
                    		result = true;
                    		else
                    		result = true;

                    
                              if(result)
                            {  	
                               
                                     
                            	  // decodeFile returns null when the icon file is missing or
                            	  // cannot be decoded, and that null is then stored as the entry's
                            	  // bitmap.
                            	  Bitmap bm = BitmapFactory.decodeFile(filepath+doc_type+"_d.png");
                                 
                                    alert_doc.add(documentname);
                                    alert_docimage.add(bm);

                                     
                            }else
                            {
                                                    
                                    Bitmap bm = BitmapFactory.decodeFile(filepath+"unknown_d.png");
                                            
                                    alert_doc.add(documentname);
                                    alert_docimage.add(bm);


                                    
                            }
                  }
                	else
                	{     
                		  
                		  if (files.contains(undownloaddocimagepath))
                    			result = true;
                    			else
                    			result = true;

                                             
                              if(result)
                            {  	
                               
                                     
                            	  Bitmap bm = BitmapFactory.decodeFile(filepath+doc_type+"_u.png");
                                 
                                    alert_doc.add(documentname);
                                    alert_docimage.add(bm);

                                     
                            }else
                            {
                                                    
                                    Bitmap bm = BitmapFactory.decodeFile(filepath+"unknown_u.png");
                                            
                                    alert_doc.add(documentname);
                                    alert_docimage.add(bm);


                                    
                            }
                    }

                
                                
                }
                
                System.out.println(alert_doc.toString());
               
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

       
                builder.setTitle("Select Document");
       
                LayoutInflater factory = LayoutInflater.from(this);
        
                // A separate copy of select_dialog_item is inflated for the dialog, and its list
                // shows the documents.
                final View content = factory.inflate(R.layout.select_dialog_item, null);
                
                 lv = (ListView)content.findViewById(R.id.list);
                 // The adapter gets the static lists themselves, so clearing them on Close also
                 // empties what it holds.
                 adapter = new DocumentListview(this, alert_doc, alert_docimage,files,allimageurl, tf);

                lv.setAdapter(adapter);
                builder.setView(content);
       
               
              final AlertDialog alert = builder.create();
            // The Close click empties all four static lists so the next launch starts fresh, then
            // dismisses the dialog and finishes the activity.
            alert.setButton("Close",new DialogInterface.OnClickListener()
	            {
					@Override
					public void onClick(DialogInterface dialog, int which) {
			            alert_doc.clear();
		                alert_docimage.clear();
		                files.clear();
		                allimageurl.clear();
			            
			            
	              	  alert.cancel();
	              	   finish();
						
					}
				});
       
        alert.show();
        // Back presses and outside touches no longer dismiss the dialog, leaving Close as the way
        // out.
        alert.setCancelable(false);
       
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) 
                {
         
                }
        });
    
    
        }
        

}
