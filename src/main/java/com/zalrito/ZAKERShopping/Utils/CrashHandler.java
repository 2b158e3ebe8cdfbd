/*
 * Catches any exception that no thread handles, writes its stack trace to crash-log.txt in the app
 * log directory, and then ends the process. init must be called once to install the lazily created
 * singleton as the process-wide default handler; it also saves the handler that was installed
 * before. uncaughtException prints the trace, builds a text report, saves it through
 * LocalFileCache and only then kills the process.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * 默认的异常崩溃管理类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private Properties properties = new Properties();
	
	//单例模式
	private CrashHandler()
	{
		
	}
	
	/**
	 * get instance
	 * @return instance
	 */
	public static CrashHandler getInstance()
	{
		if(instance == null)
		{
			instance = new CrashHandler();
		}
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context 上下文对象
	 */
	public final void init(Context context)
	{
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		ex.printStackTrace();
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		ex.printStackTrace(printWriter);
		
		// Follows getCause until it returns null, appending each cause's full trace after the main
		// one.
		Throwable cause = ex.getCause();
		
		while(cause != null)
		{
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		
		String result = writer.toString();
		printWriter.close();
		//将异常信息保存到日志文件
		LocalFileCache.getInstance().saveStringToNamedFile(result, AppConstants.logDirPath, "crash-log.txt");
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}

}
