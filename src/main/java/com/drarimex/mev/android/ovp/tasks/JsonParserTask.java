/*
 * Base for tasks whose HTTP responses are JSON. parseStream reads the whole stream as UTF-8 text
 * and checks its first character to decide between an object and an array. It then dispatches to
 * the subclass's parseObject or parseArray, which append items to the shared results list.
 * Failures are logged and never thrown, so after a bad response results holds only what the
 * parsers had already added.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import g.a.a_2;
import g.a.b_2;
import g.a.c_2;

public abstract class JsonParserTask extends BaseUrlTask {

	private static final String TAG = JsonParserTask.class.getSimpleName();

	protected JsonParserTask(Context context) {
		super(context);
	}
	
	@Override
	protected void parseStream(final InputStream is, String url, List<Object> results) {
		
		long startTime = System.nanoTime();
		StringBuilder sb = new StringBuilder();
		
		Log.i(TAG, "Start parsing url  " + url);
		
		try {
			
			try {
				
				InputStream inputStream = new BufferedInputStream(is);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
	
				sb = new StringBuilder();
		        String line = null;
		        // readLine strips line breaks, so the lines are joined with no separator between
		        // them.
		        while ((line = reader.readLine()) != null) {
		            sb.append(line);
		        }
		        Log.d("JSON Parser", "result: " + sb.toString());

			} catch (IOException e) {
				Log.e("JSON Parser", "Error parsing data for IOException ", e);
			}
			
			// If reading failed, sb holds whatever was read before the error, possibly nothing,
			// and parsing still runs on it.
			try {
				String json = sb.toString();
				// Text that starts with neither { nor [ loses exactly one leading character. An
				// empty body makes substring(1) throw StringIndexOutOfBoundsException, which the
				// outer catch handles.
				if (!(json.startsWith("{") || json.startsWith("["))) {
					json = json.substring(1);
				}
				if (json.startsWith("{")) {
					c_2 jsonObj = new c_2(json);
					parseObject(jsonObj, results);
				} else {
					a_2 jsonArray = new a_2(json);
					parseArray(jsonArray, results);
				}
				
			} catch (b_2 e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString(), e);
			}

			long endTime = System.nanoTime();
			Log.i(TAG, "End parsing url  " + url + ". Time: " + (endTime - startTime));
			
		} catch (Exception e) {
			long endTime = System.nanoTime();
			Log.e(TAG, "Error processing JSON Parser " + url, e);
			Log.i(TAG, "End parsing url  " + url + ". Time: " + (endTime - startTime));
		}
	}

	protected abstract void parseObject(c_2 jsonObj, List<Object> results) throws b_2;
	
	protected abstract void parseArray(a_2 jsonArray, List<Object> results) throws b_2;
}
