package com.pellaro.digitalcatalogue.fragment;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pellaro.dclist.Album;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.WebServices;
import com.milalor.util.HttpConnector;
import com.milalor.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    private static TextView mTVDeliveryCharge;
    public static ViewPager pager;
    static DisplayImageOptions options;
    static WebServices wsObj = new WebServices();
    View view;
    private ArrayList<Album> mAlbumArrayList;
    ArrayList<Product> mProductList;

    private ProgressDialog mProgressDialog;
    private ProgressDialog progressDialog;

    private int mDataPosition = 0;
    private String mAlbumName = "";
    private String mAlbumDescription = "";
    private String mDownloadUrl = "";


    public class UploadAlbumImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String mFileUrl = "";
            String mImageUrl = params[0];

            // Remote images are not uploaded again. Stripping AppProperty.IMAGEPATH leaves the
            // path that is passed on to CreateAlbum.
            if(mImageUrl.startsWith("http")) {
                mFileUrl = mImageUrl.replace(AppProperty.IMAGEPATH,"");
            } else {
                // A local path is uploaded only if the file exists. Otherwise the empty result
                // makes onPostExecute report an error.
                File file = new File(mImageUrl);
                if (file.exists()) {
                    mFileUrl = wsObj.uploadFile(file, "");
                }
            }

            return mFileUrl;
        }

        @Override
        protected void onPostExecute(String s) {

            // Without a non-empty image path no album is created, so CreateAlbum never runs
            // without one.
            if (s != null && !s.equalsIgnoreCase("")) {
                // Argument order must match createNewAlbum(name, description, image, "") in
                // CreateAlbum.doInBackground. Name and description are read from the fields when
                // the upload finishes.
                new CreateAlbum().execute(mAlbumName, mAlbumDescription, s, "");
            } else {
                showToast("Error Creating Album");
            }
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * This initializer calls getActivity() when the adapter is constructed, so the fragment
         * must already be attached at that point.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();

        ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return mProductList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The colour is set on the product shown in the pager, not the one at position. The
         * position is only stored in mDataPosition.
         */
        public void setData(int position, ProductData tempData) {
            mProductList.get(pager.getCurrentItem()).setSelColor(tempData.getColor());
            mDataPosition = position;
            notifyDataSetChanged();
        }

    }

    public class UpdateAlbum extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(getActivity());
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] must be a numeric album id; anything else throws NumberFormatException on
            // the background thread. The other four are passed unchanged.
            return wsObj.updateAlbum(Integer.parseInt(params[0]), params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(Boolean flag) {

            Util.removeProgressDialog();
            if (flag) {
                showToast("Item Added");
                // The shared album cache is cleared before reloading the first page (entry index
                // 0, fetch size 10), so old entries are not mixed with the new ones.
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0", "10");
            } else {
                showToast("Error Adding Item");
            }

            super.onPostExecute(flag);
        }
    }
    
    public class CreateAlbum extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(getActivity());
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return wsObj.createNewAlbum(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(Boolean flag) {

            Util.removeProgressDialog();
            if (flag) {
                AppProperty.album_list.clear();
                new LoadAllAlbums().execute("0", "10");
                showToast("Created Successfully");
            } else {
                showToast("Error Creating Album");
            }

            super.onPostExecute(flag);
        }
    }
    
    public class LoadAllAlbums extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // mAlbumArrayList is cleared and refilled on the background thread, so it is briefly
            // empty while the request runs.
            mAlbumArrayList.clear();
            int entryIndex = Integer.parseInt(params[0]);
            int fetchSize = Integer.parseInt(params[1]);
            mAlbumArrayList.addAll(wsObj.getAllAlbums(entryIndex, fetchSize));
            // onPostExecute receives this null and never reads it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean flag) {

            // The album dialog opens only on the first load after a product is selected. The flag
            // is set afterwards, so reloads after CreateAlbum or UpdateAlbum do not open it again.
            if (mSelectedProduct != null && !isWishListLoaded) {
                albumDialog(String.valueOf(mSelectedProduct.getProductId()));
            }

            isWishListLoaded = true;
            // This also removes the dialog shown by CreateAlbum or UpdateAlbum, which already
            // removed it themselves before starting this load.
            Util.removeProgressDialog();
            super.onPostExecute(flag);
        }
    }

    public class DownloadImageFromURL extends AsyncTask<String, String, String> {

        String type = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("In progress...");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            type = f_url[1];
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                try {
                    File mStorageDir = new File(Util.FILE_PATH);
                    mStorageDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // The name comes from the current time in milliseconds. Two downloads started in
                // the same millisecond would write the same file.
                OutputStream output = new FileOutputStream(Util.FILE_PATH + System.currentTimeMillis() + ".jpg");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            }

            // This line runs whether or not the download succeeded, because every exception above
            // is caught and dropped. The caller always gets f_url[1] back, and onPostExecute
            // always reports success.
            mDownloadUrl = f_url[1];
            return f_url[1];

        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String fname) {
            // dismiss the dialog after the file was downloaded
            mProgressDialog.dismiss();
            wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
        }
    }


    public class DownloadFileFromURL extends AsyncTask<String, String, String> {

        String type = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("In progress...");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Parameters are URL, file name under Util.FILE_PATH and type. A type of "attachment"
            // suppresses the storage message after opening.
            type = f_url[2];
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                try {
                    File mStorageDir = new File(Util.FILE_PATH);
                    mStorageDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);


                // The file is saved under the caller's name f_url[1], the same name onPostExecute
                // looks up. An existing file with that name is overwritten.
                OutputStream output = new FileOutputStream(Util.FILE_PATH + f_url[1]);



                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            }

            mDownloadUrl = f_url[1];
            return f_url[1];

        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String fname) {
            // dismiss the dialog after the file was downloaded
            mProgressDialog.dismiss();
            if (fname != null) {
                String location = Util.FILE_PATH;
                File file = new File(location, fname);


                // This check is needed because a failed download still returns the name.
                // Util.openFile is only reached when the file was actually written.
                if (file.exists()) {
                    Util.openFile(fname);
                } else {
                    wsObj.displayMessage(view, "File not found.", 0);
                }

                if (!type.equalsIgnoreCase("attachment")) {
                    wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
                }

            }
        }
    }
    
    public class GetOldOrderPrice extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... activityName) {

            String resultStr = "";
            String endPoint = ClientConfig.APP_HOSTNAME + ClientConfig.merchantPath + "/GetLastPriceForPDID";
            String inputData = "userId=" + activityName[0] + "&pdid=" + activityName[1]+"&priceType="+AppProperty.buyerPriceType;
            try {
                HttpConnector httpConnector = new HttpConnector();
                resultStr = httpConnector.sendPost(endPoint, inputData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String resultString) {

            // resultStr stays "" when the request threw, so parsing is skipped.
            if (!resultString.isEmpty()) {
                try {
                    JSONObject resultObject = new JSONObject(resultString);
                    // A response without "status" counts as failed.
                    String status = "failed";
                    if (resultObject.has("status")) {
                        status = resultObject.getString("status");
                    }
                    if (status.equalsIgnoreCase("success")) {
                        mLastOrderPrice = resultObject.getDouble("lastprice");
                        
                        // The field is filled only when it exists, is visible and the price is not
                        // negative. mLastOrderPrice is updated either way.
                        if (last_price_edt != null && last_price_edt.getVisibility() == View.VISIBLE && mLastOrderPrice >= 0) {
                            last_price_edt.setText(Util.format(mLastOrderPrice));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(resultString);
        }
    }


    private double mLastOrderPrice = 0;
    private Product mSelectedProduct = null;
    
    private boolean isWishListLoaded = false;

    private EditText last_price_edt;

    public class DownloadImagesFromURL extends AsyncTask<String, Integer, List<String>> {

        private Activity context;
        ArrayList<String> productUrls;
        int noOfURLs;
        List<String> rowItems;

        public DownloadImagesFromURL(Activity context, ArrayList<String> productUrls) {
            super();
            this.context = context;
            // The list is copied so that changes to the caller's list do not affect the loop
            // running in the background.
            this.productUrls = new ArrayList<>();
            this.productUrls.addAll(productUrls);
        }

        // Do the long-running work in here
        @Override
        protected List<String> doInBackground(String... name) {
            noOfURLs = productUrls.size();
            rowItems = new ArrayList<String>();
                for (String s : productUrls) {
                    // Null or blank URLs are skipped. noOfURLs still counts them, so the "n/m"
                    // total includes them.
                    if (s != null && !s.trim().isEmpty()) {
                        downloadImage(s);
                        // The URL is added even when downloadImage returned null after an error,
                        // so the result size counts attempted URLs, not saved images.
                        rowItems.add(s);
                    }
                }

            return rowItems;
        }

        // This is called each time you call publishProgress()
        @Override
        protected void onProgressUpdate(Integer... progress) {

            if(progressDialog!=null) {
                progressDialog.setProgress(progress[0]);
                if (rowItems != null) {
                    // rowItems.size() + 1 is the position of the image being fetched, e.g.
                    // "Loading 3/5" while the third of five downloads. The bar shows that one
                    // image's percentage and restarts for each image.
                    progressDialog.setMessage("Loading " + (rowItems.size() + 1) + "/" + noOfURLs);
                }
            }

        }

        // This is called when doInBackground() is finished
        @Override
        protected void onPostExecute(List<String> result) {
            if(progressDialog!=null) {

                if(result.size()>0) {
                    wsObj.displayMessage(mTVDeliveryCharge, "Downloaded successfully in storage/" + ClientConfig.folderName, 0);
                }else {
                    wsObj.displayMessage(mTVDeliveryCharge, "No Images found", 0);
                }

                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("In progress...");
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // Cancelling the dialog only dismisses it; the task keeps downloading.
            progressDialog.setCancelable(true);
            progressDialog.show();
            super.onPreExecute();
        }

        private Bitmap downloadImage(String urlString) {
            BufferedOutputStream out = null;
            InputStream in = null;

            try {
                URL url = new URL(urlString);
                URLConnection conection = url.openConnection();
                long total = 0;
                int lenghtOfFile = conection.getContentLength();

                in = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);


                try {
                    File mStorageDir = new File(Util.FILE_PATH);
                    mStorageDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // opens a second, unused stream to the same URL
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(Util.FILE_PATH + System.currentTimeMillis() + ".jpg");


                int bufferSize = 512;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                // Each chunk goes both to memory, for decoding, and to a time-named file under
                // Util.FILE_PATH.
                while ((len = in.read(buffer)) != -1) {
                    total += len;
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                    out.write(buffer, 0, len);
                    output.write(buffer, 0, len);
                }
                out.flush();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 1 decodes at full size, so the whole image is held as both bytes
                // and a bitmap.
                options.inSampleSize = 1;
                buffer = dataStream.toByteArray();
                return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a malformed URL or an IO error.
            return null;
        }
    }

}
