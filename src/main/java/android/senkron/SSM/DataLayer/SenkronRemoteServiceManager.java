/*
 * Runs one HTTP call to a JSON service on an AsyncTask background thread and hands the outcome to
 * listener callbacks on the UI thread. The constructor fixes method, url, params and the tag
 * object. doInBackground picks postData, which sends the params as a JSON body, or getData, which
 * puts them in the query string. Each helper returns either the response body or a string
 * containing "Error". onPostExecute then sorts that string three ways: an error code for the error
 * listener, a server fault passed on whole, or a success whose body is stored in the WcfQeryTag
 * before the success listener runs.
 */
package android.senkron.SSM.DataLayer;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class SenkronRemoteServiceManager extends AsyncTask<Void, Integer, String>
{
    public int method;
    public String url = null;
    public Map<String, String> params;
    private WcfQeryTag queryTag = null; //cihazdaki öğelerin karşılaştırılması veya farklı sorgularda yer alan türdeş sorguların farklı tespitini belirtmek amacı ile tanımlanıyor.
    private final RemoteServiceListener.SuccessListener mListener;
    private final RemoteServiceListener.ErrorListener mErrorListener;

    public SenkronRemoteServiceManager(int method, String url, RemoteServiceListener.SuccessListener listener, RemoteServiceListener.ErrorListener errorListener, Map<String, String> params, WcfQeryTag queryTag)
    {
        this.method = method;
        this.url = url;
        this.mListener = listener;
        this.mErrorListener = errorListener;
        this.params = params;
        this.queryTag = queryTag;
    }

    // 1: POST, diğer değerler: GET
    protected String doInBackground(Void... paramses)
    {
        if (this.method == 1)
            return postData();
        else
            return getData();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    protected void onPostExecute(String queryResponse)
    {
        // Any response containing the text Error lands here, even a 200 body that happens to
        // contain it. Both helpers build their failure strings to contain it: a GET whose
        // IOException message is "timeout" returns "timeout Error".
        if (queryResponse == null || queryResponse.equals("") || queryResponse.contains("Error"))
        {
            // The specific markers are checked before the generic "Error" test, so their order
            // matters. getData builds "<message> Error" and never one of these markers, so for
            // example a non-200 GET throws a bare Exception, yields "null Error", and is reported
            // as "Conn Error". Null or empty input falls to the last else.
            if (queryResponse != null && queryResponse.contains("URL_NOT_VALID_Error"))
                mErrorListener.onErrorResponse("URL_NOT_VALID_Error");
            else if (queryResponse != null && queryResponse.contains("ClientProtocolException_Error"))
                mErrorListener.onErrorResponse("ClientProtocolExceptionError");
            else if (queryResponse != null && queryResponse.contains("IOException_Error"))
                mErrorListener.onErrorResponse("IOExceptionError");
            else if (queryResponse != null && queryResponse.contains("IllegalArgumentException"))
                mErrorListener.onErrorResponse("IllegalArgumentException");
            else if (queryResponse != null && queryResponse.contains("Error"))
                mErrorListener.onErrorResponse("Conn Error");

            else
                mErrorListener.onErrorResponse("Result Null | Boş");
        }
        else
        {
            // A server fault body goes to the error listener verbatim rather than being mapped to
            // a short code.
            if (queryResponse.contains("SenkronFaultException"))
            {
                if (mErrorListener != null)
                    mErrorListener.onErrorResponse(queryResponse);
            }
            else
            {
                if (mListener != null)
                {
                    // The tag object comes from the caller, so writing the body into it makes the
                    // body visible to the callback and to anyone else holding the tag.
                    queryTag.queryResponse = queryResponse;

                    try
                    {
                        // If onResponse throws SQLException, the exception is caught and its
                        // message is forwarded to the error listener.
                        mListener.onResponse(queryTag);
                    }
                    catch(SQLException e)
                    {
                        e.printStackTrace();
                        if (mErrorListener != null)
                            mErrorListener.onErrorResponse(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Puts each params entry into one JSON object as a string property and sends it as the request
     * body. It returns the body on status 200, otherwise "<message> Error for service call <url>".
     * A null params map ends in the generic catch.
     */
    public String postData()
    {
        String veri_string = null;
        BufferedInputStream in = null;
        HttpURLConnection urlConnection = null;
        try
        {
            JSONObject obj = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet())
                obj.put(entry.getKey(), entry.getValue());

            URL permalink = new URL(this.url);
            urlConnection = (HttpURLConnection)permalink.openConnection();
            // Only a connect timeout is set here; unlike getData, no read timeout is set.
            urlConnection.setConnectTimeout(30000);

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // No charset is given, so the writer uses the platform default charset, which is UTF-8
            // on Android.
            OutputStreamWriter osw = new OutputStreamWriter(urlConnection.getOutputStream());
            osw.write(obj.toString());
            osw.flush();

            // getResponseCode sends the request and waits for the status. Any status other than
            // 200 throws a bare Exception, so the generic catch builds the error string.
            if (urlConnection.getResponseCode() == 200)
            {
                in = new BufferedInputStream(urlConnection.getInputStream());
                veri_string = IOUtils.toString(in);

                return veri_string;
            }
            else
                throw new Exception();

        }
        catch (IOException e)
        {
            // The " Error for service call " text ensures onPostExecute recognises the result as a
            // failure.
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), this.url }));
            veri_string = String.format("%s Error for service call %s", new Object[] { e.getMessage(), this.url});
            return veri_string;
        }

        catch (IllegalArgumentException e)
        {
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), this.url}));
            veri_string = String.format("%s Error for service call %s", new Object[] { e.getMessage(), this.url});
            return veri_string;
        }
        catch (Exception e)
        {
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), this.url}));
            veri_string = String.format("%s Error for service call:%s", new Object[] { e.getMessage(), this.url });

            return veri_string;
        }
        finally
        {
            // finally runs after the return value has been built, so the body is already held in a
            // String before disconnect.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (in != null)
                try {
                    in.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
        }
    }

    /**
     * Appends URL-encoded params as a query string and sends a GET with 30-second connect and read
     * timeouts. It returns the body on status 200; otherwise it returns "<message> Error", which,
     * unlike postData's failure strings, leaves out the URL.
     */
    public String getData()
    {
        String veri_string = null;
        String params_string = "";

        if (this.params != null && this.params.size() > 0)
        {
            params_string = "?";
            for (Map.Entry<String, String> entry : this.params.entrySet())
                params_string += encodeParam(entry.getKey()) + "=" + encodeParam(entry.getValue()) + "&";

            // Drops the trailing "&": {a=1, b=x y} builds "?a=1&b=x+y&" and ends as "?a=1&b=x+y".
            // Pair order follows the map's iteration order.
            params_string = params_string.substring(0, params_string.length() - 1);
        }

        InputStream in = null;
        HttpURLConnection urlConnection = null;

        long tic = 0;	long toc = 0;
        try
        {
            tic = System.currentTimeMillis();

            // The url field is replaced by the full request URL, so the logs in the catch blocks
            // and in finally print the URL with its query.
            url = url + params_string;
            URL permalink = new URL(url);
            urlConnection = (HttpURLConnection)permalink.openConnection();
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoInput(true);

            urlConnection.connect();

            // Any status other than 200 throws a bare Exception with a null message, which the
            // generic catch turns into "null Error".
            if (urlConnection.getResponseCode() == 200)
            {
                in = urlConnection.getInputStream();
                veri_string = IOUtils.toString(in);
                return veri_string;
            }
            else
                throw new Exception();

        }
        catch (IOException e)
        {
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), url }));
            veri_string = String.format("%s Error", new Object[] { e.getMessage() });
            return veri_string;
        }
        catch (IllegalArgumentException e)
        {
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), url}));
            veri_string = String.format("%s Error", new Object[] { e.getMessage() });
            return veri_string;
        }
        catch (Exception e)
        {
            Log.v("NETWORK_ERROR", String.format("%s Error for service call %s", new Object[] { e.getMessage(), url}));
            veri_string = String.format("%s Error", new Object[] { e.getMessage() });

            return veri_string;
        }
        finally
        {
            // Timing is logged whether the call succeeded or failed.
            toc = System.currentTimeMillis();
            Log.v("Timer", String.format("Time for call:%s was %s", new Object[]{url, Long.valueOf(toc - tic)
            }));

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (in != null)
                try {
                    in.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
        }
    }

    /**
     * String.valueOf turns a null value into "null". When the URL contains "GetLisans", values are
     * sent unencoded. Otherwise URLEncoder is used, which turns a space into "+". If the encoding
     * is unsupported, the raw value is returned.
     */
    private String encodeParam(String value)
    {
        String s = String.valueOf(value);
        if (url.contains("GetLisans"))
            return s;
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
