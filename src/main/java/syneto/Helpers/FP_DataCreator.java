/*
 * Builds form bodies for a terminal's fingerprint endpoints and performs the HTTP calls to it,
 * over plain http to the terminal's IP with Basic authentication. The create_ methods produce
 * key=value strings that callers pass as toSend to postData, which reports success as 0.
 * uploadFile sends a local file as multipart form data, and get_http_url reads a page back as one
 * string. Each method opens and closes its own connection, so calls share no state.
 */
package syneto.Helpers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

import svt.PassPro.helpers.Log;

import syneto.Models.FP_TerminalRelation;
import syneto.Models.Terminal;

public class FP_DataCreator 
{
    public static String create_FP_PostData_step1(FP_TerminalRelation relation)
    {
        // Start and end are both the relation's slot, so the range covers exactly one position:
        // slot 5 gives "StartFP=5&EndFP=5".
        return "StartFP=" + relation.getPosition_in_terminal() + "&" + "EndFP=" + relation.getPosition_in_terminal();
    }
    public static String create_FP_PostData_step3(FP_TerminalRelation relation, String username, Integer templateId)
    {
        // For a slot that is kept, the body carries the user name and the template id as webid:
        // slot 5, user "u1" and template 42 give
        // "ri=5&uname=u1&cardnr=&act=1&save=1&fp=1&webid=42".
        String data = "ri=" + relation.getPosition_in_terminal() + "&" + "uname=" + username + "&" + "cardnr=&act=1&save=1&fp=1&webid=" + templateId;
        // A correct state of 0, the same test as shouldDelete, replaces the whole body with a
        // delete request, such as "ri=5&del=1", and the user name and template id are dropped.
        if(relation.getCorrectState() == 0) //delete
        {
            data = "ri=" + relation.getPosition_in_terminal() + "&" + "del=1";
        }
        return data;
    }
    /**
     * Returns 0 for a 200 answer, the status code for any other answer, and 1 when the connection
     * or I/O fails, so callers must treat any non-zero value as failure.
     */
    public static Integer postData(String url_end, Terminal t, String toSend)
    {
        String url = "http://" + t.getIp() + "/" + url_end;
        // Content-Length below is the byte count of this UTF-8 encoding, not the character count,
        // so a two-byte character adds 2.
        byte[] data = toSend.getBytes(Charset.forName("UTF-8"));
        Integer errorCode = 0;
        try 
        {
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setConnectTimeout(30000); //30 seconds
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setDoInput(true);
            // Redirects are not followed, so a 3xx answer comes back as its status code.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", "User-Agent");
            Header auth = BasicScheme.authenticate(new UsernamePasswordCredentials(t.getUsername(), t.getPassword()), "UTF-8", false);
            con.addRequestProperty("Authorization", auth.getValue());
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("charset", "utf-8");
            con.setRequestProperty("Content-Length", Integer.toString(data.length));
            con.setUseCaches(false);

            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            int responseCode = con.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                Log.logToFile_error("Failed to sync, HTTP error code: " + responseCode);
                errorCode = responseCode;
            }
            con.disconnect();
        } 
        catch (IOException ex) 
        {
            Log.logToFile_error("Terminal connection error:" + ex.getMessage());
            errorCode = 1;
        }
        return errorCode;
    }
    /**
     * Returns true only for a 200 answer that has a body. A non-200 status is logged with the
     * response text and an I/O failure is logged, and both return false. The only timeout set is
     * the 5-second connect timeout.
     */
    public static Boolean uploadFile(String username, String password, String ip, String url, String fileName)
    {
        RequestConfig rConfig = RequestConfig.custom().setConnectTimeout(5000).build();
        HttpClient httpclient = HttpClientBuilder.create().build();
        String postUrl = "http://" + ip + "/" + url;
        HttpPost httppost = new HttpPost(postUrl);
        
        String credentials = username + ":" + password;
        httppost.setHeader("Authorization", "Basic " + Base64.encodeBase64String(credentials.getBytes(Charset.forName("UTF-8"))));
        httppost.setHeader("Accept", "text/*");
        
        File file = new File(fileName);
        
        MultipartEntityBuilder file_Entity = MultipartEntityBuilder.create();
        // The part name and the reported file name are both the full fileName string. A Filename
        // text field carries the same string, and an Upload field carries the fixed value "Submit
        // Query".
        FileBody fileBody = new FileBody(file, ContentType.APPLICATION_OCTET_STREAM, fileName);
        file_Entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        file_Entity.addPart("Filename", new StringBody(fileName, ContentType.DEFAULT_TEXT));
        file_Entity.addPart(fileName, fileBody);
        file_Entity.addPart("Upload", new StringBody("Submit Query", ContentType.DEFAULT_TEXT));

        httppost.setConfig(rConfig);
        httppost.setEntity(file_Entity.build());
        try 
        {
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();
            if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) 
            {
                if (resEntity != null) 
                {
                    // The body is read to the end and discarded, so the response is fully consumed
                    // before returning true.
                    EntityUtils.toString(resEntity);
                    return true;
                }
                if (resEntity != null) 
                {
                    resEntity.consumeContent();
                }
            }
            else
            {
                Log.logToFile_error("Can't sync terminal, http error code: " + response.getStatusLine().getStatusCode() + "; Error: " + EntityUtils.toString(response.getEntity()));
            }
        }
        catch (IOException ex) 
        {
            Log.logToFile_error(ex.getMessage() + ": " + ex.toString());
        }
        finally
        {
            // This runs on every path, including the early return true, and shuts down the client
            // created for this one upload.
            httpclient.getConnectionManager().shutdown();
        }
        return false;
    }
    /**
     * Lines of the body are joined without separators, so "a\nb" comes back as "ab". A non-200
     * answer is logged as a notification and an I/O failure prints its stack trace, and both
     * return an empty string.
     */
    public static String get_http_url(String username, String password, String ip, String url_end)
    {
        String resp = "";

        String getUrl = "http://" + ip + "/" + url_end;

        try
        {
            URL obj = new URL(getUrl);

            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("GET");

            con.setRequestProperty("User-Agent", "User-Agent");
            Header auth = BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), "UTF-8", false);
            con.addRequestProperty("Authorization", auth.getValue());
            int responseCode = con.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK)
            { 
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), Charset.forName("UTF-8")));
                String inputLine;
                if ((inputLine = in.readLine()) != null)
                {
                    resp += inputLine;
                    while ((inputLine = in.readLine()) != null) 
                    {
                        resp += inputLine;
                    }
                }
                in.close();
            } 
            else
            {
                Log.logToFile_notification("Can't connect to terminal! Error code: " + responseCode);
            }
            con.disconnect();
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        return resp;
    }
}
