/*
 * Copies the bundled citycode.db from the app assets into the app's private files directory the
 * first time it is opened, then opens that copy read-write and keeps the handle for closeDatabase
 * to release. After the first copy the file is never replaced, so changes written through the
 * handle persist across later opens.
 */
package com.zaltatra.core.dbprovider;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	
	/**
	 * Size in bytes of each copy chunk; any positive size produces the same file.
	 */
	private final int bufferSize = 1024;   

	/**
	 * Stays null until openDatabase runs, which is why closeDatabase checks for null.
	 */
	private SQLiteDatabase database;

	private Context context;
	
    public DBManager(Context context) {
        this.context = context;
    }
    
    public SQLiteDatabase openDatabase() {
    	
    	String cityDBPath = this.context.getFilesDir().getPath() + "/citycode.db";
        File dbFile=new File(cityDBPath);
        
        // Whether the file exists is the only test for whether the copy has been done.
        if(!dbFile.exists()){
          try {
        	  String filepath=this.context.getFilesDir().getPath();
              File path=new File(filepath);

              path.mkdirs();
              AssetManager am = this.context.getAssets();
          	  InputStream is = null;
          	
          	  try {
                  is = am.open("citycode.db");
              } catch (IOException e) {
                  e.printStackTrace();
              }
          	  
          	  FileOutputStream fos = new FileOutputStream(dbFile);
      		  byte[] buffer = new byte[bufferSize];  
      		  int count = 0;   
		
      		  // read returns -1 at the end of the stream, which ends the loop, and only count
      		  // bytes are written, so the last short chunk is not padded.
      		  while ((count = is.read(buffer)) > 0) {   
      			  fos.write(buffer, 0, count);    
      		  }  
      		  fos.flush();   
      		  fos.close();   
      		  is.close();  
      		} catch (IOException e) {
                e.printStackTrace();
                // A partial copy is not kept, so the next open copies again.
                dbFile.delete();
            }
        }
        
        // After a failed copy there is no file, and opening throws rather than creating one.
        this.database = SQLiteDatabase.openDatabase(cityDBPath, null, SQLiteDatabase.OPEN_READWRITE);
		
        return this.database;
    }
    
    public void closeDatabase() {
        if (this.database != null) {
        	this.database.close();
        }
    }
}
