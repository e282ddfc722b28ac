/*
 * Polls a remote service for updates on a background thread each time the service is started, and
 * posts a notification when the server replies with exactly "98". The request combines a guid from
 * the "Guid" preferences, the last sync time read from the synctime table, and the telephony
 * device id. onStartCommand is overridden, so the IntentService queue never runs onHandleIntent
 * and the service is not restarted after being killed. The count and mNM fields live as long as
 * the instance: count keeps only the first notification audible, and mNM lets onDestroy remove the
 * notification. LocalBinder gives bound clients this instance.
 */
package com.CylaRen;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServiceClass extends IntentService {

	/**
	 * Incremented on each "98" reply during this instance's life; only the value 1 adds a sound.
	 */
	int count = 0;
	private  NotificationManager mNM;
	/**
	 * Fixed id, so each new update notification replaces the previous one, and onDestroy cancels
	 * it by this id.
	 */
	private int NOTIFICATION =3456;
	String PreviousSynctime,message;
	Context context;
	String guid;
	 /**
     * Binder giving local clients direct access to this service.
     */
    public class LocalBinder extends Binder {
    	ServiceClass getService() {
            return ServiceClass.this;
        }
    }
    
    public ServiceClass() {
            // IntentService uses this name for its worker thread.
            super("MyServerOrWhatever");
        }
    
    @Override
    protected void onHandleIntent(Intent intent) {
         // not used.  we're overriding onStartCommand instead
    }
    
    
   
    @Override
    public void onCreate() {
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        new Thread(new Runnable() {
                public void run() {
                        try {
                        	  Date date = new Date();
                          	// Times are formatted with a month abbreviation and milliseconds and
                          	// rendered in GMT.
                          	DateFormat gmtformat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
                          	TimeZone gmtTime = TimeZone.getTimeZone("GMT");
                          	gmtformat.setTimeZone(gmtTime);

                          	SharedPreferences sp = getSharedPreferences("Guid", MODE_PRIVATE);
            		        // Falls back to an empty string when no guid has been stored.
            		        guid = sp.getString("guid", "");
            		        System.out.println("Guid" + guid);
                            String selectQuery = "SELECT  * FROM synctime";	 
                            context = getApplicationContext();
                            DBAdapter.DatabaseHelper dbhelper = new DBAdapter.DatabaseHelper(context);
                            SQLiteDatabase db = dbhelper.getWritableDatabase();
                            
                            Cursor cursor = db.rawQuery(selectQuery, null);
                            // Every row overwrites PreviousSynctime, so the last row returned
                            // wins. With no rows it stays null, replaceAll below throws, the catch
                            // logs the exception, and no request is sent.
                            if (cursor.moveToFirst()) {
                                    do {
                                    	PreviousSynctime =cursor.getString(cursor.getColumnIndex("currentsynctime"));
                                    } while (cursor.moveToNext());
                            }

                            System.out.println("Previoustime" + PreviousSynctime);
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            HttpClient httpclient = new DefaultHttpClient();
                            // Only spaces in the sync time are escaped, as %20, before it is
                            // placed in the query string.
                            HttpPost httppost = new HttpPost("http://sync-service.example/InfoAppservice.asmx/GetServerPooling?guid="+guid+"&datetime="+PreviousSynctime.replaceAll(" ", "%20")+"&mobileid="+telephonyManager.getDeviceId());
                            ResponseHandler<String> responseHandler = new BasicResponseHandler();
                            // BasicResponseHandler returns the body as text and throws
                            // HttpResponseException, a ClientProtocolException, for status 300 and
                            // above, which is handled by the first catch.
                            String response = httpclient.execute(httppost, responseHandler);
                            System.out.println(response);
                            // Any body other than exactly "98" ends the poll silently.
                            if(response.equals("98")){	
                            	 mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                 count=count+1;
                                 int icon = R.drawable.logo;
                                 CharSequence tickerText = "CylaRen";
                                 long when = System.currentTimeMillis();
                                 Notification notify = new Notification(icon, tickerText, when);
                                 notify.flags |= Notification.FLAG_SHOW_LIGHTS;
                                 notify.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                                 notify.flags |= Notification.FLAG_AUTO_CANCEL;

                                 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                                 Intent myIntent = new Intent( context, Settings.class);
                                 // Tapping the notification opens the Settings screen.
                                 PendingIntent pendingIntent = PendingIntent.getActivity(ServiceClass.this, 0, myIntent, 0);

                                 // Gets, or creates, a broadcast PendingIntent for the same
                                 // Settings intent and cancels it at once.
                                 PendingIntent pi = PendingIntent.getBroadcast( context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                 pi.cancel();

                                 AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                                 System.out.println(count);

                                 // Later "98" replies in the same service instance post a silent
                                 // notification.
                                 if(count==1){
                                          System.out.println("first notification");
                                          notify.sound = alarmSound;
                                 }
                                 notify.setLatestEventInfo(context, "CylaRen", "New updates are available", pendingIntent);
                                 mNM.notify(NOTIFICATION, notify);
                          }
                  }
                  catch (ClientProtocolException e) {
                          Log.e("LocalService", "Polling failed " + e.toString());
                  } catch (Exception e) {
                          Log.e("LocalService", "Polling failed " + e.toString());
                  }
           }
    }).start();
        return START_NOT_STICKY;
    }
    
    @Override
    public void onDestroy() {
        // Cancel the update notification.
        if (mNM != null) {
            // mNM is set only after a "98" reply, hence the null check.
            mNM.cancel(NOTIFICATION);
        }
        Toast.makeText(this, "Alarm" , Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients receive the LocalBinder and can call getService to reach this instance
        // directly.
        return mBinder;
    }

    

    // This is the object that receives interactions from clients.
	private final IBinder mBinder = new LocalBinder();
	
	
	
	/**
	 * Builds a notification with NotificationCompat under the same id. mNM must already be set,
	 * which happens only after the polling thread has handled a "98" reply.
	 */
	private void showNotification() {
		  NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
		  builder.setSmallIcon(R.drawable.logo);

		     builder.setContentTitle("CylaRen");
		     builder.setContentText("New Updates are available");

		    Notification notification = builder.build();

		    mNM.notify(NOTIFICATION, notification);
		
	}
    
}
