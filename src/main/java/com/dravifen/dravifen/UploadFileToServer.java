/*
 * Sends one listing to the server as a multipart POST on a background thread and tells the user
 * the outcome. The constructor builds a progress dialog that cannot be cancelled. onPreExecute
 * resets the progress bar and shows that dialog, doInBackground runs uploadFile, and onPostExecute
 * dismisses the dialog and either shows a retry toast or thanks the user and finishes the
 * activity. uploadFile copies the Submit bean's fields into instance fields and adds them as
 * string parts, with the image as an optional file part. As the body is sent, it reports progress
 * as a percentage of totalSize through publishProgress.
 */
package com.dravifen.dravifen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravifen.dravifen.bean.Submit;
import com.dravifen.dravifen.utils.Utils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Background upload of one listing as a multipart POST. The result is the response body on HTTP
 * 200, and "NOT_SUCCESS" on any other status or when the request fails.
 */
public class UploadFileToServer extends AsyncTask<Void, Integer, String> {
	  private static final String TAG = "UploadFileToServer";
    private  ProgressDialog progressDialog;

    /**
     * Size of the whole multipart body, set just before the request runs so the progress listener
     * has a total to divide by.
     */
    long totalSize = 0;
    /**
     * These defaults are overwritten from the Submit bean at the start of uploadFile, so they
     * never reach the request.
     */
    private String name="Sample Owner";
    private String address="1 Sample Street";
    private String city="1";
    private String area="1";
    private String phone="0405550100";
    private String mobile="+915550100000";
    private String website="www.listing-site.example";
    private String email="owner@listing-site.example";
    private String cityname="Sampleville";
    private String areaname="1 Sample Street, near Sample Square";
    private String keywords="listing";
    private String desc="Your business starts here";
    private String video="";
    private String image="";
    private Submit submit;

    private SubmitYourAdActivity ctx;
    private ProgressBar progressBar;

    /**
     * The dialog is built here so that onPreExecute only has to show it; the same activity is
     * finished after a successful upload.
     */
    public UploadFileToServer(SubmitYourAdActivity context, Submit submit, ProgressBar progressBar) {
        this.ctx = context;
        this.progressBar = progressBar;
        createProgressDialog(ctx);
        this.submit = submit;
    }

    @Override
    protected void onPreExecute() {
    	Log.e(TAG, "onPreExecute ========= ");
        // setting progress bar to zero
        progressBar.setProgress(0);
        progressDialog.show();
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread for each publishProgress call; the first update makes the bar visible
     * and later ones only move it.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Making progress bar visible
        progressBar.setVisibility(View.VISIBLE);

        // updating progress bar value
        progressBar.setProgress(progress[0]);

    }

    @Override
    protected String doInBackground(Void... params) {
    	Log.e(TAG, "doInBackground ========= "); 

        // The string returned here is the argument onPostExecute receives.
        return uploadFile();
    }

    @SuppressWarnings("deprecation")
    private String uploadFile() {
    	Log.e(TAG, "uploadFile ========= ");
        String responseString = null;
        this.name=submit.getName();
        this.address=submit.getAddress();
        this.city=submit.getCity();
        this.area=submit.getArea();
        this.phone=submit.getPhone();
        this.mobile=submit.getMobile();
        this.website=submit.getWebsite();
        this.email=submit.getEmail();
        this.cityname=submit.getCityname();
        this.areaname=submit.getAreaname();
        this.keywords=submit.getKeywords();
        this.desc=submit.getDesc();
        this.image=submit.getImage();
        this.video=submit.getVideo();
        
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(Utils.serverUrl("https://listing-site.example/addposting.php"));

        try {
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                    new AndroidMultiPartEntity.ProgressListener() {

                        @Override
                        public void transferred(long num) {
                            // Turns the transferred count into a whole percent: with totalSize
                            // 2048 and num 512, 512 / 2048f is 0.25, and times 100 gives 25. The
                            // float cast stops the division from truncating to 0.
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });

            // Adding file data to http body. Without a picked image the ad is sent without that part.
            if (image != null && image.length() > 0) {
            File imagePath = new File(image);
            entity.addPart("image", new FileBody(imagePath));
            }

            // Extra parameters if you want to pass to server
            entity.addPart("name",new StringBody(name));
            entity.addPart("address",new StringBody(address));
            entity.addPart("city",new StringBody(city));
            entity.addPart("area",new StringBody(area));
            entity.addPart("phone",new StringBody(phone));
            entity.addPart("mobile",new StringBody(mobile));
            entity.addPart("website",new StringBody(website));
            entity.addPart("email",new StringBody(email));
            entity.addPart("cityname",new StringBody(cityname));
            entity.addPart("areaname",new StringBody(areaname));
            entity.addPart("keywords",new StringBody(keywords));
            entity.addPart("desc",new StringBody(desc));


            // Taken after every part has been added, so the total covers the whole body that the
            // listener counts through.
            totalSize = entity.getContentLength();
            httppost.setEntity(entity);

            // Making server call
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity r_entity = response.getEntity();

            // Only an exact 200 counts as success; any other status, including other 2xx codes,
            // becomes the NOT_SUCCESS marker.
            int statusCode = response.getStatusLine().getStatusCode();
            Log.e(TAG, "statusCode ========= "+statusCode);
            if (statusCode == 200) {
                // Server response
                responseString = EntityUtils.toString(r_entity);
                Log.e(TAG, "responseString ========= ");
            } else {
                responseString = "NOT_SUCCESS";
            }

        } catch (ClientProtocolException e) {
            // Failures are returned as the "NOT_SUCCESS" marker instead of being thrown, so
            // onPostExecute always runs with a string and shows the retry toast.
            e.printStackTrace();
            responseString = "NOT_SUCCESS";
        } catch (IOException e) {
            e.printStackTrace();
            responseString = "NOT_SUCCESS";
        }
        // Reached after a success and after either caught failure, and releases the client's
        // connections before the result is returned.
        httpclient.getConnectionManager().shutdown();

        return responseString;

    }

    @Override
    protected void onPostExecute(String result) {
        Log.e(TAG, "Response from server: " + result);
        // Any exception from dismissing the dialog or showing a toast is printed here instead of
        // being thrown out of onPostExecute.
        try{
        	progressDialog.dismiss();
        	progressBar.setVisibility(View.GONE);
        	// The reply is not parsed: any body other than the marker counts as success, even an
        	// empty one.
        	if(result.equals("NOT_SUCCESS")){
        		Toast.makeText(ctx, "Not submitted, Please try again.", Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(ctx, "Your Ad submitted, Thank you!", Toast.LENGTH_SHORT).show();
        		// The submit screen is closed only on success, so after a failure the user stays
        		// on it and can retry.
        		ctx.finish();
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    /**
     * Method to show alert dialog
     * */
    private void showAlert(String message) {
        // Builds a dialog that cannot be cancelled, with a fixed title and an OK button that only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message).setTitle("Response from Servers").setCancelable(
                false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Indeterminate and not cancelable, so back does not close it; it stays up until onPostExecute
     * dismisses it.
     */
    private void createProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
    }
    
}
