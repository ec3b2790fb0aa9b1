/*
 * Performs plain-text HTTP GET and URL-encoded form POST requests with Apache HttpClient, and
 * reads the extra info of the mobile network. getUrlText runs through readUrlText, openStream and
 * readStream, and yields null on I/O failure. postForm sends the fields and reads the reply
 * through readResponse. Each request builds its own DefaultHttpClient, so no connection state is
 * shared between calls, and both readers join lines without their line breaks.
 */
package com.ixteza.product.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * http网络请求
 *
 */
public class HttpUtil {
    /**
     * 获取指定url的文本
     *
     * @param url
     * @return
     */
    public static String getUrlText(String url) {
        // Stays null if opening or reading fails, since the exception is only printed.
        String result = null;
        try {
            result = readUrlText(url);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 读取URL内容
     *
     * @param urlStr
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    private static String readUrlText(String urlStr) throws IllegalStateException, IOException {
        InputStream stream = openStream(urlStr);
        // The finally closes the stream even when readStream throws; if openStream throws, no
        // stream exists yet and the exception propagates.
        try {
            return readStream(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * 把流转换为字符串
     *
     * @param stream
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    public static String readStream(InputStream stream) throws IllegalStateException, IOException {
        // Uses the platform default charset and drops line terminators: a body of "a", a newline
        // and "b" becomes "ab". The caller owns the stream and closes it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuffer buffer = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    public static String postForm(String urlStr, ArrayList<BasicNameValuePair> params) {
        HttpPost httpPost = new HttpPost(urlStr);
        // Returns an empty string if building the entity or executing fails, and null if the reply
        // cannot be read, because readResponse returns null then.
        String result = "";
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF_8"));
            HttpResponse response = new DefaultHttpClient().execute(httpPost);
            result = readResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取返回文本
     *
     * @param httpResponse
     * @return
     */

    public static String readResponse(HttpResponse httpResponse) {
        /**获取响应消息实体*/
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = null;
        // A response without an entity also ends in null, because the NullPointerException from
        // entity.getContent is caught along with every other exception.
        try {
            inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取运营商
     *
     * @return
     */
    public static String getNetworkExtraInfo(Context context) {
        ConnectivityManager CM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = CM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only the mobile network entry is checked; an empty string means there is no mobile
        // network or it has no extra info.
        if (networkInfo != null && networkInfo.getExtraInfo() != null) {
            return networkInfo.getExtraInfo();
        } else {
            return "";
        }
    }

    /**
     * 获取指定url的stream
     *
     * @param url
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    public static InputStream openStream(String url) throws IllegalStateException,
            IOException {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
// Set the default socket timeout (SO_TIMEOUT)
// in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(httpParameters);
        // Replaces the 5000 ms socket timeout on the same parameter set, so reads may wait up to
        // 30000 ms for data; connecting still times out after 10000 ms.
        defaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                new Integer(30000));
        HttpUriRequest request = new HttpGet(url);
        HttpResponse response = defaultHttpClient.execute(request);
        // Any HTTP status is accepted, and the caller must close the returned stream.
        return response.getEntity().getContent();
    }

    /**
     * 获取指定url的HttpEntity
     *
     * @param url
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    public static HttpEntity getHttpEntity(String url) throws IllegalStateException,
            IOException {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
// Set the default socket timeout (SO_TIMEOUT)
// in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        // Same setup as openStream but without the 30000 ms override, so the socket timeout stays
        // 5000 ms.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(httpParameters);
        HttpUriRequest request = new HttpGet(url);
        HttpResponse response = defaultHttpClient.execute(request);
        return response.getEntity();
    }

}
