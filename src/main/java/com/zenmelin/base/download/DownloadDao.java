/*
 * Stores per-segment download state in an SQLite table, one row per download thread, keyed by url
 * and thread_id. Segments are inserted together when a download starts, their progress and status
 * are rewritten as bytes arrive, and they are read back in full to resume. Findinfo and Delete
 * decide whether old rows are used at all. Each method opens the database through the helper and
 * keeps the handle in the shared db field.
 */
package com.zenmelin.base.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends SQLiteOpenHelper
{
	private static final String NAME = "Download";
	private static final int version = 1;
	private SQLiteDatabase db;
	private List<Downloadinfo> listDownloadinfos;
	
	public DownloadDao(Context context)
	{
			super(context, NAME, null, version);
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
			// Column order here fixes the indexes 0 to 10 that getInfos reads, so a column added
			// or moved must be matched there.
			db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, progess integer, fizesize integer, title varchar(100),url varchar(150),status varchar(10), id varchar(10),start_pos integer, end_pos integer,filepath varchar(150))");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
			
	}

	/**插入现在的下载线程信息到数据库**/
	public void addInfos(List<Downloadinfo> downloadinfos)
	{
			db = this.getWritableDatabase();
			// Inserts one row per segment and leaves _id to AUTOINCREMENT. An empty list inserts
			// nothing but still opens and closes the database.
			for(Downloadinfo downloadinfo : downloadinfos)
			{
				ContentValues values = new ContentValues();
				values.put("thread_id", downloadinfo.thread_id);
				values.put("progess", downloadinfo.progess);
				values.put("fizesize", downloadinfo.fizesize);
				values.put("title",downloadinfo.title);
				values.put("url",downloadinfo.url);	
				values.put("status", downloadinfo.status);
				values.put("id", downloadinfo.id);	
				values.put("start_pos", downloadinfo.start_pos);
				values.put("end_pos", downloadinfo.end_pos);
				values.put("filepath", downloadinfo.filepath);	
				
				db.insert("download_info", null, values);
			}
			db.close();
	}
	
	/**查找数据库是否存在下载信息**/
	public boolean Findinfo(String url)
	{
			db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("select count(*) from download_info where url=?", new String[]{url});
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			db.close();
			// Returns true when no row exists for the url, which callers treat as a download that
			// must be set up from scratch.
			return count == 0;
	}
	
	/**得到下载信息**/
	public synchronized List<Downloadinfo> getInfos(String url)
	{
			// Synchronized like Update, so on one instance these reads and the per-chunk writes
			// from segment threads never run at the same time. An unknown url gives an empty list.
			List<Downloadinfo> downloadinfos = new ArrayList<Downloadinfo>();
			db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from download_info where url=?", new String[]{url});
			while(cursor.moveToNext())
			{
				Downloadinfo downloadinfo = new Downloadinfo();		
				downloadinfo._id = cursor.getInt(0);
				downloadinfo.thread_id = cursor.getInt(1);
				downloadinfo.progess = cursor.getInt(2);
				downloadinfo.fizesize = cursor.getInt(3);
				downloadinfo.title =cursor.getString(4);
				downloadinfo.url = cursor.getString(5);	
				downloadinfo.status = cursor.getString(6);
				downloadinfo.id = cursor.getString(7);
				downloadinfo.start_pos = cursor.getInt(8);
				downloadinfo.end_pos = cursor.getInt(9);
				downloadinfo.filepath = cursor.getString(10);
				downloadinfos.add(downloadinfo);
			}
			cursor.close();
			db.close();
			
			return downloadinfos;
	}
	/**删除数据库下载信息**/
	public void Delete(String url)
	{
			db = this.getWritableDatabase();
			db.delete("download_info", "url=?", new String[]{url});
			db.close();
	}
	/**更新数据库的下载信息，以便以后从数据库中得到下载信息**/
	public synchronized void Update(String url,int thread_id,int progress,String status)
	{
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("progess", progress);
			values.put("status", status);
			// Only the row matching both url and thread_id changes; a url with no rows updates
			// nothing.
			db.update("download_info", values, "url=? and thread_id=?", new String[]{url, String.valueOf(thread_id)});
			// The database is closed only once the status marks the segment finished, which the
			// download thread sets when its stream ends.
			if(status.equals("完毕"))
			{
				db.close();
			}
	}

}
