package com.zaltatra.core.image;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.MsptApplication;
import com.zaltatra.core.utils.Crc64Util;
import com.zaltatra.core.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Process-wide singleton, built eagerly when the class loads, so getInstance never returns null.
 */
public final class CacheFileManager {
    private static CacheFileManager instance = new CacheFileManager();

    private CacheFileManager() {
        super();
    }

    public static CacheFileManager getInstance() {
        return instance;
    }

    /**
     * 返回缓存文件夹下的相应文件的路径。文件名= string 的crc64值
     *
     * @param string 原始字符串
     * @return 转换后的文件路径
     */
    public static String getCacheFilePath(String string) {
        // The name is the hex CRC64 of the string, so the same URL always maps to the same file
        // and a cached copy is found again.
        return PathUtils.getDownloadDir() + File.separator + Crc64Util.crc64Hex(string);
    }

    /**
     * Writes the body of the URL held in a string resource (a path on the backend) to the external
     * resource path, replacing its contents; any failure is rethrown unchecked.
     */
    public static File downloadToCache() {
        String url = PathUtils.getDataDir() + MsptApplication.getInstance().getString(R.string.app_apk_url);
        InputStream is = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse response;

        try {
            response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            File file = new File(PathUtils.getExternalResourceDir());
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] bt = new byte[1024];
            int lenth;
            while ((lenth = is.read(bt)) != -1) {
                fos.write(bt, 0, lenth);
            }
            fos.flush();
            fos.close();
            return file;
        } catch (Throwable t) {
            // Checked exceptions pass out of this method even though none is declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is rethrown unchanged and the
        // return type exists only to allow "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
