/*
 * Runs HTTP requests that arrive as "WebServices.download", "WebServices.get" and
 * "WebServices.post" messages on a thread pool, and answers each originating message with the
 * result. Requests that arrive before a non-empty service token is set are held in a waiting
 * queue. activate stores the token and drains that queue through startDownload. Each finished task
 * calls back into onComplete, which packs the URL, success flag, status, body, byte count and
 * headers into a JSON reply.
 */
package com.adcolony.sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class DownloadManager implements HttpRequestTask.ResponseCallback {

    private String serviceToken;
    private BlockingQueue<Runnable> taskQueue;
    private ThreadPoolExecutor executor;
    /**
     * Holds tasks that arrive while no usable token is set; a concurrent queue lets listeners add
     * to it while activate drains it.
     */
    private final ConcurrentLinkedQueue<HttpRequestTask> waitingDownloads;

    DownloadManager() {
        taskQueue = new LinkedBlockingQueue<>();
        // The queue is unbounded, so once the four core threads are busy, new tasks wait in it
        // instead of starting extra threads up to the maximum of sixteen.
        executor = new ThreadPoolExecutor(4, 16, 60L, TimeUnit.SECONDS, taskQueue);
        waitingDownloads = new ConcurrentLinkedQueue<>();
    }

    /*
     *   A listener for any download complete messages received by the DownloadManager
     */
    @Override
    public void onComplete(HttpRequestTask task, Message2 m, Map<String, List<String>> headerFields) {
        JSONObject reply_content = JsonUtils2.createJsonObject();
        JsonUtils2.putString2(reply_content, "url", task.url);
        JsonUtils2.putBoolean2(reply_content, "success", task.success);
        JsonUtils2.putInteger2(reply_content, "status", task.responseCode);
        JsonUtils2.putString2(reply_content, "body", task.responseBody);
        JsonUtils2.putInteger2(reply_content, "size", task.bytesRead);
        if (headerFields != null) {
            JSONObject headers = JsonUtils2.createJsonObject();
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet())
            {
                // A value list prints as "[text/html]", and the substring call turns it into
                // "text/html". Several values stay comma-joined, so [a, b] becomes "a, b".
                String header = entry.getValue().toString();
                // strip the surrounding brackets of the list's string form
                header = header.substring(1, header.length() - 1);
                // Entries with a null key are left out of the headers object.
                if (entry.getKey() != null) {
                    JsonUtils2.putString2(headers, entry.getKey(), header);
                }
            }
            JsonUtils2.putObject2(reply_content, "headers", headers);
        }
        // The reply goes to the message that created the task, so the requester receives the
        // outcome.
        m.createReply2(reply_content).send();
    }

    int getPoolSize()
    {
        // Returns the configured core size, not the number of threads currently alive.
        return executor.getCorePoolSize();
    }

    void setPoolSize(int size)
    {
        executor.setCorePoolSize(size);
    }

    void startDownload(HttpRequestTask httpTask)
    {
        // A null or empty token parks the task, which runs only after activate supplies a
        // non-empty token.
        if (serviceToken== null || serviceToken.equals(""))
        {
            waitingDownloads.add(httpTask);
        }
        else
        {
            try
            {
                executor.execute(httpTask);
            }
            catch (RejectedExecutionException rejectedExecutionException)
            {
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
                builder.appendString("RejectedExecutionException: ThreadPoolExecutor unable to ");
                builder.appendString("execute download for url " + httpTask.url);
                builder.sendTo(LogLevel.VERBOSE);
                // On rejection, a reply is still sent with whatever fields the unrun task holds
                // and no headers, so the requester is not left waiting.
                onComplete(httpTask, httpTask.getRequest(), null);

            }

        }
    }

    /*
     * Add listeners for download functions
     */
    void registerHandlers()
    {
        AdColonyManager.getController().getNetworkHandler().initialize();

        // All three listeners behave the same way: each builds a task with this manager as its
        // completion callback.
        AdColonyManager.addRequestListener("WebServices.download", new EventListener()
        {
            @Override
            public void onEvent(Message2 m)
            {
                HttpRequestTask download = new HttpRequestTask(m, DownloadManager.this);
                startDownload(download);
            }
        });

        AdColonyManager.addRequestListener("WebServices.get", new EventListener()
        {
            @Override
            public void onEvent(Message2 m)
            {
                HttpRequestTask download = new HttpRequestTask(m, DownloadManager.this);
                startDownload(download);
            }
        });

        AdColonyManager.addRequestListener("WebServices.post", new EventListener()
        {
            @Override
            public void onEvent(Message2 m)
            {
                HttpRequestTask download = new HttpRequestTask(m, DownloadManager.this);
                startDownload(download);
            }
        });
    }

    void activate(String service_token)
    {
        // The token is stored even when empty, so later requests are parked again.
        serviceToken = service_token;
        if (serviceToken == null || serviceToken.equals(""))
        {
            return;
        }
        HttpRequestTask download;

        // Polls until the waiting queue is empty. With the token now set, startDownload submits
        // each task to the pool instead of re-queueing it.
        do
        {
            download = waitingDownloads.poll();
            if (download != null)
                startDownload(download);
        }
        while (download != null);
    }
}
