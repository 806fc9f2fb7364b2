/*
 * Collects request parameters in a map and renders them either as a URL-encoded query string or as
 * a form-encoded request entity.
 */
package com.zenmelin.base.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestParams
{
	private Map<String, String> httpMaps;

	public HttpRequestParams() 
	{
		httpMaps = new HashMap<String, String>();
	}

	public void put(String key, String value) 
	{
		// Pairs with a null key or value are dropped, but empty strings pass. A repeated key
		// replaces the earlier value.
		if (IsNotEmpty(key) && IsNotEmpty(value))
			httpMaps.put(key, value);
	}

	private boolean IsNotEmpty(String string) 
	{
		if (string == null)
			return false;
		else
			return true;
	}

	private List<BasicNameValuePair> getParamsList() 
	{
		List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
		// Order follows HashMap iteration, not insertion order, and every pair is logged on each
		// call.
		for (Map.Entry<String, String> entry : httpMaps.entrySet()) 
		{
			Log.e(entry.getKey() + "===>", entry.getValue());
			lparams.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue()));
		}
		return lparams;
	}

	protected String getParamString(String encoding)
	{
		return URLEncodedUtils.format(getParamsList(), encoding);
	}

	public HttpEntity getEntity(String encoding) 
	{
		HttpEntity entity = null;
		try 
		{
			entity = new UrlEncodedFormEntity(getParamsList(), encoding);
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		// Returns null when the encoding is unsupported.
		return entity;
	}
}
