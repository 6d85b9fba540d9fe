/*
 * File helpers centred on the APP_DIR folder directly under the external storage root. getInstance
 * lazily creates one shared instance, and its constructor creates that folder when storage is
 * mounted, readable and writable. createVideoFileWithName supplies the target paths for downloads,
 * getListVideo lists the same folder, and the static helpers delete, copy and split paths.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class FileUtils {

    public static File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());//得到一个路径，内容是sdcard的文件夹路径和名字
    private static final String APP_DIR = "All_Video_Downloader";//app里面路径

    /**
     * Points to a different folder name than APP_DIR, which the path-building methods below use.
     */
    public static File APP_DIRECTORY = new File(mSdCard,"Video_Editor_VDVD");// /sdcard/Video_Editor_VDVD/
    public static String chosenVideoPath = APP_DIR;
    private static Context mContext;
    private static FileUtils instance;
    /**
     * Only the context from the first call is stored; later calls return the existing instance and
     * ignore their argument.
     */
    public static FileUtils getInstance(Context context) {
        if (null == instance) {
            synchronized (FileUtils.class) {
                if (null == instance) {
                    mContext = context;
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    private FileUtils()
    {
        if (isSDCanWrite())
            creatSDDir(APP_DIR);
    }

    //    判断SD卡是否可读写
    public boolean isSDCanWrite()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory().canRead();
    }

    public File creatSDDir(final String dirName)
    {
        final File file = new File(getLocalPath() +dirName);
        file.mkdirs();
        return file;
    }

//    临时文件，特别文件名
    public File createTempFile(String id, String extension) throws IOException
    {
        final String dir = getAppDirPath();
        final long time = System.currentTimeMillis();
        // The id and the millisecond time are joined with no separator, for example id "clip"
        // gives "clip<millis>.mp4".
        final File video = new File(dir + "/" + id + time +extension);
        video.createNewFile();
        return video;
    }

//    创建视频文件，后缀名以.开头
    public File createVideoFileWithName(String fileName, String extension) throws  IOException
    {
        // Trimming and stripping - + . ^ : , and / keeps the name a single path segment; for
        // example "Clip: part-1.2" becomes "Clip part12". Each pass turns a double space into one,
        // so runs of four spaces shrink to two.
        fileName = fileName.trim().replaceAll("  ", " ").replaceAll("[-+.^:,/]", "");
        final String dir =getAppDirPath(); //得到本应用的原始路径加应用名字
        File video = new File(dir + "/" + fileName+ extension);
        // A name that is already taken gets "_" plus the current milliseconds appended, for
        // example "Clip part12_<millis>.mp4".
        if (video.exists())
        {
            final long time = System.currentTimeMillis();
            video = new File(getAppDirPath() + "/" + fileName + "_" + time  + extension);
        } else
            video.createNewFile();
        return video;
    }

    //    本应用文件夹的路径
    public String getAppDirPath()
    {
        // The result ends with "/", so callers that append "/" + name produce a double slash,
        // which File tolerates.
        return getLocalPath() == null ? null : (getLocalPath() + APP_DIR +"/");
    }

    //    外部存储的根路径
    private static String getLocalPath(){
        return Environment.getExternalStorageDirectory() + "/";
    }



    public static boolean deleteFile(String path)

    {
        return new File(path).delete();
    }

    public File[] getListVideo() {

        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + FileUtils.APP_DIR);
        // listFiles returns null if the folder is missing or cannot be read, so callers must check
        // for null.
        return dir.listFiles();
    }

        public static String getFileName (String path) {
        // Cuts at the last dot, so "a/b.mp4" gives "a/b"; a path with no dot makes lastIndexOf
        // return -1 and substring throw.
        return path.substring(0, path.lastIndexOf("."));
    }

    public static String getFileType (String path) {
        // "a/b.mp4" gives "mp4"; a path with no dot returns the whole path, because -1 + 1 is 0.
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    public static Date getFileLastModified (String path) {
        return new Date(new File(path).lastModified());
    }
    public static void copyFile(File src, File tar) throws IOException {

        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos = new FileOutputStream(tar);

        byte[] buf = new byte[1024];
        int len = 0;
        // Copies in 1 KB chunks until read returns -1 at end of file.
        while ((len = fis.read(buf)) > 0) {
            fos.write(buf, 0, len);
        }
        fis.close();
        fos.close();
    }


}
