/*
 * Robolectric tests for the launcher screen, run against a MockWebServer bound to the host and
 * port that the server_url resource names, so the app's own request code reaches it. Each test
 * queues answers, starts SplashActivity through route and checks the intent sent to MainActivity.
 * They also check the static UrlConfig fields, retries after dropped connections, and the stored
 * answer used when the server is down. The last test covers how error answers reach the request
 * listener as exceptions and toasts.
 */
package com.melnovio.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.activity.UrlConfig;
import app.cache.HttpCacheUtils;
import app.exception.RequestException;
import app.exception.ResponseDataException;
import app.http.ApiResult;
import b.d.b.h;
import b.d.b.q.a_2;

import com.melnovio.winner.activity.OnlineActivity;
import com.melnovio.winner.activity.SplashActivity;
import com.melnovio.winner.http.api.ClassesApi;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash reads the config from the server that the setting names and routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        HttpCacheUtils.storage = null; // each test's app has a new files folder
        Uri setting = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // Binding to exactly the address from the setting means the app needs no test
        // configuration; start throws if that port is taken.
        server.start(InetAddress.getByName(setting.getHost()), setting.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String url, boolean toPage) {
        // The shape the splash reads: AllNum.five holding region, url and isToPage, with toPage
        // written unquoted as a JSON boolean. The url is inserted raw, so it must not contain a
        // quote.
        server.enqueue(new MockResponse().setBody("{\"AllNum\":{\"five\":{\"region\":\"EUR\",\"url\":\"" + url
                + "\",\"isToPage\":" + toPage + "}}}"));
    }

    /** Starts the launcher screen and returns the screen that it routes to. */
    private Intent route() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity gives null until the splash starts another screen, which
        // Looping.until treats as not yet done; once returned, that intent is consumed.
        Intent next = Looping.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after routing, so back does not return to it.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void configRoutesToTheGame() throws Exception {
        answer("https://game.test/play?id=7", false);
        Intent main = route();
        // takeRequest returns the first request recorded, confirming the config path the app asked
        // for.
        assertEquals("/demo-user/JsonServerNew/db", server.takeRequest().getPath());
        assertEquals("https://game.test/play?id=7", main.getStringExtra("url"));
        // The default true makes this check fail if the extra is missing, instead of passing by
        // accident.
        assertFalse(main.getBooleanExtra("type", true));
        assertEquals("https://game.test/play?id=7", UrlConfig.fullUrl);
        // baseUrl is fullUrl without its query: the url ending in ?id=7 gives the same url with
        // ?id=7 dropped.
        assertEquals("https://game.test/play", UrlConfig.baseUrl);
        assertEquals("EUR", UrlConfig.region);

        // A second routing in the same test shows that UrlConfig is rewritten on each config, and
        // that a url without a query becomes its own baseUrl.
        answer("https://game.test/plain", false);
        route();
        assertEquals("https://game.test/plain", UrlConfig.baseUrl);
    }

    @Test
    public void toPageOpensTheWebScreen() throws Exception {
        answer("https://site.test/home", true);
        Intent intent = route();
        // Starting the game screen with the splash's intent: isToPage true makes it pass the url
        // to OnlineActivity and finish at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent online = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("https://site.test/home", online.getStringExtra("url"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedRequestRoutesToTheGameWithNoUrl() throws Exception {
        // With nothing listening, every attempt fails to connect, yet the splash still routes,
        // with an empty url and a false type.
        server.shutdown();
        Intent main = route();
        assertEquals("", main.getStringExtra("url"));
        assertFalse(main.getBooleanExtra("type", true));
    }

    @Test
    public void configWithoutItsEntryRoutesToTheGameWithNoUrl() throws Exception {
        // Two bodies are tried: one with no AllNum, and one with an AllNum that has no five; both
        // give an empty url and a false type.
        for (String body : new String[]{"{}", "{\"AllNum\":{}}"}) {
            server.enqueue(new MockResponse().setBody(body));
            Intent main = route();
            assertEquals("", main.getStringExtra("url"));
            assertFalse(main.getBooleanExtra("type", true));
        }
    }

    @Test
    public void lostConnectionsAreTriedAgainThreeTimes() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Each DISCONNECT_AT_START drops a connection, so reaching the fourth, real answer
            // proves that at least three retries happen.
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        answer("https://game.test/after", false);
        assertEquals("https://game.test/after", route().getStringExtra("url"));
    }

    @Test
    public void storedAnswerIsDeliveredWhenTheServerIsDown() throws Exception {
        answer("https://game.test/cached", false);
        // The first route stores the answer. After shutdown, the second route still gets the same
        // url, so the stored copy answers in place of the server.
        route();
        server.shutdown();
        assertEquals("https://game.test/cached", route().getStringExtra("url"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Boolean> fromCache = new AtomicReference<>();
        // The override checks the url and records its boolean argument, which the wait below needs
        // to be true.
        h.g(main).e(new ClassesApi()).F(new a_2<ClassesApi>(main) {
            @Override
            public void i(ClassesApi result, boolean cache) {
                assertEquals("https://game.test/cached", result.getAllNum().getFive().getUrl());
                fromCache.set(cache);
            }
        });
        // fromCache stays null until the callback runs, and false would keep polling until the
        // timeout, so this passes only when the boolean argument is true.
        assertTrue(Looping.until(fromCache::get));
    }

    @Test
    public void errorAnswersReachTheListenerAsExceptions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Exception> failed = new AtomicReference<>();
        // A 500 fails isSuccessful in ResponseErrorHandler, which throws RequestException.
        server.enqueue(new MockResponse().setResponseCode(500));
        h.g(main).e(new ClassesApi()).F(new a_2<ClassesApi>(main) {
            @Override
            public void f(Exception e) {
                failed.set(e);
                // Calling super keeps the default behaviour; the checks below expect it to show
                // the exception's message as a toast.
                super.f(e);
            }
        });
        Exception error = Looping.until(failed::get);
        assertTrue(error instanceof RequestException);
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());

        failed.set(null);
        // The transport succeeds, but code 401 is not 200, so ResponseErrorHandler throws
        // ResponseDataException with the parsed ApiResult attached.
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"message\":\"Not signed in\"}"));
        h.g(main).e(new ClassesApi()).F(new a_2<ApiResult<Object>>(main) {
            @Override
            public void f(Exception e) {
                failed.set(e);
                super.f(e);
            }
        });
        error = Looping.until(failed::get);
        assertTrue(error instanceof ResponseDataException);
        assertEquals("Not signed in", ((ResponseDataException) error).getData().getMessage());
        assertEquals("Not signed in", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"Welcome\"}"));
        h.g(main).e(new ClassesApi()).F(new a_2<ApiResult<Object>>(main) {
        });
        // Code 200 passes the handler; this listener overrides nothing, and the wait ends only
        // when a toast shows "Welcome".
        Looping.until(() -> "Welcome".equals(ShadowToast.getTextOfLatestToast()));
    }
}
