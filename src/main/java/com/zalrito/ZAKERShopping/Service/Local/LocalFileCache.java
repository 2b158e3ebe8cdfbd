/*
 * Stores and reads app data as files under a root that is external storage when it is mounted and
 * the app's internal files directory otherwise. Path helpers join a relative path onto that root,
 * or onto internal files or external storage alone, and the read, write, channel-cache and cleanup
 * methods resolve their locations through them, mostly with AppUtils.appContext, which must be set
 * before these calls. Strings are written with the platform charset and read back line by line.
 * Channel caches are kept as numbered .txt files under AppConstants.allChannelPath. I/O exceptions
 * are caught and printed rather than passed to callers.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DateUtils;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.model.BaseItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public final class LocalFileCache {
	/**
	 * Lazily created single instance, guarded by the synchronized getInstance.
	 */
	private static LocalFileCache instance = null;

	private LocalFileCache() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call;
	 * synchronized so two threads can't each create one.
	 */
	public static synchronized LocalFileCache getInstance() {
		if (instance == null) {
			instance = new LocalFileCache();
		} else {
			return instance;
		}
		return instance;
	}

	/**
	 * Root chosen by getCacheRootDir plus the default data folder, so the result moves between
	 * external and internal storage as the mount state changes.
	 */
	public final static String getCacheBasePath() {
		return getCacheRootDir(AppUtils.appContext) + File.separator
				+ AppConstants.dataStrDirPath;
	}

	/**
	 * Returns null when the file doesn't exist under the default data folder.
	 */
	public static String readFromDefaultDir(String fileName) {
		return readFileContent(AppConstants.dataStrDirPath, fileName,
				AppUtils.appContext);
	}

	/**
	 * Instance wrapper over the static writer, targeting the default data folder.
	 */
	public final boolean saveToDefaultDir(String fileStrValue, String fileName) {
		return saveStringToNamedFile(fileStrValue, AppConstants.dataStrDirPath,
				fileName);
	}

	/**
	 * 保存图片至本地相册
	 * 
	 * @param sourcePath
	 * @return
	 */
	public final static boolean saveImageToGallery(String sourcePath) {
		// Stays false on every early exit, so a missing source, unmounted storage or a copy error
		// all report failure.
		boolean isSuccess = false;
		File file = new File(sourcePath);
		if (!file.isFile())
			return isSuccess;

		String picName = file.getName();

		int indexOfSuffix = picName.lastIndexOf(".+");
		String[] ss = new String[] { picName.substring(0, indexOfSuffix), ".jpg" };
		picName = ss[0] + ss[1];

		String path = getInternalFilePath(AppConstants.appDirPath,
				AppUtils.appContext);
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File picFile = new File(dirFile, picName);
		try {
			// An empty target is created first; the copy below only runs when external storage is
			// mounted, so an unmounted state leaves this empty file behind.
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			if (isExternalStorageMounted()) {

				InputStream is;
				try {
					is = new FileInputStream(file);
					copyStreamToFile(is, picFile);
					// copyStreamToFile swallows its own errors, so equal byte lengths are the only
					// evidence that the copy finished.
					isSuccess = picFile.length() == file.length();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The file is registered with MediaStore only after a complete copy, so a partial file
		// never shows up in the gallery.
		if (isSuccess) {
			Context context = AppUtils.appContext;
			String filePath = picFile.toString();
			ContentResolver resolver = context
					.getApplicationContext().getContentResolver();

			ContentValues values = new ContentValues();
			// Taken time is the moment of the copy in epoch milliseconds, not the source file's
			// own date.
			values.put("datetaken",
					Long.valueOf(new Date().getTime()));
			values.put("mime_type", "image/jpeg");
			// Registers the file by its absolute path in the DATA column.
			values.put(MediaStore.Images.ImageColumns.DATA,
					filePath);

			resolver.insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		}
		return isSuccess;
	}

	/**
	 * Shared root for getInternalFilePath and everything built on it; despite that name, the
	 * result is external storage whenever it is mounted.
	 */
	private static File getCacheRootDir(Context context) {
		boolean exMounted = isExternalStorageMounted();
		File dir = null;
		if (exMounted) {
			dir = Environment.getExternalStorageDirectory();
		} else {
			dir = context.getFilesDir();
		}
		return dir;
	}

	/**
	 * Returns null for a null context, and the path builders that call this then throw
	 * NullPointerException on toString.
	 */
	private static File getInternalFilesDir(Context context) {
		File dir = null;
		if (context != null) {
			dir = context.getFilesDir();// 应用内部存储上指定目录的抽象路径表示形式
		}
		return dir;
	}

	/**
	 * Returns null when external storage isn't mounted.
	 */
	public final static File getExternalStorageDir() {
		boolean exMounted = isExternalStorageMounted();
		File dir = null;
		if (exMounted) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir;
	}

	/**
	 * Requires mounted external storage, since a null directory from getExternalStorageDir can't
	 * be turned into a string. A leading separator is not doubled: "a/b" and "/a/b" both give root
	 * + "/a/b".
	 */
	static public String buildExternalPath(String path) {
		StringBuffer sb = new StringBuffer();
		if (path.startsWith(File.separator))
			sb.append(getExternalStorageDir().toString()).append(path);
		else
			sb.append(getExternalStorageDir().toString())
					.append(File.separator).append(path);
		return sb.toString();
	}

	/**
	 * Same joining rule as buildExternalPath, but on the mount-dependent root from
	 * getCacheRootDir.
	 */
	static public String getInternalFilePath(String path, Context context) {
		StringBuffer sb = new StringBuffer();
		if (path.startsWith(File.separator))
			sb.append(getCacheRootDir(context).toString()).append(path);
		else
			sb.append(getCacheRootDir(context).toString())
					.append(File.separator).append(path);
		return sb.toString();
	}

	/**
	 * Unlike getInternalFilePath, this always uses the internal files directory, whatever the
	 * mount state.
	 */
	static private String buildInternalPath(String path, Context context) {
		StringBuffer sb = new StringBuffer();
		if (path.startsWith(File.separator))
			sb.append(getInternalFilesDir(context).toString()).append(path);
		else
			sb.append(getInternalFilesDir(context).toString())
					.append(File.separator).append(path);
		return sb.toString();
	}

	/**
	 * 拼接应用内部存储目录下的路径
	 * 
	 * @param path
	 * @param context
	 * @return
	 */
	static public String buildFilesDirPath(String path, Context context) {
		// Same result as buildInternalPath, exposed publicly.
		StringBuffer sb = new StringBuffer();
		if (path.startsWith(File.separator))
			sb.append(getInternalFilesDir(context).toString()).append(path);
		else
			sb.append(getInternalFilesDir(context).toString())
					.append(File.separator).append(path);
		return sb.toString();
	}

	public final static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 删除文件树.
	 * 
	 * @param fileOrDirectory
	 *            代表要删除的文件_
	 */
	private void deleteInternalFileDir(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.exists()) {
			if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				if (files != null) {
					for (File child : files) {
						deleteInternalFileDir(child);
					}
					fileOrDirectory.delete();
				} else {
					fileOrDirectory.delete();
				}
			} else {
				fileOrDirectory.delete();
			}
		}
	}

	/**
	 * 
	 * 写入数据
	 * 
	 * @param from
	 *            InputStream类型的来源
	 * @param to
	 *            目的File
	 */
	private static void copyStreamToFile(InputStream from, File to) {

		// 将InputStream转换为BufferedInputStream
		BufferedInputStream bis = null;
		// 需要写入的文件
		File targetFile = to;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		try {
			// Bytes are read and written one at a time, but both sides go through 8 KB buffers, so
			// the actual file I/O is done in blocks.
			bis = new BufferedInputStream(from, 8 * 1024);
			// 准备输出
			fos = new FileOutputStream(targetFile);
			bos = new BufferedOutputStream(fos, 8 * 1024);
			int b;
			while ((b = bis.read()) != -1) {
				// 输出
				bos.write(b);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the buffered stream also closes the file stream it wraps; the input is
				// closed last, which also closes the caller's stream.
				if (bos != null) {
					bos.flush();
					bos.close();
				}
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 将流转换为String，读取结束后关闭流
	 * 
	 * @param from
	 *            InputStream类型的来源
	 * @return <b>from</b>包含的字符串
	 */
	private static String readStreamAsString(InputStream from) {

		if (from == null)
			return null;

		// Uses the platform default charset, the same one saveStringToNamedFile writes with.
		BufferedReader rd = new BufferedReader(new InputStreamReader(from));
		StringBuffer sb = new StringBuffer();
		String line;
		try {
			while ((line = rd.readLine()) != null) {
				// readLine drops line terminators, so lines are joined with nothing between them:
				// "a\nb" comes back as "ab".
				sb.append(line);
			}

		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			try {
				rd.close();
			} catch (IOException e) {

			}

		}

		// After an IOException partway through, the text read so far is returned rather than null.
		String ret = sb.toString();
		return ret;

	}

	/**
	 * 读取本地文件
	 * 
	 * @param file
	 * @return
	 */
	private static String readFileAsString(File file) {

		if (file != null && file.isFile()) {
			FileInputStream inStrem = null;
			try {
				inStrem = new FileInputStream(file);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			// If opening failed, inStrem is still null and readStreamAsString returns null.
			return readStreamAsString(inStrem);

		}
		return null;

	}

	/**
	 * Resolves filePath/genericName on the mount-dependent root and returns null when nothing
	 * exists there; a directory with that name also counts as existing.
	 */
	public static File findExistingFile(String filePath, String genericName,
			Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(filePath).append(File.separator).append(genericName);
		String realPath = getInternalFilePath(sb.toString(), context);
		File fileByPath = new File(realPath);
		if (!fileByPath.exists())
			return null;
		return fileByPath;

	}

	/**
	 * 读取缓存目录下的文件内容
	 * 
	 * @param dir
	 * @param fileName
	 * @return
	 */
	public static String readFileContent(String dir, String fileName,
			Context context) {
		String content = null;
		File fileByPath = LocalFileCache.findExistingFile(dir, fileName,
				context);
		if (fileByPath != null && fileByPath.exists()) {
			content = readFileAsString(fileByPath);
		}
		return content;
	}

	/**
	 * Note the argument order, name first and directory second, the reverse of readFileContent.
	 */
	public final static String readFileByDirAndName(String fileName,
			String dirName) {
		InputStream bis = getBufferInputStream(LocalFileCache
				.findExistingFile(dirName, fileName, AppUtils.appContext));
		String temp = null;
		if (bis != null) {
			temp = LocalFileCache.readStreamAsString(bis);
		}
		return temp;
	}

	/**
	 * 根据文件获取一个缓存输入流
	 * 
	 * @param file
	 * @return
	 */
	private static InputStream getBufferInputStream(File file) {
		FileInputStream inStrem = null;
		BufferedInputStream bis = null;
		try {
			if (file != null && file.exists() && file.isFile()) {
				inStrem = new FileInputStream(file);
				bis = new BufferedInputStream(inStrem);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bis;
	}

	/**
	 * 判断频道缓存是否需要更新
	 * 
	 * @param m_baseItem
	 * @return
	 */
	public static boolean isModifiedToday(BaseItem m_baseItem) {

		// The channel's cache folder is named after the item's pk under the all-channels path.
		String name = joinPath(AppConstants.allChannelPath, m_baseItem.getPk());

		String realPath = getInternalFilePath(name, AppUtils.appContext);

		File file = new File(realPath);

		// lastModified gives 0 for a path that doesn't exist, so a channel with no cache is judged
		// by the epoch time.
		final long lastTime = file.lastModified();

		// Update is needed only when the network is connected and DateUtils.isStale reports the
		// last-modified time as stale; offline this always answers false.
		if (!NetworkUtils.isNetworkConnected(AppUtils.appContext)
				|| !DateUtils.isStale(DateUtils.formatMillis(lastTime))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Codes 1, 2 and 3 map to the app, media-cache and icon folders; any other code falls back to
	 * the media-cache folder, like 2.
	 */
	public static String getDirNameForCode(int cacheType) {
		String dirName;
		switch (cacheType) {
		case 1:
			dirName = AppConstants.appDirPath;
			break;
		case 2:
			dirName = AppConstants.cacheMediaDirPath;
			break;
		case 3:
			dirName = AppConstants.iconDirPath;
			break;
		default:
			dirName = AppConstants.cacheMediaDirPath;
		}
		return dirName;
	}

	/**
	 * 根据缓存类型获取缓存路径
	 * 
	 * @param dateType
	 * @return
	 */

	public final static String getDirForCacheType(DataType dateType) {
		String path = null;
		switch (dateType) {
		case DATA_STORE_PIC:
			path = getInternalFilePath(AppConstants.appDirPath,
					AppUtils.appContext);
			break;
		case DATA_CACHE_MEDIA:
			path = getInternalFilePath(AppConstants.cacheMediaDirPath,
					AppUtils.appContext);
			break;
		case DATA_ICONS:
			path = getInternalFilePath(AppConstants.iconDirPath,
					AppUtils.appContext);
			break;
		case DATA_CACHE_DISPLAYINGIMAGE:
			path = getInternalFilePath(AppConstants.cacheDirPath,
					AppUtils.appContext);
			break;
		default:
			getInternalFilePath(AppConstants.cacheMediaDirPath,
					AppUtils.appContext);
		}
		return path;
	}

	public final boolean saveStringToFile(String fileStr, String fileDirPath,
			String fileName) {
		return saveStringToNamedFile(fileStr, fileDirPath, fileName);
	}

	/**
	 * Writes to filePath/fileName on the mount-dependent root, creating directories and the file
	 * as needed.
	 */
	public static boolean saveStringToNamedFile(String fileStr,
			String fileDirPath, String fileName) {
		File file = LocalFileCache.getOrCreateFile(fileDirPath, fileName,
				AppUtils.appContext);
		if (AppConstants.debugMode)
			Log.e("TAG", "saveOriginalData  file is null?" + (file == null));
		boolean ret = true;
		if (fileStr != null) {

			FileOutputStream out1 = null;
			BufferedOutputStream bos = null;
			try {
				// append is false, so any earlier content is replaced.
				out1 = new FileOutputStream(file, false);
				bos = new BufferedOutputStream(out1);
				// Encodes with the platform default charset, matching readStreamAsString.
				bos.write(fileStr.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ret = false;
			} catch (IOException e) {
				e.printStackTrace();
				ret = false;
			} finally {
				try {
					if (bos != null) {
						bos.flush();
						bos.close();
					}
					if (out1 != null) {
						out1.flush();
						out1.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					ret = false;
				}
			}
		}
		// Returns true when the string is written, and for a null fileStr, which leaves the file as it was.
		return ret;
	}

	/**
	 * When no entry exists, the directory chain is created and an empty file made, so callers
	 * receive a file that is already on disk.
	 */
	static public File getOrCreateFile(String filePath, String genericName,
			Context context) {
		File fileByPath = LocalFileCache.findExistingFile(filePath, genericName,
				context);
		if (fileByPath != null && !fileByPath.isFile())
			fileByPath.delete();
		if (fileByPath == null) {
			String realPath = getInternalFilePath(filePath, context);
			File pathByRealPath = new File(realPath);
			if (!pathByRealPath.exists())
				pathByRealPath.mkdirs();

			try {
				fileByPath = new File(pathByRealPath, genericName);
				if (fileByPath != null && !fileByPath.exists())
					fileByPath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return fileByPath;
	}

	/**
	 * 按序号存储频道文件
	 * 
	 * @param fileStr
	 * @param chanelPath
	 * @param isClear
	 * @return
	 */
	public final boolean saveNumberedEntry(String fileStr, String chanelPath,
			boolean isClear) {

		boolean ret = false;
		// Each channel's entries sit in their own folder: allChannelPath/chanelPath.
		String filePath = joinPath(AppConstants.allChannelPath, chanelPath);

		String realPath = getInternalFilePath(filePath, AppUtils.appContext);

		// 清除
		String fileName = "";
		// With isClear, every entry matched by the ".txt" filter is deleted and numbering restarts
		// at "1.txt".
		if (isClear) {
			File realPathFile = new File(realPath);
			if (realPathFile.exists() && realPathFile.isDirectory()) {
				File[] subFiles = realPathFile.listFiles(new NameContainsFilter(this, ".txt"));
				int length = subFiles.length;
				for (int index = 0; index < length; index++) {
					subFiles[index].delete();
				}
			}
			// 重置序号为1
			fileName = "1";
		} else {
			// 增加一个序号
			String[] subStrs = new File(realPath)
					.list(new NameContainsFilter(this, ".txt"));
			if (subStrs != null) {
				// The next number is one past the count of matched entries: with 1.txt to 3.txt
				// present this writes 4.txt. A missing folder makes list return null, giving "1".
				fileName = subStrs.length + 1 + "";
			} else {
				fileName = "1";
			}
		}

		// 获取文件
		File firstTxtFile = getOrCreateFile(filePath, toTxtFileName(fileName),
				AppUtils.appContext);

		if (!firstTxtFile.exists()) {
			try {
				firstTxtFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return ret;
			}
		}

		FileOutputStream outPutStream = null;
		BufferedOutputStream bos = null;

		if (fileStr != null) {

			try {
				// Overwrites any content already in the numbered file.
				outPutStream = new FileOutputStream(firstTxtFile, false);
				bos = new BufferedOutputStream(outPutStream);
				bos.write(fileStr.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bos != null) {
						bos.flush();
						bos.close();
					}
					if (outPutStream != null) {
						outPutStream.flush();
						outPutStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		ret = true;
		return ret;
	}

	/**
	 * 读取频道的第一个缓存文件
	 * 
	 * @param chanelPath
	 * @return
	 */
	public final static String readCacheEntry(String chanelPath) {
		// Reads only the first entry, "1.txt", which a cleared save also writes.
		String filePath = joinPath(AppConstants.allChannelPath, chanelPath);
		String fileName = toTxtFileName("1");
		return readFileByDirAndName(fileName, filePath);
	}

	/**
	 * Joins with a single separator and no normalisation, so a trailing separator on parent
	 * produces a doubled one.
	 */
	public static String joinPath(String parent, String child) {
		StringBuffer sb = new StringBuffer();
		sb.append(parent).append(File.separator).append(child);
		return sb.toString();
	}

	private static String toTxtFileName(String fileName) {
		StringBuilder sb = new StringBuilder();
		sb.append(fileName).append(".txt");
		return sb.toString();
	}

	/**
	 * Returns null when the asset can't be opened; line breaks are removed as in
	 * readStreamAsString.
	 */
	public static String readAssetFile(String assetName) {
		AssetManager asserts = AppUtils.appContext.getAssets();
		InputStream inputStream = null;
		String content = null;
		try {
			inputStream = asserts.open(assetName);
			if (inputStream != null) {
				content = readStreamAsString(inputStream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	public static String toCacheFileName(String str) {
		return buildCacheFileName(str);
	}

	/**
	 * The name is AppUtils.md5Upper of the input followed by the literal suffix ".+", so equal
	 * inputs always map to the same cache file name.
	 */
	public static String buildCacheFileName(String str) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppUtils.md5Upper(str));
		sb.append(".+");
		return sb.toString();
	}

	/**
	 * 清除
	 * 
	 * @param filePath
	 */
	public final boolean deleteExternalPath(String filePath) {
		// Resolved on external storage, so this requires it to be mounted.
		String realPath = buildExternalPath(filePath);
		File pathByRealPath = new File(realPath);
		// Removes the whole tree at the path, including the top directory itself.
		deleteInternalFileDir(pathByRealPath);
		return false;
	}

	/**
	 * 清除
	 * 
	 * @param pathAfterHeader
	 */
	public final boolean deleteInternalPath(String pathAfterHeader) {
		// Resolved on the internal files directory whatever the mount state.
		String realPath = buildInternalPath(pathAfterHeader,
				AppUtils.appContext);
		File pathByRealPath = new File(realPath);
		deleteInternalFileDir(pathByRealPath);
		return false;
	}

	/**
	 * 清理超过一周未使用的数据
	 * 
	 * @param filePath
	 */
	public final boolean deleteExternalPathOfAWeekAgo(String filePath) {
		String realPath = buildExternalPath(filePath);
		File pathByRealPath = new File(realPath);
		// Removes only files older than the interval; directories are kept even if emptied.
		deleteFilesOlderThan(pathByRealPath, LAST_CLEAR_INTERVAL);
		return false;
	}

	/**
	 * 清理超过一周未使用的数据
	 * 
	 * @param pathAfterHeader
	 */
	public final boolean deleteInternalPathOfAWeekAgo(String pathAfterHeader) {
		String realPath = buildInternalPath(pathAfterHeader,
				AppUtils.appContext);
		File pathByRealPath = new File(realPath);
		deleteFilesOlderThan(pathByRealPath, LAST_CLEAR_INTERVAL);
		return false;
	}

	/**
	 * 24 h × 60 min × 60 s × 1000 ms × 7 = 604,800,000 ms, one week, which still fits in int
	 * before widening to long.
	 */
	private static final long LAST_CLEAR_INTERVAL = 24 * 60 * 60 * 1000 * 7;

	/**
	 * 删除修改时间超过指定间隔的文件
	 * 
	 * @param fileOrDirectory
	 * @param lastClearInterval
	 *            时间间隔
	 */
	private void deleteFilesOlderThan(File fileOrDirectory,
			long lastClearInterval) {
		// Recurses through directories and ages each file by its modification time.
		if (fileOrDirectory != null && fileOrDirectory.exists()) {
			if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				if (files != null) {
					for (File child : files) {
						deleteFilesOlderThan(child, lastClearInterval);
					}
				} else {
					// A directory whose listing fails (listFiles returns null) is deleted
					// outright, without any age check.
					fileOrDirectory.delete();
				}
			} else {
				long modifyTime = fileOrDirectory.lastModified();
				long currentTime = System.currentTimeMillis();
				// A file counts as old once its age reaches the interval: modified exactly 7 days
				// ago means deleted.
				if (currentTime - modifyTime >= lastClearInterval) {
					if (AppConstants.debugMode)
						Log.e("FILE", "delete a file "
								+ (currentTime - modifyTime));
					fileOrDirectory.delete();
				}
			}
		}

	}

}
