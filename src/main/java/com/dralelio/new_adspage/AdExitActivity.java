/*
 * Shows a full-screen exit prompt surrounded by ads. onCreate wires the two buttons, optionally
 * loads an AdMob interstitial that shows itself once loaded and reloads after each close, requests
 * five Facebook native ads for a horizontal scroller, spins an icon, and then calls
 * showOrFetchAds. The grid of house ads comes from the static list kept on AdsMainActivity.AdData.
 * If that list is empty, an AsyncTask posts the package name to the server on a worker thread,
 * parses the JSON into AdData items, stores the list back, and then calls showAd on the main
 * thread. Tapping a grid item opens that app's Play Store page.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdExitActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * getAdDataExit appends "getallads.php" to this base to build its POST URL.
     */
    public static final String HOST_URL = "http://adservice.example/prank_adservice/";
    private Context mContext;
    private Button btnNo, btnYes;
    RecyclerView ad_exit_recycle_view;
    /**
     * showOrFetchAds and showAd replace this field with the shared static list; the fetch appends
     * to whichever list it refers to at that moment.
     */
    ArrayList<AdsMainActivity.AdData> arrAdData = new ArrayList<>();
    TextView txt_privacyPolicy;
    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;
    private InterstitialAd mInterstitialAd;
    ListView listView;
    /**
     * Holds the last "success" value parsed from the server; ad items are read only when it equals
     * 1.
     */
    int success = 0;


    //request a new Interstitial ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        // Called once at start and again from onAdClosed; because onAdLoaded calls show, each
        // dismissal leads to another interstitial while the activity lives.
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_exit_activity);

        btnNo = (Button) findViewById(R.id.btn_no_exit);
        btnNo.setOnClickListener(this);

        btnYes = (Button) findViewById(R.id.btn_yes_exit);
        btnYes.setOnClickListener(this);
        mContext = this;

        //initialize admob interstitial
        mInterstitialAd = new InterstitialAd(getApplicationContext());

        if(API.ADCONST)
        {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            //set the AdListener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }

                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
            requestNewInterstitial();
        }

        //facebook native ad
        manager = new NativeAdsManager(this, API.FB_NATIVE_PUB_ID, 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroller is built only after the ads arrive. onAdError is empty, so on
                // failure the container stays empty.
                nativeAdScrollView = new NativeAdScrollView(AdExitActivity.this, manager, NativeAdView.Type.HEIGHT_120);
                LinearLayout hscrollContainer = (LinearLayout)
                        findViewById(R.id.hscrollContainer);
                hscrollContainer.addView(nativeAdScrollView);

            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        // ALL asks the SDK to precache icons and images before onAdsLoaded fires.
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);

        //Animating icon
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Rotates about the view's centre (0.5, 0.5 relative), one full turn every 3000 ms,
        // repeating forever, at constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.img1).startAnimation(rotateAnimation);

        showOrFetchAds();
    }

    private void showOrFetchAds() {

        // Reuses ads that are already cached, so the network is hit only when the list is empty.
        arrAdData = AdsMainActivity.AdData.getArrAdDataExit();

        if (arrAdData.size() > 0) {
            showAd();
        } else {
            new AdDataExitFetch().execute();
        }

    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.btn_yes_exit)
        {
            // The Yes path sends the user to the home screen, finishes this activity and then ends
            // the whole process with System.exit.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);
        }else if (id == R.id.btn_no_exit)
        {
            // The No path finishes this screen and starts the app's launcher activity again with
            // CLEAR_TOP.
            finish();
            Intent mStartActivity = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getApplicationContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        }

    }

    /**
     * The empty body swallows the back key, so the screen can be left only through the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    private void callWhenAdNotVisible() {
    }


    private void showAd() {
        // Re-reads the static list, so after a fetch it sees the items that getAdDataExit stored.
        arrAdData = AdsMainActivity.AdData.getArrAdDataExit();

        boolean isAdVisible;

        if (arrAdData.size() > 0) {
            isAdVisible = true;
        } else {
            isAdVisible = false;
        }

        if (isAdVisible) {

            ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);

            ad_exit_recycle_view.setHasFixedSize(true);

            // Freezing the layout stops scrolling and layout passes; together with
            // setHasFixedSize, the grid keeps the layout of its first pass.
            ad_exit_recycle_view.setLayoutFrozen(true);

            // Four columns stacked vertically; for example, 10 ads fill rows of 4, 4 and 2.
            GridLayoutManager llm = new GridLayoutManager(this, 4);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(llm);

            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);

            ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes arrAdData, the same list the adapter was given, so the
                    // tapped cell and its package match.
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });
        } else {
            // The list is empty here, so nothing is bound and the grid stays blank.
            callWhenAdNotVisible();
        }

    }

    /**
     * Tries the market: scheme first; if no app handles it (ActivityNotFoundException), it falls
     * back to the web URL for the same package ID.
     */
    private void gotoAppStore(String appname, String packagename) {
        try {
            mContext.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packagename)));
        }
    }

    /**
     * Blocking network call; it runs only from AdDataExitFetch.doInBackground, off the main
     * thread.
     */
    private void getAdDataExit() {

        final String adurl = HOST_URL + "getallads.php";

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", API.PACKAGE_NAME));

            // Sends a form-urlencoded body of the form packagename=<PACKAGE_NAME>.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);

            String result = EntityUtils.toString(response.getEntity());

            Log.i("Response AdPopup: ", "" + result);

            JSONObject root = new JSONObject(result);

            // getInt throws JSONException if the key is missing or not numeric; the catch below
            // swallows it, leaving the list as it was.
            success = root.getInt("success");

            if (success == 1) {

                JSONArray dataObj = root.getJSONArray("data");

                for (int i = 0; i < dataObj.length(); i++) {
                    JSONObject data = dataObj.getJSONObject(i);

                    // Each item needs app_name, package_name and app_icon. A missing key throws
                    // and stops the loop, so items parsed before it stay in the list.
                    String app_name = data.getString("app_name");
                    String package_name = data.getString("package_name");
                    String app_icon = data.getString("app_icon");

                    AdsMainActivity.AdData adData = new AdsMainActivity.AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);

                    arrAdData.add(adData);

                    // Runs once per item with the same list object; with 3 items it is stored 3
                    // times, and the final state is the full list.
                    AdsMainActivity.AdData.setArrAdDataExit(arrAdData);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException | JSONException e) {

        } finally {
            // Runs on success and on failure, releasing the client's connections after every
            // request.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Keeps a reference to the list it is given, not a copy, and reads it on every bind.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        ArrayList<AdsMainActivity.AdData> data;
        Context context;
        int layoutResourceId;

        /**
         * Leaves context null and the list empty, so getItemCount returns 0.
         */
        public AdViewAdapter() {
            super();
            data = new ArrayList<>();
        }

        public AdViewAdapter(Context context, ArrayList<AdsMainActivity.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, final int position) {

            AdsMainActivity.AdData adData = data.get(position);

            // Picasso fetches the icon URL asynchronously into the holder's image; it uses the
            // activity's mContext, not the adapter's context field.
            Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appicon);

            holder.appname.setText(adData.getApp_name());
            // A single float argument is read as sp, so the label is 12sp.
            holder.appname.setTextSize(12);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * doInBackground runs the fetch on a worker thread, and onPostExecute calls showAd back on the
     * main thread, where views may be touched.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            showAd();
        }
    }

}
