/*
 * Multipart file body that streams a file to the output in 4096-byte chunks and reports progress
 * after each chunk to an optional UploaddingCallBack. Each report carries the running byte count
 * and the total content length. The constructors pass the file, MIME type, charset and name on to
 * FileBody, and keep their own file and callback for writeTo.
 */
package com.library.network.other;

import com.sina.mgp.framework.http.entity.mime.content.FileBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpLoadFileLoading extends FileBody {
    private File file;
    private UploaddingCallBack callBack;

    public UpLoadFileLoading(File file, UploaddingCallBack callBack) {
        // When no MIME type is given, the body is sent as application/octet-stream.
        super(file, "application/octet-stream");
        this.file = file;
        this.callBack = callBack;
    }

    public UpLoadFileLoading(File file, String mimeType, UploaddingCallBack callBack) {
        super(file, mimeType, null);
        this.file = file;
        this.callBack = callBack;
    }

    public UpLoadFileLoading(File file, String charset, String mimeType,
                             UploaddingCallBack callBack) {
        super(file, mimeType, charset, null);
        this.file = file;
        this.callBack = callBack;
    }

    public UpLoadFileLoading(File file, String mimeType, String charset,
                             String fileName, UploaddingCallBack callBack) {
        super(file, mimeType, charset, fileName);
        this.file = file;
        this.callBack = callBack;
    }

    /**
     * 写出文件内容，并回调上传进度
     */
    @Override
    public void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        InputStream in = null;
        try {
            in = new FileInputStream(this.file);
            final byte[] tmp = new byte[4096];
            int len;
            long tmpTotal = 0;
            while ((len = in.read(tmp)) != -1) {
                out.write(tmp, 0, len);
                tmpTotal += len;
                if (callBack != null) {
                    // Example: a 10000-byte file gives progress calls at 4096, 8192 and 10000
                    // bytes, each with total 10000, as long as every read fills the buffer.
                    callBack.progress(file, tmpTotal, this.getContentLength());
                }
            }
            out.flush();
        } finally {
            // The input stream is closed even when a read or write throws.
            if (in != null)
                in.close();
        }
    }

}
