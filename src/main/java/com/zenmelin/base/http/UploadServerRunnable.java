/*
 * Builds a crash report from a Throwable, with a device line from MobileUtils followed by one
 * stack frame per line, and sends it with a subject through HttpClient.get. setRequest is static,
 * so its URL and request name are shared by every instance and must be set before run; setSubject
 * should also precede run. Exceptions are printed, not thrown.
 */
package com.zenmelin.base.http;

import android.content.Context;
import android.util.Log;

import com.zenmelin.base.notice.HttpRequestListener;
import com.zenmelin.base.util.MobileUtils;
import com.zenmelin.base.util.StringUtils;

public class UploadServerRunnable implements Runnable {

	private Throwable e;
	private Context context;

	private HttpClient httpClient;
	private HttpRequestParams params;

	/**
	 * Stays null until setRequest is called, which keeps run from uploading.
	 */
	private static String uploadurl;
	private static String uploadrequestname;

	private String subject;

	public UploadServerRunnable(Context context, Throwable e) {
		this.context = context;
		this.e = e;
		httpClient = new HttpClient();
	}

	public static void setRequest(String url, String requestname) {
		uploadurl = url;
		uploadrequestname = requestname;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public void run() {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("手机类型:" + MobileUtils.getMobel() + "  系统版本:" + MobileUtils.getRelease() + "\n");

			StackTraceElement[] ste = e.getStackTrace();
			// The loop variable shadows the field e; only the top-level throwable's frames are
			// written, not those of its cause.
			for (StackTraceElement e : ste) {
				sb.append(e.toString() + "\n");
			}

			params = new HttpRequestParams();
			params.put("subject", subject);
			params.put("content", sb.toString());

			// With either value empty, the report is built but never sent.
			if (!StringUtils.isEmpty(uploadurl) && !StringUtils.isEmpty(uploadrequestname)) {// 上传错误信息请求设置不为空，则服务器上传错误信息
				httpClient.get(uploadurl, uploadrequestname, params, new HttpRequestListener() {

					@Override
					public void OnStart() {
					}

					@Override
					public void OnSuccess(String content, String requestname) {
						Log.e(requestname, content);
					}

					@Override
					public void OnFinish() {
					}

					@Override
					public void OnError(String error) {
					}
				}, null, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
