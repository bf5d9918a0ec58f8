/*
 * Uploads stored error logs. upLoadErrorLog starts a thread that reads every regular file in a
 * directory under the app's files dir, then hands the file array and the texts to a thread-pool
 * task. The task parses each text as a JSON object and skips those that fail. It signs the valid
 * ones and posts them as one form parameter. Only when the outer status and the inner code both
 * equal 200 does it delete all listed files; otherwise they stay for a later attempt.
 */
package com.jaltevia.log;

import android.content.Context;

import com.jaltevia.core.ConnectionNet;
import com.jaltevia.core.GameHelp;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.KarmaThreadPool;
import com.jaltevia.core.LogHelper;
import com.jaltevia.core.MD5Util;
import com.jaltevia.core.Params;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadError {
	private Context mContext;
	
	private static UploadError logUpload;
	
	/**
	 * Only the first caller's context is kept; later contexts passed here are ignored.
	 */
	public static synchronized UploadError getInstance(Context context){
		if(logUpload == null)
			logUpload = new UploadError(context);
		return logUpload;
	}
	
	private UploadError(Context context){
		this.mContext = context;
	}
	
	/**
	 * Runs the network work on the pool rather than the listing thread.
	 */
	private void doUpLoad(File[] fileLogs,ArrayList<String> list){
		KarmaThreadPool.execute(new Myrunable(fileLogs, list));
	}
	class Myrunable implements Runnable{

		File[] fileLogs;
		ArrayList<String> list;
		
		public Myrunable(File[] fileLogs,ArrayList<String> list){
			this.fileLogs = fileLogs;
			this.list = list;
		}
		
		@Override
		public void run() {
			System.out.println("Jaltevia 上报错误日志 runnable start");
			int size = list.size();
			JSONArray array = new JSONArray();
			JSONObject object;
			// A text that is not one JSON object is logged and left out, but its file is still in
			// fileLogs.
			for(int n = 0;n < size;n++){
				String str = list.get(n);
				try {
					object = new JSONObject(str);
					array.put(object);
				} catch (JSONException e) {
					LogHelper.exceptionOut("UploadError-Myrunable:"+e.toString());
				}
			}
			
			// With no valid entries no request is made and no file is deleted.
			if(array.length() == 0){
				return;
			}
			
			try {
				HashMap<String,String> params = new HashMap<String,String>();
				JSONObject jsonObject = new JSONObject();
				// The base URL comes from the SDK's global context, while the request itself uses
				// mContext.
				String url = GameHelp.getErrorUrl(KarmaSDK.getInstance().getContext()) + Params.INTERFACE[4];
				try {
					// The sign is the MD5 of the formatted array text plus GameHelp.getERp(). The
					// same logArray is then put in the payload, so signed and sent text match.
					JSONArray logArray =new JSONArray(array.toString()); 
					String sign = MD5Util.md5Hex(String.format(Params.CONSTVALUE[208],logArray.toString(),GameHelp.getERp()));
					jsonObject.putOpt(Params.CONSTVALUE[150], sign);
					jsonObject.putOpt(Params.CONSTVALUE[157], logArray);
				} 
				catch (JSONException e) {
					LogHelper.exceptionOut("ConnectionNet-doUpload:"+e.toString());
					e.printStackTrace();
				}
				// The signed payload is sent as a single string-valued form field.
				params.put(Params.CONSTVALUE[158], jsonObject.toString());

				JSONObject json = ConnectionNet.connectService(url, params,mContext);

				// A null response keeps the files for the next upload.
				if(json == null)
					return;

				if(json.optInt(Params.CONSTVALUE[26]) != 200)
					return;

				// The response body is itself JSON text, parsed again and checked for its own code
				// of 200.
				String content = json.optString(Params.CONSTVALUE[27]);

				// Text that does not parse throws a JSONException, which the outer catch logs, and
				// the files are kept.
				JSONObject jsonData = new JSONObject(content);
				if(jsonData.optInt(Params.CONSTVALUE[74]) != 200)
					return;
								
				// Deletes every entry of the listed array, not only those whose text was accepted.
				for(int n = fileLogs.length,i=0;i<n;i++)
					fileLogs[i].delete();
			} catch (JSONException e) {
				LogHelper.exceptionOut("UploadError-Myrunable:"+e.toString());
			}
			System.out.println("UploadError runnable finish");
		}
		
	}

	/**
	 * 读取指定文件里面的内容
	 */
	public String readLogFile(File logFile){
		FileInputStream inStream = null;
		BufferedInputStream bis = null;
		// Buffer is presized to the file length. The bytes, read in chunks of up to 8192, are
		// decoded at once with the platform default charset.
		StringBuffer sb = new StringBuffer((int) logFile.length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		
		try {
			inStream = new FileInputStream(logFile);
			bis = new BufferedInputStream(inStream);
			int n;
			// Bytes are gathered first and decoded once, so a multi-byte character split across
			// two reads is not broken.
			while ((n = bis.read(b)) != -1) {
				bytes.write(b, 0, n);
			}
			sb.append(bytes.toString());
		} catch (FileNotFoundException e) {
			LogHelper.exceptionOut("UploadError-readLogFile:"+e.toString());
		} catch (IOException e) {
			LogHelper.exceptionOut("UploadError-readLogFile:"+e.toString());
		}finally{
			// Both the buffered stream and its underlying stream are closed, each with its own
			// catch so a failure in one still closes the other.
			if(inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
					LogHelper.exceptionOut("UploadError-readLogFile:"+e.toString());
				}
			if(bis != null){
				try {
					bis.close();
				} catch (IOException e) {
					LogHelper.exceptionOut("UploadError-readLogFile:"+e.toString());
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 上传应用中发生异常的日志文件
	 */
	public void upLoadErrorLog(){
		Thread thread = new Thread(){

			@Override
			public void run() {
				// The log directory sits under the app's private files dir, so no storage
				// permission is involved.
				String path = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + 
					Params.CONSTVALUE[175];
				File file = new File(path);
				// A missing path or a path that is a plain file ends the run quietly.
				if(!file.exists() || !file.isDirectory()){
					System.out.println("Jaltevia :日志目录不存在");
					return;
				}
				
				File[] fileLogs = file.listFiles();
				String str;
				ArrayList<String> list = new ArrayList<String>();
				
				// Subdirectories are skipped when reading but stay in fileLogs.
				for(int n = fileLogs.length,i=0;i<n;i++){
					if(fileLogs[i].isFile()){
						str = readLogFile(fileLogs[i]);
						list.add(str);
					}
				}
				
				// An empty directory sends nothing.
				if(fileLogs.length == 0){
					System.out.println("Jaltevia :日志目录文件数为0");
					return;
				}
				 doUpLoad(fileLogs,list);
			}
			
		};
		thread.start();
		
	}
}
