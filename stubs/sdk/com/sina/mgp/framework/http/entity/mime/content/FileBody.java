/*
 * Stand-in for Sina MGP's FileBody (com.sina.mgp.framework.http.entity.mime.content), a repackaged
 * Apache httpmime FileBody that is not published. It is httpmime 4.5.14's FileBody; only the
 * 4-argument constructor differs: it takes (file, mimeType, charset, fileName), httpmime takes
 * (file, fileName, mimeType, charset).
 */
package com.sina.mgp.framework.http.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }

    public FileBody(File file, String mimeType, String charset) {
        super(file, mimeType, charset);
    }

    public FileBody(File file, String mimeType, String charset, String fileName) {
        super(file, fileName, mimeType, charset);
    }
}
