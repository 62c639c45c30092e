/*
 * Fragment that renders one topic's HTML body in a WebView. onCreateView inflates the layout and
 * reads topictitle, topiccontent and topicimage from the arguments Bundle. It then wires a chrome
 * client that drives a blocking progress dialog from the page's load progress. The content string
 * is loaded directly rather than from a URL. Arguments must be set before the fragment is shown
 * and must contain topiccontent, since the content is encoded without a null check.
 */
package tutorial.app.com.singletutorial;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FullCourseActivity extends Fragment{

    String courseTitle,courseContent,courseImage;
    ImageLoader imageLoader;
    int currentapiVersion;
    public static ArrayList<Course> courseList;
    private ProgressDialog pDialog;
    LinearLayout ll;
    ArrayList<WebView> webviewslist;
    InterstitialAd mInterstitialAd;

    private static final String TAG_CDDATA = "topicdetail_data";
    private static final String TAG_CDTYPE = "topicdetail_type";
    private View mImageView;
    private View mViewHome;
    private RelativeLayout rowContainer;
    private int mParallaxImageHeight;

    private ScrollView mScrollView;

    private static final int SCALE_DELAY = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewHome = inflater.inflate(R.layout.activity_fullcourse, container, false);
        super.onCreate(savedInstanceState);


        webviewslist=new ArrayList<>();



        ImageLoader.ImageCache imageCache = new BitmapLruCache();
        imageLoader = new ImageLoader(AppController.getInstance().getRequestQueue(), imageCache);

        ll = (LinearLayout)  mViewHome.findViewById(R.id.detailLayout);
        rowContainer=(RelativeLayout) mViewHome.findViewById(R.id.frame);
        mImageView = mViewHome.findViewById(R.id.image);


        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.drawer_menu_width);

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);


        // Bundle.getString returns null for absent keys. The list's click handler puts topictitle
        // and topiccontent but not topicimage, so courseImage is null when the fragment is opened
        // from there.
        courseTitle=getArguments().getString("topictitle");
        courseContent=getArguments().getString("topiccontent");
        courseImage=getArguments().getString("topicimage");



        WebView displayVideo=(WebView) mViewHome.findViewById(R.id.webView);
        displayVideo.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {


                // Called repeatedly as loading advances. Every value below 100 keeps the
                // non-cancelable dialog up, and showpDialog ignores repeats. A value of 100
                // dismisses it.
                if(progress<100){
                    showpDialog();
                }
                if(progress==100){
                    hidepDialog();
                }
            }
        });
        displayVideo.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description. The dialog is not dismissed here; within
                // this class only progress reaching 100 dismisses it.
                Toast.makeText(getActivity(), "Connection problem! "+description, Toast.LENGTH_LONG).show();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true tells the WebView the host handled the URL. Since nothing is done
                // with it, clicked links never navigate away from the loaded content.
                return true;
            }
        });

        WebSettings webSettings = displayVideo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Base64 encoding stops characters such as # and % in the HTML from being read as URL
            // syntax. Without it, loadData treats unencoded data as URL-escaped.
            String base64 = Base64.encodeToString(courseContent.getBytes(), Base64.DEFAULT);
            displayVideo.loadData(base64, "text/html; charset=utf-8", "base64");
        }else{
            String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
            displayVideo.loadData(header+"<html><body>" + courseContent+ "</html></body>", "text/html; charset=UTF-8", null);
        }


        return mViewHome;
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
