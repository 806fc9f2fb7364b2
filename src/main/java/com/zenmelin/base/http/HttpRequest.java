/*
 * Executes one prepared Apache HttpClient request on a background thread and reports the outcome
 * to an HttpRequestListener through a Handler bound to the constructing thread's looper. run()
 * signals start, RequestWork retries through the client's retry handler, and both of run's paths
 * send a finish message after the result. A 200 response with a non-empty body is delivered and
 * also written to a per-request cache file on external storage. On failure, when recordbool is
 * set, that cache file is read back instead of reporting the error directly. Results pass to the
 * handler through the shared message, content and error fields.
 */
package com.zenmelin.base.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenmelin.base.notice.HttpRequestListener;
import com.zenmelin.base.util.FileUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequest implements Runnable 
{
	private static final String FILEPATH = "/mnt/sdcard/chakeshe/";
	/**
	 * These are the message codes handled by handler below. ONLOCAL falls back to the cache file
	 * rather than calling the listener directly.
	 */
	private static final int ONSTART = 0;
	private static final int ONONFINISH = 1;
	private static final int ONSUCCESS = 2;
	private static final int ONLOCAL = 3;
	private static final int ONERROR = 4;
	
	private int executionCount;
	private String requestname;
	/**
	 * When true, failures send ONLOCAL, which reads the cached response, instead of ONERROR.
	 */
	private boolean recordbool;
	// 编码
	private String encoding = "UTF-8";

	private Message message;
	
	private Map<String, String> headers;
	// 请求和返回结果的内容
	private String error = "";
	private String content;
	private DefaultHttpClient client;

	private HttpUriRequest uriRequest;
	private HttpContext httpContext;
	
	private HttpRequestListener requestListener;

	public HttpRequest(DefaultHttpClient client, HttpUriRequest uriRequest,
			HttpContext httpContext,String requestname, Map<String, String> headers,
			HttpRequestListener requestListener,String encoding,boolean recordbool) 
	{
		this.client = client;
		this.headers = headers;
		this.uriRequest = uriRequest;
		this.httpContext = httpContext;
		this.requestname = requestname;

		this.requestListener = requestListener;
		this.encoding=encoding;
		this.recordbool = recordbool;
	}

	/** 运行线程的任务 **/
	public void run() 
	{
		try 
		{
			message = Message.obtain();
			message.what = ONSTART;
			handler.sendMessage(message);

			RequestWork();

			message = Message.obtain();
			message.what = ONONFINISH;
			handler.sendMessage(message);
		} 
		catch (Exception e) 
		{
			// 重试后仍失败：同其他网络错误一样回调，再结束
			message = Message.obtain();
			// Reached when the retry handler gives up and RequestWork throws. ONONFINISH follows,
			// so the listener still sees the end.
			message.what = recordbool ? ONLOCAL : ONERROR;
			error = "请查看您的网络是否畅通或请求网址不存在！";
			handler.sendMessage(message);
			handler.sendEmptyMessage(ONONFINISH);
		}
	}

	private void RequestWork() throws IOException 
	{
		boolean retry = true;
		IOException cause = null;
		// Retry decisions come from the client's own retry handler, and executionCount counts
		// attempts across every call on this object.
		HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
		while (retry) 
		{
			try 
			{
				// Returns after the first attempt that completes. Unknown host, socket and timeout
				// failures report at once and return without retry, while other IOExceptions and
				// NullPointerExceptions go to the retry handler.
				makeRequest();
				return;
			} 
			catch (UnknownHostException e) 
			{
				// unknown host不能重试
				if (handler != null) 
				{
					message = Message.obtain();
					if(recordbool)
					{
						message.what = ONLOCAL;
					}
					else
					{
						message.what = ONERROR;
					}
					error = "请查看您的网络是否畅通或请求网址不存在！";
					handler.sendMessage(message);
				}
				return;
			} 
			catch (SocketException e) 
			{
				// connect的地址不可达
				if (handler != null) 
				{
					message = Message.obtain();
					if(recordbool)
					{
						message.what = ONLOCAL;
					}
					else
					{
						message.what = ONERROR;
					}
					error = "请查看您的网络是否畅通或请求网址不存在！";
					handler.sendMessage(message);
				}
				return;
			} 
			catch (SocketTimeoutException e) 
			{
				// 连接超时
				if (handler != null) 
				{
					message = Message.obtain();
					if(recordbool)
					{
						message.what = ONLOCAL;
					}
					else
					{
						message.what = ONERROR;
					}
					error = "请求连接超时！";
					handler.sendMessage(message);
				}
				return;
			} 
			catch (IOException e) 
			{
				cause = e;
				// The pre-increment means the first failure reaches the retry handler as execution
				// 1.
				retry = retryHandler.retryRequest(cause, ++executionCount,httpContext);

			} 
			catch (NullPointerException e) 
			{
				// A NullPointerException from the client is wrapped so it goes through the same
				// retry decision as an IOException.
				cause = new IOException("NPE in HttpClient" + e.getMessage());
				retry = retryHandler.retryRequest(cause, ++executionCount,httpContext);
			}
		}

		// Only reached once the retry handler refuses; the last failure becomes the cause of the
		// thrown ConnectException.
		ConnectException ex = new ConnectException();
		ex.initCause(cause);
		throw ex;
	}

	// 发送请求
	private void makeRequest() throws IOException 
	{
		// An interrupted thread sends nothing, and an IOException raised after an interrupt is
		// swallowed, so RequestWork returns as if it had succeeded.
		if (!Thread.currentThread().isInterrupted()) 
		{
			try 
			{
				setHeaders(uriRequest);
				HttpResponse response = client.execute(uriRequest, httpContext);
				if (!Thread.currentThread().isInterrupted()) 
				{
					sendResponseMessage(response);
				}
			} catch (IOException e) 
			{
				if (!Thread.currentThread().isInterrupted()) 
				{
					throw e;
				}
			}
		}
	}

	private void sendResponseMessage(HttpResponse response) 
	{
		StatusLine status = response.getStatusLine();
		String responseBody = "";
		if (status.getStatusCode() == HttpStatus.SC_OK) 
		{
			try 
			{
				HttpEntity temp = response.getEntity();
				if (temp != null) 
				{
					// Buffering loads the whole body into memory before it is decoded with the
					// configured encoding.
					HttpEntity entity = new BufferedHttpEntity(temp);
					responseBody = EntityUtils.toString(entity, encoding);
				}

				if (handler != null) 
				{

					if (responseBody != null && !responseBody.equals("")) 
					{
						message = Message.obtain();
						message.what = ONSUCCESS;
						content = responseBody;
						// The cache write runs on its own thread. content is set before the
						// message is sent so the handler delivers this body.
						new Thread(new FileThread(responseBody,0)).start();
						handler.sendMessage(message);
					}
					else 
					{
						message = Message.obtain();
						if(recordbool)
						{
							message.what = ONLOCAL;
						}
						else
						{
							message.what = ONERROR;
						}
						error = "请查看您的网络是否畅通或请求网址不存在！";
						handler.sendMessage(message);
					}
				}
			} 
			catch (IOException e) 
			{
				if (handler != null) 
				{
					message = Message.obtain();
					if(recordbool)
					{
						message.what = ONLOCAL;
					}
					else
					{
						message.what = ONERROR;
					}
					error = "请查看您的网络是否畅通或请求网址不存在！";
					handler.sendMessage(message);
				}
			}
		} 
		else 
		{
			try 
			{
				// 读完出错的回应，连接才还给 client
				EntityUtils.consume(response.getEntity());
			} 
			catch (IOException e) 
			{
			}
			// Any status other than 200, including other 2xx codes, is treated as a failure with
			// the generic network message.
			if (handler != null) 
			{
				message = Message.obtain();
				if(recordbool)
				{
					message.what = ONLOCAL;
				}
				else
				{
					message.what = ONERROR;
				}
				error = "请查看您的网络是否畅通或请求网址不存在！";
				handler.sendMessage(message);
			}
		}
	}

	// 设置headers
	private void setHeaders(HttpUriRequest response) 
	{
		if (headers != null) 
		{
			for (String header : headers.keySet()) 
			{
				// Only the first existing header with that name is removed before the configured
				// value is added.
				if (response.containsHeader(header)) 
				{
					Header overwritten = response.getFirstHeader(header);
					response.removeHeader(overwritten);
				}
				response.addHeader(header, headers.get(header));
			}
		}
	}

	/** 主线程里面的Handler来处理结果请求网络的情况提交UI **/
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Runs on the looper of the thread that created this object, so the listener callbacks
			// run there too.
			switch (msg.what) 
			{
			case ONSTART:
				requestListener.OnStart();
				break;

			case ONONFINISH:
				requestListener.OnFinish();
				break;
			case ONSUCCESS:
				requestListener.OnSuccess(content,requestname);
				break;
			case ONLOCAL:
				Log.e("请求网络失败==>", error);
				Log.e("提醒===>", "开始读取本地缓存数据，以保证数据畅通！");
				// The cache-reading thread sends ONSUCCESS or ONERROR back through this handler,
				// and that later message is what reaches the listener.
				new Thread(new FileThread("",1)).start();				
				break;
			case ONERROR:
				requestListener.OnError(error);
				break;
			}
		}
	};
	
	/** 文件读写线程 **/
	private class FileThread implements Runnable
	{
		private String conten = "";
		private int code = 0;
		public FileThread(String conten,int code)
		{
			this.code = code;
			this.conten = conten;
		}
		
		@Override
		public void run()
		{
			switch (code) 
			{
			case 0:
				if(hasSdcard())
				{
					FileUtils.writeFile(FILEPATH+requestname+".txt", conten,false);
				}
				break;
			case 1:
				message = Message.obtain();
				message.what = ONSUCCESS;
				if(hasSdcard())
				{
					// Reads the same file the code 0 branch writes: FILEPATH plus the request name
					// plus ".txt".
					content = FileUtils.readFile(FILEPATH+requestname+".txt","UTF-8").toString();					
				}

				// Without mounted storage, content keeps its earlier value, so ONERROR is sent
				// only if that value is null or empty.
				if(content == null || content.equals(""))
				{
					message = Message.obtain();
					message.what = ONERROR;
				}
				handler.sendMessage(message);
				break;
			}
			
		}
	}
	
	// 判断sd卡是否可用。
	public static boolean hasSdcard() 
	{
		// Compares the external storage state with MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);	
	}
	
}
