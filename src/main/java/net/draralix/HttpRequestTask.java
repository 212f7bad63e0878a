/*
 * Sends one HTTP request on its own background thread and passes the result to the subclass's
 * onResponse. startRequest stores the method, content type and body in fields, starts a
 * HandlerThread and posts a message. That message's callback calls execute, which opens the
 * connection, sets the method and headers, writes the body, and reads the status and body into
 * responseCode and responseBody before calling onResponse. A failed attempt posts a delayed
 * message to try again until the attempt limit is reached, and then the thread quits. The url
 * field must be set before startRequest, and the running flag blocks a second request while one is
 * in flight.
 */
package net.draralix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class HttpRequestTask 
{
    /**
     * Read by execute on every attempt; left empty, new URL throws, so each attempt fails and is
     * retried.
     */
    public String url = "";

    // Request methods; any value without its own case falls back to GET
    public static final int METHOD_POST = 1;
    public static final int METHOD_HEAD = 5;

    // Body content types; any other value sends no Content-Type header
    public static final int CONTENT_JSON = 1;
    public static final int CONTENT_BIN = 2;
    
    private int methodType;
    private int contentType;

    // Connect and read timeout in milliseconds, also the delay before a retry
    private int timeout;
    // Maximum number of attempts
    private int maxRetries;
    // Attempts made so far
    private int retryCount;
    
    private boolean running;
    private HandlerThread handlerThread;
    private Handler handler;

    // Sent as the "sessionid" cookie
    private String sessionId;
    
    // Opens the connection without a proxy and sets a TLS default socket factory
    private boolean useTls;
    
    private HttpURLConnection connection;
    
    // Status code and body of the last response
    private int responseCode = -1;
    private byte[] responseBody = null;
    
    // Request body, written only when not empty
    private byte[] body;
    
    // Called after a request completed without error
    public abstract boolean onResponse(int responseCode, byte[] body);
    
    private Context context;
    
	/**
	 * Default settings; the public constructor runs this first, and startRequest later raises
	 * maxRetries to 2.
	 */
	private HttpRequestTask()
	{
		timeout = 10000;
		maxRetries = 1;
		retryCount = 0;
		running = false;
		useTls = false;
		connection = null;
	}
    
	public HttpRequestTask(Context context, String sessionId)
	{
		this();
		// A null or empty id becomes empty, so the cookie header is then sent as just
		// "sessionid=".
		if(sessionId == null || sessionId.length() <= 0)
		{
			sessionId = "";
		}
		this.context = context;
		this.sessionId = sessionId;
	}
	
	private void applyRequestMethod(int type) throws ProtocolException
	{
		String m = "GET";
		switch(type)
		{
			case METHOD_POST:
			{
				m = "POST";
				break;
			}
			case 3:
			{
				m = "PUT";
				break;
			}
			case 4:
			{
				m = "DELETE";
				break;
			}
			case METHOD_HEAD:
			{
				m = "HEAD";
				break;
			}
			case 6:
			{
				m = "TRACE";
				break;
			}
		}
		connection.setRequestMethod(m);
	}
	
    private byte[] readStream(InputStream is) throws IOException 
    {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	int len = 0;
    	// read returns -1 at end of stream, which ends the loop; bytes are copied in chunks of up
    	// to 1024.
    	while ((len = is.read(buffer, 0, 1024)) > 0) 
    	{
    		out.write(buffer, 0, len);
    	}
    	return out.toByteArray();
    }
	
	private void applyHeaders(int type)
	{
		// Stays empty unless the type matches a case, which keeps the Content-Type header off the
		// request.
		String ctString = "";
		switch(type)
		{
			case CONTENT_JSON:
			{
				ctString = "application/json; charset=utf-8";
				break;
			}
			case CONTENT_BIN:
			{
				ctString = "application/octet-stream";
				break;
			}
		}
        if(ctString.length() > 0)
        {
        	connection.addRequestProperty("Content-Type", ctString);
        }
        
        // Session cookie
        connection.addRequestProperty("Cookie", "sessionid="+sessionId);

        try
        {
	        // Built from the default locale: en_GB gives "en_GB,en;q=0.9,en-US;q=0.6,en;q=0.4",
	        // while zh_CN gives only "zh_CN,zh;q=0.9". Any error here skips the header and the
	        // request goes on without it.
	        String lan = Locale.getDefault().getLanguage();
	        String algString = lan;
	        if(lan.equalsIgnoreCase("zh"))
	        {
	            algString = Locale.getDefault().toString() + "," + lan + ";q=0.9";
	        }
	        else
	        {
	            algString = Locale.getDefault().toString() + "," + lan
	                    + ";q=0.9" + ",en-US;q=0.6,en;q=0.4";
	        }
	        connection.addRequestProperty("Accept-Language", algString);
        }
        catch(Throwable tt)
        {
            
        }
		
	}
	
	private boolean execute()
	{
		boolean ret = true;
		InputStream is = null;
		try
		{
			URL u = new URL(url);
			if(useTls)
			{
				// This replaces the process-wide default factory for every HttpsURLConnection
				// opened afterwards, not just this one, and NO_PROXY bypasses any system proxy.
				HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS")
						.getSocketFactory());
				connection = (HttpURLConnection)u.openConnection(Proxy.NO_PROXY);
			}
			else
			{
				connection = (HttpURLConnection)u.openConnection();
			}
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			// Method and headers are set before the body is written, because getOutputStream
			// connects, and request properties can no longer be changed after that.
			applyRequestMethod(methodType);
			applyHeaders(contentType);
            // A null or empty body skips the output stream, so such requests send no body at all.
            if(body != null && body.length > 0)
            {
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            }
			connection.connect();
			try
			{
				// Errors while reading the status or body are swallowed here, so execute still
				// returns true and onResponse gets whatever the fields last held; for a 404,
				// getInputStream throws, so responseCode is 404 while responseBody keeps its
				// earlier value, initially null.
				responseCode = connection.getResponseCode();
				is = connection.getInputStream();
				responseBody = readStream(is);
			}
			catch(Throwable mm)
			{
				
			}
			finally
			{
				if(is != null)
				{
					is.close();
				}
			}
		}
		catch(Throwable t)
		{
			// Failures to open, connect or send land here; returning false makes the handler
			// schedule another attempt.
			t.printStackTrace();
			ret = false;
		}
		finally
		{
			// Disconnecting and clearing the field on every path means the next attempt opens a
			// fresh connection.
			if(connection != null)
			{
				connection.disconnect();
				connection = null;
			}
		}
		
		if(ret)
		{
			this.onResponse(responseCode, responseBody);
		}
		return ret;
	}
	
	private void setRequestParams(int methodType, int contentType,
			byte[] body)
	{
		this.methodType = methodType;
		this.contentType = contentType;
		this.body = body;
	}
	
	/*
     * Runs the request on a background thread and retries after a delay when it fails.
     * param method request method
     * param contentType body content type
     * param body request body, may be null
     */
	public synchronized void startRequest(int method, int contenttype, byte[] body)
	{
		// A request already in flight makes the call a no-op; running is cleared on the handler
		// thread once the attempts end.
		if(running)
		{
			return;
		}
		// Allows two attempts in total.
		maxRetries = 2;
		setRequestParams(method, contenttype, body);
		running = true;
		retryCount = 0;
		handlerThread = new HandlerThread("request");
		handlerThread.start();
		final HandlerThread thread = handlerThread;
		handler = new Handler(handlerThread.getLooper(), new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				boolean success = false;
				// Trace with maxRetries 2: attempt one fails and retryCount becomes 1, attempt two
				// fails and it becomes 2, and the next delayed message lands here and quits the
				// thread without a third attempt.
				if(retryCount >= maxRetries)
				{
					running = false;
					retryCount = 0;
					thread.quit();
					return false;
				}
				success = execute();
				if(success)
				{
					running = false;
					retryCount = 0;
					thread.quit();
				}
				else
				{
					// The retry waits as long as the timeout, 10000 ms by default.
					handler.sendEmptyMessageDelayed(1, 1 * timeout);
					retryCount += 1;
				}
				return success;
			}
			
		});
		// The first attempt runs without delay.
		handler.sendEmptyMessage(1);
	}
	
}
