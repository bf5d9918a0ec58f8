/*
 * Sends HTTP and HTTPS requests for the SDK and wraps every outcome as a JSONObject holding a
 * status code and a content string. Each request method checks its inputs, gets a preconfigured
 * connection from getHttpsClient or getHttpClient based on the URL scheme, writes any body, and
 * reads the response only on status 200. All results, including failures and timeouts, go through
 * getCodeInfor, so callers always receive the same two-key object. connectServiceByHisoka and
 * getDataByHisoka add a layered scheme: an AES-encrypted payload with a random seed, wrapped with
 * RSA for sending, and the reverse unwrapping for received data.
 */
package com.jaltevia.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ConnectionNet {
    /**
     * One static instance shared by every caller of getTimeoutJson; whatever one caller puts into
     * it is seen by all later callers.
     */
    private static JSONObject timeoutJson = new JSONObject();
    private static final String CONTENT_TYPE_JSON = "application/json;charset=UTF-8";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * Sets one flag key to false on the shared timeoutJson and returns that same object, not a
     * copy. A failing put is only printed, so the object is returned either way.
     */
    public static JSONObject getTimeoutJson() {
        try {
            timeoutJson.put(Params.CONSTVALUE[122], false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return timeoutJson;
    }
    /**
     * Sends a GET request with params URL-encoded into the query string. Returns a getCodeInfor
     * object: 200 with the body text, the server's code with a fixed message, 408 on timeout, or
     * 400 on any other exception.
     */
    public static JSONObject connectServiceByGet(String urlStr, HashMap<String, String> params, Context con) {
        JSONObject jsonResult;
        final String urltails = "";
        String ori = "";
        if (params != null) {
            ori = params.toString();
        }
        String parmasOri = ori;
        HttpURLConnection httpURLConnection = null;
        try {
            if(con == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlStr, urltails, params.toString());
            }

            if(urlStr == null) {
                return getCodeInfor(400, Params.CONSTVALUE[244], urlStr, urltails, params.toString());
            }


            // Builds "key=value&" pairs in HashMap iteration order, so the order of pairs is not
            // fixed. For example, {a:"1", b:""} gives "a=1&b=&" or "b=&a=1&".
            StringBuffer stringBuffer = new StringBuffer();
            if(params != null){
                for(String key : params.keySet()){
                    // 空的key不添加到url中
                    if(key.isEmpty()){
                        continue;
                    }
                    String encodeKey = URLEncoder.encode(key, Params.CONSTVALUE[159].toUpperCase());
                    String value = params.get(key);
                    String encodeValue = "";
                    // Null or empty values are sent as an empty value after "=", so the key still
                    // appears in the query.
                    if(value != null && !TextUtils.isEmpty(value)){
                        encodeValue = URLEncoder.encode(value, Params.CONSTVALUE[159].toUpperCase());
                    }
                    // Every pair ends with "&", so a non-empty query always has a trailing
                    // ampersand, and no params leaves the URL ending in "?".
                    stringBuffer.append(encodeKey + "=" + encodeValue + "&");
                }
            }
            // Only URLs starting with "https:" get the HTTPS factory, because getHttpsClient casts
            // the opened connection to HttpsURLConnection.
            if(urlStr.startsWith("https:")) {
                httpURLConnection = getHttpsClient(urlStr+"?"+stringBuffer.toString(), "GET", CONTENT_TYPE_FORM);
            } else {
                httpURLConnection = getHttpClient(urlStr+"?"+stringBuffer.toString(), "GET", CONTENT_TYPE_FORM);
            }
            httpURLConnection.connect();

            // getResponseCode blocks until the status line arrives and can throw a timeout, which
            // the catch below maps to 408.
            int respCode = httpURLConnection.getResponseCode();
            if(respCode == 200) {
                InputStream in = httpURLConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int temp = 0;
                // Copies the body in 1024-byte chunks until read returns -1, so a body of any
                // length is collected whole in memory.
                while ((temp = bufferedInputStream.read(data)) != -1) {
                    result.write(data, 0, temp);
                }

                in.close();
                bufferedInputStream.close();
                // ByteArrayOutputStream.toString decodes with the platform default charset, and
                // the decoded text becomes the content of the 200 result.
                jsonResult = getCodeInfor(200, result.toString(), urlStr, stringBuffer.toString(), parmasOri);
            } else {
                // For any status other than 200 the body is never read, and only a fixed message
                // goes back with the real status code.
                jsonResult =  getCodeInfor(respCode, Params.CONSTVALUE[245], urlStr, stringBuffer.toString(), parmasOri);
            }
            return jsonResult;
        } catch (Exception e) {
            String pretempInfo = e.toString();
            // Matches by exception text. For example, java.net.SocketTimeoutException prints as
            // "java.net.SocketTimeoutException: ...", which contains the substring and becomes
            // 408; anything else becomes 400 with the exception text as content.
            if(pretempInfo.contains("TimeoutException")){
                return getCodeInfor(408, Params.CONSTVALUE[23], urlStr, urltails, parmasOri);
            }else {
                return getCodeInfor(400, pretempInfo, urlStr, urltails, parmasOri);
            }
        } finally {
            // Runs on every path after a connection was created, including early returns and
            // exceptions. A failing disconnect is only logged, so it never replaces the result.
            if(httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:" + "url:" + urlStr + ",parmasOri=[" + parmasOri + "],exception:" + e2.toString());
                }
            }
        }
    }


    /**
     * Sends a plain GET to urlStr as given, with the JSON content type and no query building. It
     * uses the same status, timeout and error mapping as connectServiceByGet, with empty strings
     * for the logged params.
     */
    public static JSONObject sendGetRequestByJson(String urlStr, Context con) {
        JSONObject jsonResult;
        final String urltails = "";
        HttpURLConnection httpURLConnection = null;
        String parmasOri = "";
        try {
            if(con == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlStr, urltails, parmasOri);
            }

            if(urlStr == null) {
                return getCodeInfor(400, Params.CONSTVALUE[244], urlStr, urltails, parmasOri);
            }

            if(urlStr.startsWith("https:")) {
                httpURLConnection = getHttpsClient(urlStr, "GET", CONTENT_TYPE_JSON);
            } else {
                httpURLConnection = getHttpClient(urlStr, "GET", CONTENT_TYPE_JSON);
            }
            httpURLConnection.connect();

            int respCode = httpURLConnection.getResponseCode();
            if(respCode == 200) {

                InputStream in = httpURLConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int temp = 0;
                while ((temp = bufferedInputStream.read(data)) != -1) {
                    result.write(data, 0, temp);
                }

                in.close();
                bufferedInputStream.close();
                jsonResult = getCodeInfor(200, result.toString(), urlStr, urltails, parmasOri);
            } else {
                jsonResult =  getCodeInfor(respCode, Params.CONSTVALUE[245], urlStr, urltails, parmasOri);
            }

            return jsonResult;
        } catch (Exception e) {
            String pretempInfo = e.toString();
            if(pretempInfo.contains("TimeoutException")){
                return getCodeInfor(408, Params.CONSTVALUE[23], urlStr, urltails, parmasOri);
            }else {
                return getCodeInfor(400, pretempInfo, urlStr, urltails, parmasOri);
            }
        } finally {
            if(httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:" + "url:" + urlStr + ",parmasOri=[" + parmasOri + "],exception:" + e2.toString());
                }
            }
        }
    }

    /**
     * POSTs jsonRequest as the raw request body. The jsonRequest string is also what gets logged
     * and passed as params to getCodeInfor.
     */
    public static JSONObject sendPostRequestByJson(String urlStr,String jsonRequest,Context con) {
        JSONObject jsonResult;

        final String urltails = "";
        String parmasOri;
        parmasOri = jsonRequest;
        HttpURLConnection httpURLConnection = null;
        try {
            if(con == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlStr, urltails, parmasOri.toString());
            }

            if(urlStr == null) {
                return getCodeInfor(400, Params.CONSTVALUE[244], urlStr, urltails, parmasOri.toString());
            }

            if(urlStr.startsWith("https:")) {
                httpURLConnection = getHttpsClient(urlStr, "POST", CONTENT_TYPE_JSON);
            } else {
                httpURLConnection = getHttpClient(urlStr, "POST", CONTENT_TYPE_JSON);
            }
            httpURLConnection.connect();

            // The output stream is opened after connect. This works because the factory already
            // enabled output for POST before the connection was made.
            DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());

            // The JSON is encoded explicitly as UTF-8, so non-ASCII characters reach the server
            // intact, whatever the default charset is.
            byte[] encodeBuf = jsonRequest.getBytes("UTF-8");
            out.write(encodeBuf);

            out.flush();
            // Closing the output stream finishes the request body before getResponseCode waits for
            // the reply.
            out.close();

            int respCode = httpURLConnection.getResponseCode();
            if(respCode == 200) {
                InputStream in = httpURLConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int temp = 0;
                while ((temp = bufferedInputStream.read(data)) != -1) {
                    result.write(data, 0, temp);
                }
                in.close();
                bufferedInputStream.close();
                jsonResult = getCodeInfor(200, result.toString(), urlStr, jsonRequest, parmasOri);
            } else {
                jsonResult =  getCodeInfor(respCode, Params.CONSTVALUE[245], urlStr, jsonRequest, parmasOri);
            }

            return jsonResult;
        } catch (Exception e) {
            String pretempInfo = e.toString();
            if(pretempInfo.contains("TimeoutException")){
                return getCodeInfor(408, Params.CONSTVALUE[23], urlStr, urltails, parmasOri);
            }else {
                return getCodeInfor(400, pretempInfo, urlStr, urltails, parmasOri);
            }
        } finally {
            if(httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:" + "url:" + urlStr + ",parmasOri=[" + parmasOri + "],exception:" + e2.toString());
                }
            }
        }
    }
    //url的参数编码
    public static JSONObject connectService(String urlStr, HashMap<String, String> params, Context con) {
        // Sends params as an application/x-www-form-urlencoded POST body built the same way as the
        // GET query string. Results and errors are mapped as in connectServiceByGet.
        JSONObject jsonResult;
        String urltails = "";
        String ori = "";
        if (params != null) {
            ori = params.toString();
        }
        String parmasOri = ori;
        HttpURLConnection httpURLConnection = null;
        try {
            if(con==null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlStr, urltails, params.toString());
            }
            if(urlStr==null){
                return getCodeInfor(400, Params.CONSTVALUE[244], urlStr, urltails, params.toString());
            }
            if(params != null&&params.containsKey("sdkEventType")){
                String value=params.get("sdkEventType");
            }
            if(urlStr.startsWith("https:")) {
                httpURLConnection = getHttpsClient(urlStr, "POST", CONTENT_TYPE_FORM);
            } else {
                httpURLConnection = getHttpClient(urlStr, "POST", CONTENT_TYPE_FORM);
            }
            // Reads the request headers before connect, because URLConnection.getRequestProperty
            // throws IllegalStateException once the connection is open. Headers the factory never
            // set are logged as null.
            LogHelper.out("HttpUrlConnection -", " eventtype:" +
                    httpURLConnection.getRequestProperty("eventType") + ",appid:" + httpURLConnection.getRequestProperty("appId")
                    + ",deviceid:" + httpURLConnection.getRequestProperty("deviceId"));
            httpURLConnection.connect();

            DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuffer stringBuffer = new StringBuffer();
            if(params != null){
                for(String key : params.keySet()){
                    // 空的key不添加到url中
                    if(key.isEmpty()){
                        continue;
                    }
                    String encodeKey = URLEncoder.encode(key, Params.CONSTVALUE[159].toUpperCase());
                    String value = params.get(key);
                    String encodeValue = "";
                    if(value != null && !TextUtils.isEmpty(value)){
                        encodeValue = URLEncoder.encode(value, Params.CONSTVALUE[159].toUpperCase());
                    }
                    stringBuffer.append(encodeKey + "=" + encodeValue + "&");
                }
            }
            // writeBytes keeps only the low byte of each char. This loses nothing here because
            // URLEncoder output is entirely ASCII.
            out.writeBytes(stringBuffer.toString());
            out.flush();
            out.close();

            int respCode = httpURLConnection.getResponseCode();
            if(respCode == 200) {
                InputStream in = httpURLConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int temp = 0;
                while ((temp = bufferedInputStream.read(data)) != -1) {
                    result.write(data, 0, temp);
                }
                in.close();
                bufferedInputStream.close();
                jsonResult = getCodeInfor(200, result.toString(), urlStr, stringBuffer.toString(), parmasOri);
            } else {
                jsonResult =  getCodeInfor(respCode, Params.CONSTVALUE[245], urlStr, stringBuffer.toString(), parmasOri);
            }

            return jsonResult;
        } catch (Exception e) {
            String pretempInfo = e.toString();
            if(pretempInfo.contains("TimeoutException")){
                return getCodeInfor(408, Params.CONSTVALUE[23], urlStr, urltails, parmasOri);
            }else {
                return getCodeInfor(400, pretempInfo, urlStr, urltails, parmasOri);
            }
        } finally {
            if(httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:" + "url:" + urlStr + ",parmasOri=[" + parmasOri + "],exception:" + e2.toString());
                }
            }
        }
    }


    /**
     * POSTs params through a hybrid scheme. The JSON is wrapped, AES-encrypted under a key
     * obtained for a fresh UUID, then the UUID and ciphertext are RSA-encrypted together and sent
     * Base64-encoded as a single form field. The response body is returned as received;
     * getDataByHisoka is the matching decoder for this layered format.
     */
    public static JSONObject connectServiceByHisoka(String urlStr, JSONObject params, Context con) {
        JSONObject jsonResult;

        final String urltails = "";
        String ori = "";
        if(params != null) {
            ori = params.toString();
        }
        String parmasOri = ori;
        HttpURLConnection httpURLConnection = null;
        try {
            if(con==null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlStr, urltails, params.toString());
            }
            if(urlStr==null){
                return getCodeInfor(400, Params.CONSTVALUE[244], urlStr, urltails, params.toString());
            }
            if(urlStr.startsWith("https:")) {
                httpURLConnection = getHttpsClient(urlStr, "POST", "application/x-www-form-urlencoded");
            } else {
                httpURLConnection = getHttpClient(urlStr, "POST", "application/x-www-form-urlencoded");
            }

            httpURLConnection.connect();

            // The caller's JSON is nested as a string value under one key, not merged, so its text
            // is encrypted exactly as params.toString() printed it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Params.CONSTVALUE[272], params.toString());
            // A new random UUID per call means each request uses a different AES key. The UUID
            // travels inside the RSA layer so the receiver can derive the same key.
            String randomStr = UUID.randomUUID().toString();
            String strKey = JniInterface.getInstance().getHeroName(randomStr);
            // parmasOri is replaced by the wrapped plaintext, so logs and error results from here
            // on show the wrapper rather than the bare params.
            parmasOri = jsonObject.toString();
            String cAESStr = AESUtils.encryptAES(strKey, parmasOri);

            JsonObject jsonParams = new JsonObject();
            jsonParams.addProperty(Params.CONSTVALUE[273], randomStr);
            jsonParams.addProperty(Params.CONSTVALUE[274], cAESStr);
            // The Gson object is serialized, turned into bytes with the charset named by the
            // shared constant, and encrypted with the public key returned by getCep.
            byte[] encryptedData = RSAUtils.encryptByPublicKey(jsonParams.toString().getBytes(Params.CONSTVALUE[159].toUpperCase()), JniInterface.getInstance().getCep());
            // NO_WRAP keeps the Base64 output on one line, so URL encoding yields a single
            // unbroken form value.
            String cRSAStr = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuffer stringBuffer = new StringBuffer();
            // The map holds exactly one entry, the Base64 RSA text, so the loop writes one
            // "key=value&" pair, and only when params is non-null.
            HashMap<String, String> hisokaParams = new HashMap<String, String>();
            hisokaParams.put(Params.CONSTVALUE[157], cRSAStr);
            if(params != null){
                for(String key : hisokaParams.keySet()){
                    // 空的key不添加到url中
                    if(key.isEmpty()){
                        continue;
                    }
                    String encodeKey = URLEncoder.encode(key, Params.CONSTVALUE[159].toUpperCase());
                    String value = hisokaParams.get(key);
                    String encodeValue = "";
                    if(value != null && !TextUtils.isEmpty(value)){
                        encodeValue = URLEncoder.encode(value, Params.CONSTVALUE[159].toUpperCase());
                    }
                    stringBuffer.append(encodeKey + "=" + encodeValue + "&");
                }
            }
            out.writeBytes(stringBuffer.toString());
            out.flush();
            out.close();

            int respCode = httpURLConnection.getResponseCode();
            if(respCode == 200) {
                InputStream in = httpURLConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int temp = 0;
                while ((temp = bufferedInputStream.read(data)) != -1) {
                    result.write(data, 0, temp);
                }
                in.close();
                bufferedInputStream.close();
                jsonResult = getCodeInfor(200, result.toString(), urlStr, stringBuffer.toString(), parmasOri);
            } else {
                jsonResult =  getCodeInfor(respCode, Params.CONSTVALUE[245], urlStr, stringBuffer.toString(), parmasOri);
            }

            return jsonResult;
        } catch (Exception e) {
            String pretempInfo = e.toString();
            if(pretempInfo.contains("TimeoutException")){
                return getCodeInfor(408, Params.CONSTVALUE[23], urlStr, urltails, parmasOri);
            }else {
                return getCodeInfor(400, pretempInfo, urlStr, urltails, parmasOri);
            }
        } finally {
            if(httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:" + "url:" + urlStr + ",parmasOri=[" + parmasOri + "],exception:" + e2.toString());
                }
            }
        }
    }

    /**
     * Reverses the layered scheme. It decodes the input, RSA-decrypts it with the key from getCdp,
     * parses the JSON, then AES-decrypts the "mp" value using the key that getHeroName returns for
     * the "mk" value.
     */
    public static String getDataByHisoka(String input) {
        try {
            String symKey = "";
            String symText = "";
            String symData = "";
            String rsaText = "";
            // BaseServer.decode turns the transport text back into the raw RSA ciphertext bytes.
            byte[] encryptedData = BaseServer.decode(input);
            byte[] decryptedData = RSAUtils.decryptByPrivateKey(encryptedData, JniInterface.getInstance().getCdp());
            rsaText = new String(decryptedData, "UTF-8");
            // The decrypted text must be a JSON object containing both "mp" and "mk"; a missing
            // field throws and ends in the empty-string return.
            JsonObject rsajson = new JsonParser().parse(rsaText).getAsJsonObject();
            symData = rsajson.get("mp").getAsString();
            symKey = rsajson.get("mk").getAsString();
            symText = AESUtils.decryptAES(JniInterface.getInstance().getHeroName(symKey), symData);
            // Logs the fully decrypted plaintext.
            LogHelper.out("ConnectionNet", "aesStrdecode\u89e3\u5bc6:" + symText);
            return symText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in decoding, decryption or parsing returns an empty string instead of
        // throwing, so callers cannot tell a failure apart from an empty payload.
        return "";
    }

    /**
     * return json for response code information
     * @param respCode
     * @param contant of the response Data
     * @return JSONObject
     */
    public static JSONObject getCodeInfor(int respCode,String contant, String connectionUrl, String parmas, String parmasOri) {
        // Builds a new object on each call with just two entries, the status code and the content
        // text. A failing put is logged, and the partly filled object is still returned.
        JSONObject info = new JSONObject();
        try {
            info.put(Params.CONSTVALUE[26], respCode);
            info.put(Params.CONSTVALUE[27], contant);
        } catch (Exception e) {
            LogHelper.exceptionOut("ConnectionNet-getCodeInfor:" + e.toString());
        }
        // Every request outcome passes through here, so this line logs the URL, original params,
        // code and content for success and failure alike.
        LogHelper.out("HttpUrlConnection -", "url:" + connectionUrl + ",oriParams:" + parmasOri + ",respCode:" + respCode + ",result:" + contant);
        return info;
    }


    /**
     * Opens and configures a plain HTTP connection without connecting it. Returns null if the URL
     * is malformed or setup throws.
     */
    public static HttpURLConnection getHttpClient(String urlStr, String mothod, String contentType) {
        try {
            final int timeout;
            // Only URLs ending in these two paths get 60 seconds. Every other URL gets 10 seconds,
            // and the chosen value is applied to both connecting and reading.
            if(urlStr.endsWith("/data/listen") || urlStr.endsWith("/data/reports/app.json")){
                timeout = 60000;
            }else {
                timeout = 10000;
            }

            final URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(mothod);
            conn.setDoInput(true);
            // Output is enabled only for POST, which the POST methods need before they call
            // getOutputStream.
            if(mothod.equals("POST")){
                conn.setDoOutput(true);
            }else{
                conn.setDoOutput(false);
            }
            // Caching is disabled so every call reaches the server, and redirects are followed
            // inside the connection itself.
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", contentType);
            // appId and channelId headers come from GameHelp and are sent on every request made by
            // this factory.
            conn.setRequestProperty("appId", GameHelp.getAppId(null));
            conn.setRequestProperty("channelId", GameHelp.getChannelId(null));
            //serverNetWork log.
            LogHelper.out(urlStr,"网络类型"+contentType);
            return conn;
        } catch (Exception e) {
            LogHelper.exceptionOut("ConnectionNet-getNewClient:"+e.toString());
            return null;
        }
    }

    /**
     * Works like getHttpClient, but casts to HttpsURLConnection and adds an Accept header for JSON
     * requests. The cast is why callers pass only "https:" URLs here.
     */
    public static HttpsURLConnection getHttpsClient(String urlStr, String mothod, String contentType) {
        try {
            final int timeout;
            if(urlStr.endsWith("/data/listen") || urlStr.endsWith("/data/reports/app.json")){
                timeout = 60000;
            }else {
                timeout = 10000;
            }

            final URL url = new URL(urlStr);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.setConnectTimeout(timeout);//设置连接超时时间
            conn.setReadTimeout(timeout);//设置读取超时时间
            conn.setRequestMethod(mothod);
            conn.setDoInput(true);
            if(mothod.equals("POST")){
                conn.setDoOutput(true);
            }else{
                conn.setDoOutput(false);
            }
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", contentType);
            // Compared by string equality, so only CONTENT_TYPE_JSON exactly triggers the JSON
            // Accept header.
            if (contentType.equals(CONTENT_TYPE_JSON)) {
                conn.setRequestProperty("Accept", "application/json");
            }
            LogHelper.out(urlStr, "网络类型"+contentType);
            conn.setRequestProperty("appId", GameHelp.getAppId(null));
            conn.setRequestProperty("channelId", GameHelp.getChannelId(null));
            return conn;
        } catch (Exception e) {
            LogHelper.exceptionOut("ConnectionNet-getNewClient:"+e.toString());
            // Returning null makes the caller's connect call throw. That exception is caught there
            // and reported as a 400 result.
            return null;
        }
    }
}
