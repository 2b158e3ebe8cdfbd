package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.Service.webservice.WebServiceClient;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public final class DownloadFileTask extends AsyncTask<String, Long, String> {
	
	private DownloadListener listener = null;
	private long totalBytes = -1;
	private boolean running = false;
	public void setListener(DownloadListener listener){
		this.listener = listener; 
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(this.listener != null){
			this.listener.onStart();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		return this.downloadFile(params[0], params[1]);
	}
	@Override
	protected void onProgressUpdate(Long... values) { 
		super.onProgressUpdate(values);
		if(this.listener != null){
			this.listener.onProgress(values[0], values[1]);
		} 
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if( this.listener != null ) this.listener.onComplete(result);
	}
	private String downloadFile(String fileName, String url) {
		running = true;
		String localPath = null;
		//在取定义中的文件存放目录
		LocalFileCache.getInstance();
		String internalPath = LocalFileCache.getInternalFilePath(AppConstants.apkDirPath, AppUtils.appContext);
		localPath = internalPath;
		WebServiceClient client = new WebServiceClient();
		HttpEntity entity = client.fetchEntity(url);
		if (entity != null) {
			totalBytes = entity.getContentLength();
			this.publishProgress(totalBytes, 0L);
			InputStream stream = null;
			try {
				stream = entity.getContent();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (stream != null) {
				File file = new File(localPath);
				//若本地文件不存在
				if (!file.exists()) {
					//创建路径所代表的文件夹
					file.mkdirs();
				}
				//创建本地文件
				File locFile = new File(file, fileName);
				this.writeStream(stream, locFile, client);
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				client.close();
				// A cancelled or failed download gives no file.
				localPath = running ? localPath + File.separator + fileName : null;
			}else {
				localPath = null;
			}
		}else {
			localPath = null;
		}
		return localPath;
	}//end downloadFile

	private void writeStream(InputStream inputStream, File file, WebServiceClient client) {
		BufferedOutputStream outputStream = null;
		FileOutputStream fileOutputStream = null;
		long downloadCount = -1; // keep track of how much we're downloaded total, so we can update progress
		try {
			fileOutputStream = new FileOutputStream(file);
			//写入文件
			outputStream = new BufferedOutputStream(fileOutputStream);
			int byteCount;
			// onCancelled runs only after this task ends, so the loop asks isCancelled itself.
			while (running && !isCancelled()) {
				byteCount = inputStream.read();
				if (byteCount == -1) break; // check for end of file before writing
				outputStream.write(byteCount);
				// with just a counter on how many bytes we've written so far
				// we update the publish progress like this
				if (++downloadCount % 65536 == 0) { // the count starts at -1, so the first byte gives 0 and publishes right away
					outputStream.flush();
					this.publishProgress(totalBytes, downloadCount);
				}
			}
			if(!running || isCancelled()){
				running = false;
				client.close();
				inputStream.close();
			}else{
				outputStream.flush();
				this.publishProgress(totalBytes, downloadCount);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			running = false;
		} catch (IOException e) {
			e.printStackTrace();
			running = false;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		running = false;
	}
}
