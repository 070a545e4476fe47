/*
 * Builds one multipart HTTP request body, streams it straight into an HttpURLConnection, and then
 * reads the reply. The constructor opens the connection, sets the method and headers, and creates
 * one output stream: a CompressedOutputStream when compressed is true, otherwise an
 * UploadOutputStream. Every later write goes through that stream. Callers add text, encrypted
 * text, single-file or zipped multi-file parts, each opened with the shared boundary. readResponse
 * must be called last, because it writes the closing boundary and ends the stream before it waits
 * for the server.
 */
package com.ralnevan.insight.report2;

import text.TextBuilders;

import formula.builtins.StatusMessageFormatter;

import app.datamatrix.BarcodeHelper;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.util.CrashFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class MultipartUploader {
    private String charset;

    /**
     * Built once from the current time in milliseconds. Every part header and the closing
     * delimiter embed it, so it must not change after the constructor puts it into the request
     * header.
     */
    private final String boundary;

    private HttpURLConnection connection;

    /**
     * Only one of plainStream and gzipStream is assigned, chosen by compressed in the constructor;
     * the other stays null.
     */
    private UploadOutputStream plainStream;

    private CompressedOutputStream gzipStream;

    private boolean compressed;

    /**
     * Ends the body and returns the reply. The stream is finished and released before
     * getResponseCode, which is the call that waits for the server's answer.
     */
    public String readResponse() throws IOException {
        ArrayList<String> response = new ArrayList<>();
        String boundary = BarcodeHelper.decode("") + this.boundary + BarcodeHelper.decode("") + "\r\n";
        if (compressed) {
            gzipStream.write(boundary.getBytes());
            // finish completes the compressed data so the server receives a whole stream; the
            // plain path only needs a flush.
            gzipStream.finish();
            gzipStream.release();
        } else {
            plainStream.write(boundary.getBytes());
            plainStream.flush();
            plainStream.release();
        }
        int responseCode = connection.getResponseCode();
        // Only 200 counts as success. Any other code, including other 2xx codes, throws with the
        // code in the message and leaves the reply unread.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException(StatusMessageFormatter.format("", new StringBuilder(), responseCode));
        }

        // No charset is given, so the reply is decoded with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String line = null;
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }

        reader.close();
        connection.disconnect();
        StringBuilder res = new StringBuilder();
        // Lines are joined without separators, so a reply of "a\nb" comes back as "ab".
        for (String r : response) {
            res.append(r);
        }
        return res.toString();
    }

    /**
     * Writes one file part: a header carrying key, the file's name and each kv pair, then a blank
     * line, the raw file bytes and a line break. kv must be non-null, since its entries are
     * iterated.
     */
    public void addFilePart(String key, File file, Map<String, String> kv) throws IOException {
        String fileName = file.getName();
        StringBuilder fileParams = new StringBuilder();
        fileParams.append(BarcodeHelper.decode("")).append(boundary).append("\r\n");
        fileParams.append(BarcodeHelper.decode("")).append(key).append(BarcodeHelper.decode("")).append(fileName).append(BarcodeHelper.decode(""));
        for (Map.Entry<String, String> entry : kv.entrySet()) {
            fileParams.append(BarcodeHelper.decode("")).append(entry.getKey()).append(BarcodeHelper.decode(""));
            TextBuilders.appendPair(fileParams, entry.getValue(), "");
        }
        fileParams.append("\r\n");
        fileParams.append(BarcodeHelper.decode(""));
        fileParams.append("\r\n");
        fileParams.append("\r\n");

        if (compressed) {
            gzipStream.write(fileParams.toString().getBytes());
        } else {
            plainStream.write(fileParams.toString().getBytes());
        }

        FileInputStream fis = new FileInputStream(file);
        // The file is copied in 8192-byte chunks, so a 20000-byte file takes three reads of 8192,
        // 8192 and 3616 bytes.
        byte[] cache = new byte[8 * 1024];
        int readBytes = -1;

        while ((readBytes = fis.read(cache)) != -1) {
            if (compressed) {
                gzipStream.write(cache, 0, readBytes);
            } else {
                plainStream.write(cache, 0, readBytes);
            }
        }

        fis.close();

        // Only the plain stream is flushed after each part; the compressed stream is left for
        // readResponse to finish.
        if (compressed) {
            gzipStream.write("\r\n".getBytes());
        } else {
            plainStream.write("\r\n".getBytes());
            plainStream.flush();
        }
    }

    /**
     * Request properties are set before getOutputStream, because opening the output stream
     * connects, and HttpURLConnection rejects header changes after that.
     */
    public MultipartUploader(String url, String charset, boolean compressed) throws IOException {
        this.charset = charset;
        this.compressed = compressed;
        boundary = BarcodeHelper.decode("") + System.currentTimeMillis() + BarcodeHelper.decode("");
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(BarcodeHelper.decode(""));
        // The header value ends with the boundary, so the server can split the parts that are
        // written later.
        connection.setRequestProperty(BarcodeHelper.decode(""), BarcodeHelper.decode("") + boundary);
        if (compressed) {
            connection.setRequestProperty(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            gzipStream = new CompressedOutputStream(connection.getOutputStream());
        } else {
            plainStream = new UploadOutputStream(connection.getOutputStream());
        }
    }

    public void addTextPart(String key, String val) {
        addEncryptedTextPart(key, val, false);
    }

    /**
     * Writes a text part whose header names key and the charset field, followed by val's bytes.
     * When encrypt is true, the bytes are first run through the configured encryptor. Write errors
     * are caught here, so this method declares no IOException.
     */
    public void addEncryptedTextPart(String key, String val, boolean encrypt) {
        StringBuilder tmpStr = new StringBuilder();
        tmpStr.append(BarcodeHelper.decode("")).append(boundary).append("\r\n");
        tmpStr.append(BarcodeHelper.decode("")).append(key).append(BarcodeHelper.decode("")).append("\r\n");
        tmpStr.append(BarcodeHelper.decode("")).append(charset).append("\r\n");
        tmpStr.append("\r\n");
        try {
            if (compressed) {
                gzipStream.write(tmpStr.toString().getBytes());
            } else {
                plainStream.write(tmpStr.toString().getBytes());
            }
        } catch (IOException e) {
        }

        // val is converted with the platform default charset, and encryption then works on those
        // bytes.
        byte[] bytes = val.getBytes();
        if (encrypt) {
            bytes = AppInsight.getConfig().getEncryptImpl().encrypt(bytes);
        }

        try {
            if (compressed) {
                gzipStream.write(bytes);
                gzipStream.write("\r\n".getBytes());
            } else {
                plainStream.write(bytes);
                plainStream.write("\r\n".getBytes());
            }
        } catch (IOException e) {
        }
    }

    /**
     * Writes all files into one part named by key. After the header, CrashFileUtils.zipFiles
     * writes straight into the active stream, so the part body is whatever that call produces for
     * the files together.
     */
    public void addFileParts(String key, File... files) throws IOException {
        StringBuilder fileParams = new StringBuilder();
        fileParams.append(BarcodeHelper.decode("")).append(boundary).append("\r\n");
        fileParams.append(BarcodeHelper.decode("")).append(key).append(BarcodeHelper.decode("")).append(key).append(BarcodeHelper.decode("")).append("\r\n");
        fileParams.append(BarcodeHelper.decode("")).append("\r\n");
        fileParams.append("\r\n");

        if (compressed) {
            gzipStream.write(fileParams.toString().getBytes());
        } else {
            plainStream.write(fileParams.toString().getBytes());
        }

        CrashFileUtils.zipFiles(compressed ? gzipStream : plainStream, files);

        if (compressed) {
            gzipStream.write("\r\n".getBytes());
        } else {
            plainStream.write("\r\n".getBytes());
            plainStream.flush();
        }
    }
}
