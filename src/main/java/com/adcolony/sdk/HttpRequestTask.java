package com.adcolony.sdk;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class HttpRequestTask implements Runnable {
    /**
     * Byte limit taken from "max_size"; 0 means no limit, which hasMaxSize records so copyStream
     * can skip the check.
     */
    private int maxSize = 0;
    private boolean hasMaxSize = false;
    /**
     * For local-stream requests a non-empty value sends the response to this file instead of
     * memory; for downloads it is the final place moveFile renames the file to.
     */
    private String filepath = "";
    // 数据目录下的下载目标路径
    private String destinationPath = "";
    // 响应内容的字符编码
    private String encoding;
    // 收到的字节总数
    int bytesRead;
    // 从url建立到收到content的状态
    boolean success;
    /**
     * HTTP status read from the connection in readResponse; local-stream requests leave it
     * untouched, and the IOException handler in run substitutes 504 when it is still 0.
     */
    int responseCode;
    /**
     * Stays null for local streams or when a failure happens before readResponse reads the
     * headers, and is passed to the callback as is.
     */
    private Map<String, List<String>> responseHeaders;
    private HttpURLConnection connection;
    private InputStream inputStream;
    String url = "";
    String responseBody = "";
    private Message2 request;
    private ResponseCallback callback;

    /**
     * Only stores the request and callback; no I/O happens until run is called.
     */
    HttpRequestTask(Message2 request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * 当文件已经下载就位，将srcPath重命名为dstPath
     */
    private void moveFile(String srcPath, String dstPath) {
        try {
            // Everything up to and including the last slash, e.g. "/d/app/x.mp4" gives "/d/app/";
            // with no slash lastIndexOf returns -1, so the result is "".
            String dataPath = dstPath.substring(0, dstPath.lastIndexOf("/") + 1);
            // 目标路径不为空，且不为同一路径(dataPath), 且文件重命名失败
            if ((!dstPath.equals("")) && (!dataPath.equals(AdColonyManager.getController().getFileManager().getDataPath())) && (!new File(srcPath).renameTo(new File(dstPath)))) {
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
                builder.appendString("Moving of ");
                builder.appendString(srcPath);
                builder.appendString(" failed.");
                builder.sendTo(LogLevel.DEBUG);
            }
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.TRACE);
            e.printStackTrace();
        }
    }

    /**
     * 打开一个URLConnection
     * 1.如果是文件，打开文件的inputStream
     * 2.如果是http(s)，针对当前http请求创建一个UrlConnection
     */
    private boolean openConnection2() throws IOException {
        JSONObject data = this.request.getData();
        String content_type = JsonUtils2.getStringValue(data, "content_type");
        String content = JsonUtils2.getStringValue(data, "content");
        // 连接读取的超时时间
        int read_timeout = JsonUtils2.getIntOrDefault(data, "read_timeout", 60000);
        // 连接"连上去"的超时时间
        int connect_timeout = JsonUtils2.getIntOrDefault(data, "connect_timeout", 60000);
        // 是否不接受重定向
        boolean noRedirect = JsonUtils2.getBoolean(data, "no_redirect");
        // req.url
        this.url = JsonUtils2.getStringValue(data, "url");
        // 本地文件全路径
        this.filepath = JsonUtils2.getStringValue(data, "filepath");
        // 数据目录 + filepath中的文件名
        this.destinationPath = AdColonyManager.getController().getFileManager().getDataPath() + this.filepath.substring(this.filepath.lastIndexOf("/") + 1);
        this.encoding = JsonUtils2.getStringValue(data, "encoding");
        // 如果指定了request中的最大长度，将当前task设为hasMaxSize
        this.maxSize = JsonUtils2.getIntOrDefault(data, "max_size", 0);
        // Example: max_size 0 or missing gives hasMaxSize false, so any size is accepted.
        this.hasMaxSize = (this.maxSize != 0);
        // Clearing inputStream and connection here lets readResponse tell a local stream
        // (inputStream set) from an HTTP request (connection set).
        this.bytesRead = 0;
        this.responseHeaders = null;
        this.inputStream = null;
        this.connection = null;

        // req.url以file://开头，则直接读取文件中的内容作为response
        if (this.url.startsWith("file://")) {
            String prefix = "file:///android_asset/";
            if (this.url.startsWith(prefix)) {
                Context context = AdColonyManager.getAppContext();
                if (context != null) {
                    this.inputStream = context.getAssets().open(this.url.substring(prefix.length()));
                }
            } else {
                this.inputStream = new FileInputStream(this.url.substring(7));
            }
        } else {
            // No network traffic happens yet; every property below must be set before
            // getOutputStream or getInputStream opens the connection.
            this.connection = (HttpURLConnection) new URL(this.url).openConnection();
            this.connection.setReadTimeout(read_timeout);
            this.connection.setConnectTimeout(connect_timeout);
            this.connection.setInstanceFollowRedirects(!noRedirect);
            this.connection.setRequestProperty("Accept-Charset", "UTF-8");
            String userAgent = AdColonyManager.getController().getDeviceInfo().getUserAgent();
            if (userAgent != null && !userAgent.equals("")) {
                this.connection.setRequestProperty("User-Agent", userAgent);
            }
            // 为本次http请求设置该请求的内容类型
            if (!content_type.equals("")) {
                this.connection.setRequestProperty("Content-Type", content_type);
            }
            // 如果当前请求是一个post请求，将内容设置到connection中
            if (this.request.getType().equals("WebServices.post")) {
                // 允许connection设置outputContent
                this.connection.setDoOutput(true);
                // 设置固定长度的请求体
                this.connection.setFixedLengthStreamingMode(content.getBytes("UTF-8").length);
                // 将content写在里面
                PrintStream printStream = new PrintStream(this.connection.getOutputStream());
                printStream.print(content);
                printStream.close();
            }

        }
        // Returns false only when no stream or connection was created, which is the asset case
        // with no app context.
        if (this.connection == null && this.inputStream == null) {
            return false;
        }
        return true;
    }

    /**
     * 将InputStream中的内容读到OutputStream中，ByteArrayOutputStream按给定编码转为responseBody
     */
    private boolean copyStream(InputStream in, OutputStream out) throws Exception {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(in);
            // 每次读取的最大字节数
            final int SIZE = 4096;
            byte[] buffer = new byte[SIZE];
            int count;
            // 每次读取最多4096字节，直到流结束
            while ((count = bufferedInputStream.read(buffer, 0, SIZE)) != -1) {
                // bytesRead accumulates over the whole copy; with max_size 10000 and full
                // 4096-byte chunks, the third chunk brings it to 12288 and throws before that
                // chunk is written, leaving 8192 bytes in the output.
                this.bytesRead += count;
                // 如果request指定了maxSize 且收到的字节数超过maxSize
                if (this.hasMaxSize && this.bytesRead > this.maxSize) {
                    throw new Exception("Data exceeds expected maximum (" + this.bytesRead + "/" + this.maxSize + "): " + this.connection.getURL().toString());
                }
                out.write(buffer, 0, count);
            }
            // 如果request请求有编码格式指定，直接使用，否则使用"UTF-8"
            String encodingName = this.encoding == null || this.encoding.isEmpty() ? "UTF-8" : this.encoding;
            // File targets leave responseBody as it was, since only the memory buffer holds text
            // to decode.
            if (out instanceof ByteArrayOutputStream) {
                this.responseBody = ((ByteArrayOutputStream) out).toString(encodingName);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // The finally block runs on success and on failure; closing a FileOutputStream is what
            // completes the file on disk.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
        }
        return true;
    }

    /**
     * 按请求类型取得输入流，并将响应写入对应的输出流。
     */
    private boolean readResponse() throws Exception {
        // A non-null inputStream means openConnection2 took the local-stream branch, so the
        // request type is ignored in that case.
        String type = this.request.getType();
        OutputStream out = null;
        if (this.inputStream != null) {
            // 如果没有指定file, 写入内存
            if (this.filepath.length() == 0) {
                out = new ByteArrayOutputStream(4096);
            } else {
                // 写入file指定路径的文件
                File file = new File(this.filepath);
                out = new FileOutputStream(file.getAbsolutePath());
            }
        } else if (type.equals("WebServices.download")) {
            // 如果是一个下载任务，output定向为destinationPath
            this.inputStream = this.connection.getInputStream();
            out = new FileOutputStream(this.destinationPath);
        } else if (type.equals("WebServices.get")) {
            this.inputStream = this.connection.getInputStream();
            out = new ByteArrayOutputStream(4096);
        } else if (type.equals("WebServices.post")) {
            // 显式调用connect
            this.connection.connect();
            // For a POST, a status outside 200–299 reads the error stream, so the server's error
            // body still ends up in responseBody.
            if (this.connection.getResponseCode() < 200 || this.connection.getResponseCode() > 299) {
                this.inputStream = this.connection.getErrorStream();
            } else {
                this.inputStream = this.connection.getInputStream();
            }
            out = new ByteArrayOutputStream(4096);
        }
        // 记录下与服务器侧的交互状态
        if (this.connection != null) {
            // Only HTTP requests record a status and headers; reading them here happens after the
            // stream has been obtained, so the response has already arrived.
            this.responseCode = this.connection.getResponseCode();
            this.responseHeaders = this.connection.getHeaderFields();
        }
        // 同步两条流
        return copyStream(this.inputStream, out);
    }

    Message2 getRequest() {
        return this.request;
    }

    @Override
    public void run() {
        // 是否需要回调结果
        boolean read = false;
        // success starts false, so any exception thrown before readResponse returns leaves it
        // false unless a handler changes it.
        this.success = false;
        try {
            // 标识connection的请求链接好了
            if (openConnection2()) {
                // 将本次请求得到的response输出
                this.success = readResponse();
                // A POST counts as successful only on exactly 200; any other status, even 201,
                // marks failure although the body has been read.
                if (this.request.getType().equals("WebServices.post") && this.responseCode != 200) {
                    this.success = false;
                }
            }
            // read decides whether the callback runs; every handler below sets it except the
            // IllegalStateException one.
            read = true;
        } catch (MalformedURLException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("MalformedURLException: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.VERBOSE);
            this.success = true;
            read = true;
        } catch (OutOfMemoryError e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Out of memory error - disabling AdColony. (");
            builder.appendInt(this.bytesRead);
            builder.appendString("/");
            builder.appendInt(this.maxSize);
            builder.appendString("): " + this.url);
            builder.sendTo(LogLevel.TRACE);
            // An OutOfMemoryError puts the controller offline, but the callback is still invoked
            // with success false.
            AdColonyManager.getController().setOffline(true);
            read = true;
        } catch (IOException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Download of ");
            builder.appendString(this.url);
            builder.appendString(" failed: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.DEBUG);
            // Keeps a status that was already received, and otherwise reports 504, e.g. for a
            // connect timeout that happens before any response.
            this.responseCode = this.responseCode != 0 ? this.responseCode : 504;
            read = true;
        } catch (IllegalStateException e) {
            // 此情况下不回调结果
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("okhttp error: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.TRACE);
            e.printStackTrace();
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.TRACE);
            e.printStackTrace();
            read = true;
        }
        if (read) {
            // The move depends on read, not success, so it is also attempted after a failed
            // download.
            if (this.request.getType().equals("WebServices.download")) {
                // 将下载下来的文件移动到filepath
                moveFile(this.destinationPath, this.filepath);
            }
            // The task itself is passed so the callback can read success, responseCode, bytesRead
            // and responseBody.
            this.callback.onComplete(this, this.request, this.responseHeaders);
        }
    }

    interface ResponseCallback {
        void onComplete(HttpRequestTask task, Message2 req, Map<String, List<String>> responseHeaders);
    }
}
