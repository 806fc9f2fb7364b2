/*
 * Runs a multi-threaded ranged HTTP download into one local file and keeps each segment's progress
 * in DownloadDao so the download can resume. run() either gets the size from the server,
 * pre-allocates the file and splits it into thread_count segments stored in the database, or
 * reloads the stored segments. down() then starts one DownloadThread per unfinished segment. The
 * shared state field lets pause() stop all segment threads after their current chunk, and info
 * carries the summed progress sent to the listener.
 */
package com.zenmelin.base.download;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zenmelin.base.notice.DownloadListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Downloader implements Runnable
{
	private URLConnection connection;
	private File file;
	private String locationpath = "";
	private String url = "";
	private int thread_count = 0;
	private int filesize = 0;
	private DownloadDao dao;
	private List<Downloadinfo> listDownloadinfos;
	private URL strUrl;

	private String title = "";
	private String id = "";
	private Downloadinfo info;
	private Downloadinfo downloadinfo;
	/**
	 * Created along with the object, so posted work runs on the looper of the thread that
	 * constructs the Downloader.
	 */
	private Handler handler = new Handler();
	private Context context;

	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	
	private int state = INIT;
	private DownloadListener downloadListener;
	
	public Downloader(String locationpath, String url, int thread_count,Context context,DownloadListener downloadListener) 
	{
		this.context = context;
		this.locationpath = locationpath;
		this.url = url;
		this.thread_count = thread_count;
		this.downloadListener = downloadListener;
		dao = new DownloadDao(context);
	}

	public void setTileid(String title, String id)
	{
		this.title = title;
		this.id = id;
	}

	/**设置下载信息**/
	private void setDowninfo(Downloadinfo info)
	{
			// Copies fields from the first stored segment, but sets progess to the sum over all
			// segments, so a resumed download reports the bytes already written.
			if(listDownloadinfos != null && listDownloadinfos.size() > 0)
			{
				info.filepath = listDownloadinfos.get(0).filepath;
				info.url = listDownloadinfos.get(0).url;
				info.id = listDownloadinfos.get(0).id;
				info.title = listDownloadinfos.get(0).title;
				info.thread_id = listDownloadinfos.get(0).thread_id;
				info.fizesize = listDownloadinfos.get(0).fizesize;
				info.progess = getProgess();
			}
	}

	/**得到进度**/
	private int getProgess()
	{
			int progess = 0;
			if(listDownloadinfos != null && listDownloadinfos.size()>0)
			{
					for(int pos=0;pos<listDownloadinfos.size();pos++)
					{
						progess += listDownloadinfos.get(pos).progess;
						
					}
					return progess;
			}
			return progess;
			
	}
	
	/**开始下载**/
	public void down()
	{
			// Does nothing before run() has built the segment list, or while already downloading.
			if(listDownloadinfos!=null&&listDownloadinfos.size()>0&&state!=DOWNLOADING)
			{
				state = DOWNLOADING;
				for(int ii = 0; ii < listDownloadinfos.size(); ii++)
				{
					if(!"完毕".equals(listDownloadinfos.get(ii).status))// 下载完毕的部分不再下载
					{
						new Thread(new DownloadThread(listDownloadinfos.get(ii))).start();
					}
				}
			}
	}
	

	/**是否下载**/
	public boolean isDownloading()
	{
		return state == DOWNLOADING;
	}
	
	/**初始化下载**/
	private boolean Isinit(String url)
	{
			// There are three outcomes. With no stored rows the download starts fresh. With rows
			// but no file on disk, the rows are discarded and it also starts fresh. With rows and
			// an existing file, the rows are kept and the download resumes.
			if(dao.Findinfo(url))
			{
				return true;
			}
		
			else
			{
				file = new File(locationpath);
				if(!file.exists())
				{
					dao.Delete(url);
					return true;
				}
				else
				{
					handler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							// Runs on the handler's thread and checks the first stored segment's
							// status to tell the user when nothing is left to download.
							if(dao.getInfos(url).get(0).status.equals("完毕"))
							{
								Toast.makeText(context,"下载已存在，无需下载！", 800).show();
							}
						}
					});
					return false;
				}
			}
			
	}

	/**删除数据库的下载信息**/
	public void delete(String url)
	{
					dao.Delete(url);
	}
		

	/**暂停下载线程**/
	public void pause()
	{
			// Segment threads check this after each written chunk and stop; their stored progress
			// lets a later run continue from there.
			state =PAUSE;
	}
	
	/**重置下载线程再次下载**/
	public void reset()
	{
			state = INIT;
	}

	public void run()
	{
					if(Isinit(url))
					{
								RandomAccessFile randomAccessFile = null;
								try
								{
									strUrl = new URL(url);
									connection = strUrl.openConnection();
									/**设置网络超时**/
									connection.setConnectTimeout(5000);
									connection.connect();
									filesize = connection.getContentLength();
									file = new File(locationpath);
									file.getParentFile().mkdirs();
									if(!file.exists())
									{
										file.createNewFile();
									}
									randomAccessFile = new RandomAccessFile(file,"rwd");
									// The file is sized to the server-reported length so each
									// segment thread can seek to its own range and write there.
									randomAccessFile.setLength(filesize);
									randomAccessFile.close();
								}
								
								catch(Exception e)
								{
									// Any failure here, including the connect, is reported to the
									// listener and ends run before anything is written to the
									// database.
									downloadListener.Error(e);
									e.printStackTrace();
									return;
								}
								
								// Example: filesize 1000 with 3 threads gives range 333. The
								// values passed are 0 to 332 and 333 to 665, and the last entry
								// takes 666 to 999, so the remainder of the integer division is
								// not lost.
								int range = filesize / thread_count;
								listDownloadinfos = new ArrayList<Downloadinfo>();
								
								for(int i = 0; i < thread_count - 1 ; i++)
								{
									downloadinfo = new Downloadinfo(i, i*range, (i+1)*range-1, filesize, title, id, url, locationpath);
									listDownloadinfos.add(downloadinfo);
								}
								
								downloadinfo = new Downloadinfo(thread_count-1,(thread_count-1)*range, filesize-1, filesize,title,id, url, locationpath);
								listDownloadinfos.add(downloadinfo);
								dao.addInfos(listDownloadinfos);
								info = new Downloadinfo(thread_count,0, filesize-1, filesize,title,id, url, locationpath);
					}
					
					
					else
					{
								listDownloadinfos = dao.getInfos(url);
								info = new Downloadinfo();
								setDowninfo(info);
					}
					
					down();
	}

	/**更新数据库的下载信息，为了以后可以从数据库得到下载信息**/
	private void Update(Downloadinfo loadinfo)
	{
					dao.Update(loadinfo.url, loadinfo.thread_id, loadinfo.progess,loadinfo.status);
	}

	class DownloadThread implements Runnable
	{
		private Downloadinfo downinfo;
		public DownloadThread(Downloadinfo downinfo)
		{
			this.downinfo = downinfo;
		}
		
		@Override
		public void run() 
		{
			URL strUrl = null;
			URLConnection connection = null;
			InputStream inputstream = null;
			RandomAccessFile randomAccessFile = null;
			try 
			{
				strUrl = new URL(downinfo.url);
				connection = strUrl.openConnection();
				connection.setConnectTimeout(5000);
				// Resumes where the segment stopped: start_pos 333 with progess 100 and end_pos
				// 665 requests bytes=433-665, and the seek below writes at the same offset, 433.
				connection.setRequestProperty("RANGE","bytes="+ (downinfo.start_pos+downinfo.progess) + "-" + downinfo.end_pos);
				connection.connect();
				randomAccessFile = new RandomAccessFile(downinfo.filepath,"rwd");
				randomAccessFile.seek(downinfo.start_pos+downinfo.progess);
				inputstream = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length = 0;
				while(true)
				{
					length = inputstream.read(buffer);
					if(length == -1 )
					{
						// End of stream marks the segment finished, so down() skips it on a later
						// run.
						downinfo.status = "完毕";
						Update(downinfo);
						break;
					}
					randomAccessFile.write(buffer, 0, length);
					downinfo.progess += length;
					// Progress is written to the database after every chunk of up to 4096 bytes,
					// then the summed progress of all segments goes to the listener.
					Update(downinfo);
					info.progess = getProgess();
					downloadListener.sendSize(info);
					if(state == PAUSE)
					{
						break;
					}
				}
				
			} 
			catch (Exception e) 
			{
				downloadListener.Error(e);
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					inputstream.close();
					randomAccessFile.close();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		
	}


	
}
