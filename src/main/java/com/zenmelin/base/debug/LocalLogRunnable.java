/*
 * Writes a crash report for one Throwable to a new text file under external storage and is meant
 * to run on its own thread. When an SD card is present it clears the log folder if that folder
 * holds more than 100 files, then appends the device model and release, the time, the exception
 * text and a separator, followed by one line per stack frame. Every append goes through the static
 * synchronized accessFile, so writes from several runnables do not interleave.
 */
package com.zenmelin.base.debug;

import android.os.Environment;

import com.zenmelin.base.util.FileUtils;
import com.zenmelin.base.util.MobileUtils;
import com.zenmelin.base.util.SdUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 将错误日志记入本地SDCard **/
public class LocalLogRunnable implements Runnable {
	private String log_file_path; // sdcard 临时保存日志文件
	private String Package; // 包名
	private Throwable e;

	public LocalLogRunnable(Throwable e,String Package) {
		this.e = e;
		this.Package = Package;
	}

	@Override
	public void run() {
		if(SdUtils.ExistSDCard()){
			// 日志目录
			String dir = Environment.getExternalStorageDirectory().getPath() + "/chakeshe/"+Package+"/";
			// 判断目录文件数
			if(FileUtils.getFileNumber(dir) > 100){
				FileUtils.deleteFile(dir); // 清空目录
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			String time = df.format(new Date());

			// The millisecond timestamp gives each crash a distinct file name, while the readable
			// time is written inside the file.
			log_file_path = dir + "log_" + System.currentTimeMillis() + ".txt";
			// If makeDirs returns false, nothing is written.
			if (FileUtils.makeDirs(log_file_path)) {
				accessFile(log_file_path, "手机机型:" + MobileUtils.getMobel() + "  系统版本:"
						+ MobileUtils.getRelease() + "\n");
				accessFile(log_file_path, "exception-time;" + time + "\n");
				accessFile(log_file_path, "exception-Class;" + this.e.toString()
						+ "\n");
				accessFile(log_file_path, "exception-Message;"
						+ this.e.getMessage() + "\n");
				accessFile(log_file_path, "exception-LocalizedMessage;"
						+ this.e.getLocalizedMessage() + "\n");
				// 再来一组分割线
				accessFile(log_file_path,
						"\n---------------------------------------\n");

				StringBuffer sb = new StringBuffer();
				sb.append(this.e.toString());
				StackTraceElement[] ste = this.e.getStackTrace();
				for (StackTraceElement stackTraceElement : ste) {
					accessFile(log_file_path, stackTraceElement.toString()
							+ "\n");
				}
			}
		}
	}

	// 将信息追加写入日志文件
	private static synchronized void accessFile(String fileName, String content) {
		// The third argument true appends to the file instead of overwriting it.
		FileUtils.writeFile(fileName, content, true);
	}

}
