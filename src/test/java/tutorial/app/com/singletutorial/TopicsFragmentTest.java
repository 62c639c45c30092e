package tutorial.app.com.singletutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicsFragmentTest {

    private HttpServer site;
    private String feed = "{\"posts\":[{\"id\":\"7\",\"title\":\"Tables\",\"content\":\"<p>rows</p>\","
            + "\"thumbnail\":\"http://courses.example/7.png\"},{\"id\":\"8\",\"title\":\"Links\",\"content\":\"<p>anchors</p>\"}]}";
    private CountDownLatch held = new CountDownLatch(0);
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void startSite() throws Exception {
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        pointProxyAt(site.getAddress().getPort());
        TopicsFragment.clicknum = 0;
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    @Test
    public void listShowsFeedTopics() throws Exception {
        startList();
        assertEquals("Tables", title(0));
        assertEquals("Links", title(1));
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        ImageView noThumbnail = list.getChildAt(1).findViewById(R.id.img_thumbnail);
        assertEquals(R.drawable.dlogo, shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingCardOpensTopicPageAndBackReturnsToList() throws Exception {
        startList();
        tap(1);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("Home");
        WebView webView = page.getView().findViewById(R.id.webView);
        String html = new String(Base64.getMimeDecoder().decode(shadowOf(webView).getLastLoadData().data));
        assertEquals("<p>anchors</p>", html);
        main.onBackPressed();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Home"));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void interstitialLoadsOnFirstTapShowsOnceLoadedThenStartsAgain() throws Exception {
        startList();
        tap(0);
        assertTrue(TopicsFragment.mInterstitialAd.isLoaded());
        assertEquals(0, shown());
        tap(1);
        assertEquals(1, shown());
        assertFalse(TopicsFragment.mInterstitialAd.isLoaded());
        assertEquals(0, TopicsFragment.clicknum);
        tap(0);
        assertTrue(TopicsFragment.mInterstitialAd.isLoaded());
        assertEquals(1, shown());
    }

    @Test
    public void feedWithoutPostsGivesServerError() throws Exception {
        feed = "{\"status\":\"error\"}";
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Server Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableSiteGivesToastAndDialogWhoseRetryAsksAgain() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            pointProxyAt(closed.getLocalPort());
        }
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Connection Problem! Try Again.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pointProxyAt(site.getAddress().getPort());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Tables", title(0));
    }

    @Test
    public void leavingBeforeFeedArrivesShowsNothing() throws Exception {
        feed = "{\"status\":\"error\"}";
        held = new CountDownLatch(1);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.pause().stop().destroy();
        boolean[] done = {false};
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> done[0] = true);
        held.countDown();
        waitFor(() -> done[0]);
        assertTrue(done[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void startList() throws InterruptedException {
        main = Robolectric.setupActivity(MainActivity.class);
        list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
    }

    private String title(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.short_description)).getText().toString();
    }

    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static long shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith("showed")).count();
    }

    private static void pointProxyAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
