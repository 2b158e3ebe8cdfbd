/*
 * Downloads a new APK, shows its progress in an ongoing notification and opens the system
 * installer when the file is ready. startDownload runs a DownloadFileTask with this object as its
 * listener, so onStart, onProgress and onComplete arrive on the UI thread in that order.
 * cancelDownload stops the task, clears the notification and deletes the files in the APK
 * directory. A single static instance holds the file name, URL, context and notifier between these
 * calls.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;

import java.io.File;

public final class UpdateManager implements DownloadListener{
	String baseTitle;
	String fileName;
	String url;
	Context context;
	boolean installStarted = false;
	String downloadTag = null;
	boolean keepRunning = true;
	DownloadFileTask downloadTask = null;
	SettingsStore prefs = null;
	
	final String apkSuffix = ".apk";
	ProgressNotifier notifier = null;
	
	private static UpdateManager instance = null;
	
	/**
	 * The arguments count only on the first call; later calls return the same instance with its
	 * original title, file name and URL.
	 */
	public static UpdateManager getInstance(String baseTitle, String fileName, String url, Context context){
		if(instance == null){
			instance = new UpdateManager(baseTitle, fileName, url, context);
		}
		return instance;
	}
	
	/**
	 * Returns null until getInstance has run once.
	 */
	public static UpdateManager peekInstance(){
		return instance;
	}
	private UpdateManager(String baseTitle, String fileName, String url, Context context){
		super();
		this.baseTitle = baseTitle;
		// Example: a name of "app" becomes "app.apk", the name DownloadFileTask writes under and
		// whose full path onComplete installs.
		this.fileName = fileName + apkSuffix;
		this.url = url;
		this.context = context;
		notifier = new ProgressNotifier();
		prefs = SettingsStore.getInstance(context);
	}
	/**
	 * Deletes every file directly inside the APK directory and skips a directory that does not
	 * exist.
	 */
	private static void deleteOldFiles(){
		LocalFileCache.getInstance();
		String internalPath = LocalFileCache.getInternalFilePath(AppConstants.apkDirPath, AppUtils.appContext);
		String localPath = internalPath;
		File localDir = new File(localPath);
		if(localDir.exists()){
			File[] files = localDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}		
	}
	public void startDownload(){
		downloadTask = new DownloadFileTask();
		downloadTask.setListener(this);
		// DownloadFileTask reads the file name as its first parameter and the URL as its second.
		downloadTask.execute(fileName, url);
	}
	public void cancelDownload(){
		if(downloadTask != null){
			// cancel(true) interrupts the task, and DownloadFileTask's copy loop also checks
			// isCancelled and stops writing.
			downloadTask.cancel(true);
			downloadTask = null;
		}
		if(notifier != null){
			notifier.cancelNotification(context);
		}
		UpdateManager.deleteOldFiles();
	}
	@Override
	public void onStart() {
		// Clearing first removes files left by earlier downloads before the new file is written.
		UpdateManager.deleteOldFiles();
		prefs.put(R.string.newversion_is_start, Boolean.valueOf(true));
		String title = baseTitle + context.getResources().getString(R.string.newversion_downloading);
		notifier.text = context.getString(R.string.newversion_download_start);
		notifier.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// clicking the notification broadcasts the cancel-download action
		PendingIntent cancelIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.zalrito.ZAKERShopping.cancel_down"),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notifier.notification = new Notification();
		notifier.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notifiprogress);
		notifier.notification.icon = R.drawable.notification_icon;
		notifier.notification.tickerText = notifier.text;
		notifier.notification.flags = Notification.FLAG_ONGOING_EVENT;
		// The bar has a maximum of 100 and starts indeterminate; onProgress later passes whole
		// percentages to notifier.setProgress.
		notifier.notification.contentView.setProgressBar(R.id.progress, 100, 100, true);
		notifier.notification.contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		notifier.notification.contentView.setTextViewText(R.id.label, title);
		notifier.notification.contentIntent = cancelIntent;
		notifier.manager.notify(2278464, notifier.notification);
		notifier.setProgress(0);
	}
	@Override
	public void onProgress(long totalBytes, long byteCount) {
		// Example: 262144 of 1048576 bytes gives 0.25, so setProgress receives 25;
		// DownloadFileTask's first report has byteCount 0 and gives 0.
		float floatPercent = byteCount*1.0f/(totalBytes*1.0f);
		if( notifier != null ) notifier.setProgress((int)(floatPercent*100));
	}
	
	@Override
	public void onComplete(String result) {
		notifier.cancelNotification(context);
		if (prefs.getBoolean(R.string.newversion_is_start)) {
			keepRunning = false;
		}
        if (result != null) {
		    File apkfile = new File(result);
		    // A null result or a missing file means the download failed or was cancelled, so no
		    // installer opens.
		    if (apkfile.isFile()) {
		    	installStarted = true;
			    Intent intent = new Intent();
			    // NEW_TASK is needed because context may not be an Activity.
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    intent.setAction(Intent.ACTION_VIEW);
			    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			    context.startActivity(intent);
		    }
        }

		if (prefs.getBoolean(R.string.newversion_is_start)) {
			keepRunning = false;
		}
	}

}
