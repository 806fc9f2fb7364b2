/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the one it
 * replaces. On a crash it can start a thread that writes a local log, call the email listener and
 * start an upload thread, each chosen by static flags. It waits for both threads, then hands the
 * exception to the earlier handler. Settings are static, so each construction overwrites them.
 */
package com.zenmelin.base.debug;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenmelin.base.http.UploadServerRunnable;
import com.zenmelin.base.notice.EmailListener;
import com.zenmelin.base.util.ManagerUtils;

/**
 * 程序中未处理的异常 处理类 当程序异常自动结束时，会捕获到异常信息写入本地sdcard、发送邮件或上传服务器
 * */
@SuppressLint("SimpleDateFormat")
public class SystemCrashLog implements Thread.UncaughtExceptionHandler,
	Runnable {

	private Thread.UncaughtExceptionHandler handler;
	private static SystemCrashLog INSTANCE;
	private static Context context;
	private static boolean locallog,httplog,maillog;
	private Throwable ex;
	private static EmailListener emailListener;
	
	/**
	 * Only the first call creates an instance; later calls return it and their flags are ignored.
	 * The public constructor can still install another handler, which chains to whichever one it
	 * replaced.
	 */
	public static SystemCrashLog init(Context context,boolean locallog,boolean httplog,boolean maillog) {
		if (INSTANCE == null) {
			INSTANCE = new SystemCrashLog(context,locallog,httplog,maillog);
		}
		return INSTANCE;
	}
	
	/**
	 * 设置邮件监听
	 * */
	public static void setEmailListener(EmailListener listener){
		emailListener = listener;
	}

	public SystemCrashLog(Context ctx,boolean locallog,boolean httplog,boolean maillog) {
		SystemCrashLog.context = ctx;
		SystemCrashLog.locallog = locallog;
		SystemCrashLog.httplog = httplog;
		SystemCrashLog.maillog = maillog;
		// Saved before the replacement so the crash can be forwarded once logging is done.
		handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void run() {

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		this.ex = ex;
		String subject = ManagerUtils.getProgramName(context)+"-"+ManagerUtils.getPackageName(context)+"-"+"发生了一个崩溃";
		Thread localThread = null, uploadThread = null;
		if(locallog){
			LocalLogRunnable localLogRunnable = new LocalLogRunnable(ex,ManagerUtils.getProgramName(context));
			localThread = new Thread(localLogRunnable);
			localThread.start();
		}
		if(maillog && emailListener != null){
			// Called directly on the crashing thread, so it finishes before the upload thread
			// starts.
			emailListener.sendMail(subject,ex);
		}
		if(httplog){
			UploadServerRunnable uploadServerRunnable = new UploadServerRunnable(context,ex);
			uploadServerRunnable.setSubject(subject);
			uploadThread = new Thread(uploadServerRunnable);
			uploadThread.start();
		}
		// 等日志线程写完再交给默认处理（它会结束进程）
		try {
			// An interrupt ends the wait early, but the exception is still forwarded below.
			if(localThread != null) localThread.join();
			if(uploadThread != null) uploadThread.join();
		} catch (InterruptedException e) {
		}
		handler.uncaughtException(thread, ex);
	}

}
