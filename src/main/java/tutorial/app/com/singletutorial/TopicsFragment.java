/*
 * Fragment that lists topics fetched from a JSON feed and opens a selected one in
 * FullCourseActivity. onCreateView creates the interstitial ad, resets the static topicList and
 * prepares the progress dialog. loadViewComponents then sets up the RecyclerView and calls
 * makeCoursesRequest. The response turns each post into a CourseTopic and installs an adapter over
 * topicList; a failure offers a Retry. Row clicks share the static ad and the static clicknum
 * counter.
 */
package tutorial.app.com.singletutorial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicsFragment extends Fragment {

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    int courseID;
    int totalItemCount,visibleItemCount,pastVisiblesItems;
    private ProgressDialog pDialog;
    private View mViewHome;
    private boolean loading = true;
    AdRequest adRequest;
    /**
     * Both are static, so the counter survives fragment recreation. onCreateView replaces the ad
     * object each time, and the row click handler always uses the latest one.
     */
    static InterstitialAd mInterstitialAd ;
    static int clicknum=0;
    private static final String TAG_ID = "topic_id";
    private static final String TAG_TITLE = "topic_title";
    private static final String TAG_IMAGE = "topic_image";
    private static final String TAG_TOPIC_VIDEO = "topic_video";
    /**
     * Public and static. It is reassigned to a new empty list on each onCreateView, so readers
     * elsewhere see only the most recently fetched topics.
     */
    public static ArrayList<CourseTopic> topicList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewHome = inflater.inflate(R.layout.fragment_courcess_recycler_view, container, false);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_intertial));
        adRequest = new AdRequest.Builder().build();
        // A fresh list on each view creation keeps a recreated fragment from appending a second
        // copy of the topics.
        topicList = new ArrayList<CourseTopic>();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        loadViewComponents();

        return mViewHome;
    }
    public void loadViewComponents(){
        mRecyclerView = (RecyclerView) mViewHome.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);


        makeCoursesRequest();
    }

    /**
     * Shows the dialog, then queues a GET request. Volley later runs one of the two listeners on
     * the main thread, and that listener hides the dialog unless the fragment has been detached.
     */
    private void makeCoursesRequest() {
        pDialog.setMessage("Loading...");
        showpDialog();
        String url = "http://courses.example/dreamweaver/wp/bluby/?json=1";

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A detached fragment has no Activity for the Toast or the adapter, so the
                        // response is dropped. This return also skips hidepDialog.
                        if (getActivity() == null) return;
                        try {
                            // Expects a top-level posts array. Each entry needs id (a numeric
                            // string), title and content; thumbnail is optional and defaults to an
                            // empty string. Example:
                            // {'id':'7','title':'Intro','content':'<p>Hi</p>'} becomes
                            // CourseTopic(7, 'Intro', '', '<p>Hi</p>').
                            JSONArray res = response.getJSONArray("posts");
                            for(int i=0;i<res.length();i++){

                                JSONObject c = (JSONObject) res.get(i);

                                // Storing each json item in variable
                                int id = Integer.parseInt(c.getString("id"));
                                String title = c.getString("title");
                                String image = "";

                                if(c.has("thumbnail")) {
                                    image = c.getString("thumbnail");
                                }
                                String content = c.getString("content");
                                HashMap<String, String> customDataHash = new HashMap<String, String>();
                                topicList.add(new CourseTopic(id, title, image,content));

                            }

                            //adding list of topics to rcyclerview and load into it
                            mAdapter = new MyCourseTopicCardAdapter(getActivity(),topicList);
                            // A new adapter replaces any earlier one. Its rows come from topicList
                            // itself, not a copy.
                            mRecyclerView.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            // A missing key stops the loop. Posts parsed before it stay in
                            // topicList, but no adapter is set for this response.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Server Error!", Toast.LENGTH_LONG).show();
                        }

                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Connection Problem! Try Again.", Toast.LENGTH_SHORT).show();

                // Retry calls makeCoursesRequest again, which shows the dialog again and issues a
                // new request. Cancel just closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Inernet Connection problem!");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        makeCoursesRequest();
                    }
                });
                builder.setNegativeButton("Cancel",null);
                builder.show();

                hidepDialog();
            }
        });
        // Disables caching for this request and clears the shared queue's whole cache on every
        // call, so each load goes to the network.
        req.setShouldCache(false);
        AppController.getInstance().getRequestQueue().getCache().clear();
        int socketTimeout = 30000; // 30 seconds
        // 30000 ms timeout, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req);

    }


    /**
     * Binds CourseTopic rows. mItems is the same list object that was passed in, which is
     * topicList.
     */
    class MyCourseTopicCardAdapter extends RecyclerView.Adapter<MyCourseTopicCardAdapter.ViewHolder> {

        private Activity mActivity;
        List<CourseTopic> mItems;
        ImageLoader imageLoader;
        public MyCourseTopicCardAdapter(Activity activity, ArrayList<CourseTopic> courses) {

            mActivity = activity;
            mItems = courses;

            // Each adapter builds its own BitmapLruCache, and a new adapter is created per
            // response. Thumbnails cached by an earlier adapter are therefore not reused.
            ImageLoader.ImageCache imageCache = new BitmapLruCache();
            imageLoader = new ImageLoader(AppController.getInstance().getRequestQueue(), imageCache);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.courcess_recycler_view_card_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyCourseTopicCardAdapter.ViewHolder viewHolder, int i) {
            // getting topic data for the row
            CourseTopic course = mItems.get(i);

            viewHolder.tvTitle.setText(course.getTitle());
            // setImageUrl starts the fetch through imageLoader. The default image shows until the
            // image arrives, and the error image shows if the fetch fails. Both are resolved at
            // run time from a drawable named dlogo; getIdentifier yields 0 if none exists.
            viewHolder.imgThumbnail.setImageUrl(course.getImage(), imageLoader);
            viewHolder.imgThumbnail.setDefaultImageResId(mActivity.getResources().getIdentifier("dlogo","drawable",mActivity.getPackageName()));
            viewHolder.imgThumbnail.setErrorImageResId(mActivity.getResources().getIdentifier("dlogo","drawable",mActivity.getPackageName()));

            // The price is blanked on every bind because holders are recycled across rows.
            viewHolder.tvPrice.setText("");

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder{

            public NetworkImageView imgThumbnail;
            public TextView tvTitle, tvPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ad pacing. With clicknum 0, a click only counts and preloads an ad. On
                        // the next click a loaded ad is shown and the counter resets to 0;
                        // otherwise another load starts and the counter stays at 1. An ad
                        // therefore appears at most on every second click, and the topic opens
                        // either way.
                        if (clicknum > 0) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                clicknum = 0;
                            } else {
                                mInterstitialAd.loadAd(adRequest);
                            }

                        } else {
                            clicknum++;
                            mInterstitialAd.loadAd(adRequest);
                        }

                        // open the selected topic's full content
                        Bundle bundle = new Bundle();
                        // FullCourseActivity reads only topictitle and topiccontent from these
                        // keys.
                        bundle.putString("edttext", "From Activity");
                        bundle.putString("topicid", "" + mItems.get(getPosition()).getId());
                        bundle.putString("topictitle", mItems.get(getPosition()).getTitle());
                        bundle.putString("topiccontent", mItems.get(getPosition()).getContent());
                        FullCourseActivity fragobj = new FullCourseActivity();
                        fragobj.setArguments(bundle);
                        // add, rather than replace, keeps the list fragment underneath. The back
                        // stack entry lets back remove the detail view and reveal the list again.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.screen_default_container, fragobj, "Home")
                                .addToBackStack(null).commit();


                    }
                });
                imgThumbnail = (NetworkImageView) itemView.findViewById(R.id.img_thumbnail);
                tvTitle = (TextView) itemView.findViewById(R.id.short_description);
                tvPrice = (TextView) itemView.findViewById(R.id.price);


            }
        }
    }




    /**
     * The isShowing checks keep repeated calls from showing or dismissing the dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
