/*
 * Makes a blocking HTTP call for background code: POST with a JSON body for method 1, or GET with
 * a query string for method 0. One timeout value is used for the call. GET returns the body on
 * status 200. Failures, non-200 statuses, and any other method value return "-1". The POST body
 * goes to a static field, so it is shared by every instance.
 */
package android.senkron.SSM.SenkronBackroundServices;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class BacroundServiceWCFConnector
{
    /**
     * Being static, this field is shared by all instances and threads. It keeps the last
     * successful POST body, and a failed POST leaves it unchanged.
     */
    static String veri_string = null;

    // method 1: POST, 0: GET
    public String httpPost(String url, int method, Map<String, String> params, int timeoutMilis)
    {
        if(method == 1)
        {
            HttpURLConnection urlConnection = null;
            try
            {
                JSONObject json_param = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet())
                    json_param.put(entry.getKey(), entry.getValue());

                URL permalink = new URL(url);    // URL()  class is used to represent a URL. Ex isteği yapılacak URL gönderiliyor.
                urlConnection = (HttpURLConnection) permalink.openConnection(); // HttpURLConnection() class is used to Perform HttpRequest
                // POST gets only a connect timeout; the GET branch also sets a read timeout from
                // the same value.
                urlConnection.setConnectTimeout(timeoutMilis);
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                OutputStreamWriter osw = new OutputStreamWriter(urlConnection.getOutputStream());
                osw.write(json_param.toString());
                osw.flush(); // makes all the data that's buffered by the Writer to be written downstream
                // A status other than 200 throws a bare Exception, which is caught below and only
                // printed.
                if (urlConnection.getResponseCode() == 200)
                {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    veri_string = IOUtils.toString(in); //  veri_string defined as static class level String variable.
                }
                else
                    throw new Exception();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
                catch (Exception x)
                {
                    x.printStackTrace();
                }
            }

            // POST yanıtı yalnızca veri_string alanında tutulur
            return "-1";
        }
        else if (method == 0)
        {
            String params_string = "";

            if (params != null && params.size() > 0)
            {
                params_string = "?";
                // Keys and values are appended unencoded, so callers must pass values that are
                // already safe in a URL.
                for (Map.Entry<String, String> entry : params.entrySet())
                    params_string += entry.getKey() + "=" + entry.getValue() + "&";

                // Removes the trailing "&": {KullaniciID=7} becomes "?KullaniciID=7&" and then
                // "?KullaniciID=7".
                params_string = params_string.substring(0, params_string.length() - 1);
            }
            HttpURLConnection urlConnection = null;
            try
            {
                URL permalink = new URL(url + params_string);
                urlConnection = (HttpURLConnection) permalink.openConnection();
                urlConnection.setConnectTimeout(timeoutMilis);
                urlConnection.setReadTimeout(timeoutMilis);
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                if (urlConnection.getResponseCode() == 200)
                {
                    InputStream in = urlConnection.getInputStream();
                    // The body is read into a String before finally disconnects.
                    return IOUtils.toString(in);
                }
                else
                    throw new Exception();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
        // Reached after a caught GET failure, or when method is neither 0 nor 1.
        return "-1";
    }
}
