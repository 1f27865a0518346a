package com.vivo.mobilead.net;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Downloads a response body into a local file.
 */
public class FileDownloadRequest extends BaseRequest {

    private static byte[] lock = new byte[0];

    private String fileName;
    private String key;

    public FileDownloadRequest(String url, String fileName, String key, RequestListener listener) {
        super(1, url, listener);
        this.fileName = fileName;
        this.key = key;
    }

    @Override
    public Object process(Response response) throws HttpException {
        return download(response);
    }

    /**
     * download file and then save to local dir.
     *
     * @param response the http response.
     * @return the Result.
     * @throws HttpException when the file can not be written or moved
     */
    public Result download(Response response) throws HttpException {
        synchronized (lock) {
            Result result = new Result();
            try {
                String tempFileName = fileName + StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + System.currentTimeMillis();
                File tempFile = new File(AppInfoUtil.getTempDir(), tempFileName);
                if (!tempFile.getParentFile().exists()) {
                    boolean created = tempFile.getParentFile().mkdirs();
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + created);
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tempFile.getAbsolutePath());
                HttpUtils.copyStream(response.stream, new FileOutputStream(tempFile));
                File finalFile = new File(AppInfoUtil.getDownloadDir(), fileName);
                if (!finalFile.getParentFile().exists()) {
                    boolean created = finalFile.getParentFile().mkdirs();
                    VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + created);
                }
                if (finalFile.exists()) {
                    finalFile.delete();
                }
                File oldFile = new File(AppInfoUtil.getTempDir(), tempFileName);
                boolean ok = oldFile.renameTo(finalFile);
                VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tempFileName + StringDecoder.decode("", "") + finalFile + StringDecoder.decode("", "") + ok);
                if (!ok) {
                    throw new HttpException(102);
                }
            } catch (Throwable e) {
                VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                throw new HttpException(102);
            }
            result.success = true;
            return result;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }


    public static class Result {
        public Boolean success;
    }
}
