/*
 * Robolectric tests of the HTTP layer against a local AdServer, started before each test and
 * stopped after it. The request helpers build a BaseRequest that either returns the body bytes or
 * throws code 104. The code helper runs an HttpTask and returns the HttpException code it raises,
 * so each outcome is checked as a number: 101 for connection and status failures, 102 for read or
 * storage failures. Further tests cover the HttpUtils helpers and a FileDownloadRequest that
 * writes into AppInfoUtil's cache directory.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vivo.ic.BaseLib;
import com.vivo.mobilead.util.AppInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    private AdServer server;

    @Before
    public void setUp() throws Exception {
        BaseLib.init(RuntimeEnvironment.getApplication());
        server = new AdServer();
        // Each test gets a freshly started server, so urls come from getUrl inside the test rather
        // than being fixed.
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** a plain GET whose answer is its body, or fails with code 104 when asked to */
    private static BaseRequest<Object> request(String url, final boolean failProcess) {
        return request(0, url, failProcess);
    }

    /**
     * Type 0 serves as the plain GET and type 2 as the POST below; a failing body read becomes
     * 102, and getHeaders returns null so that no extra headers are set.
     */
    private static BaseRequest<Object> request(int type, String url, final boolean failProcess) {
        return new BaseRequest<Object>(type, url, null) {
            @Override
            public Object process(Response response) throws HttpException {
                if (failProcess) {
                    throw new HttpException(104);
                }
                try {
                    return HttpUtils.readBytes(response.stream);
                } catch (IOException e) {
                    throw new HttpException(102);
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }
        };
    }

    private static int code(HttpTask task) {
        try {
            task.execute();
        } catch (HttpException e) {
            return e.getCode();
        }
        // fail throws, so the return that follows is never reached.
        fail("no HttpException");
        return 0;
    }

    /**
     * Reads the expected image straight through URL.openStream, bypassing HttpTask, to get bytes
     * to compare the task's result against.
     */
    private static byte[] image(String url) throws IOException {
        return HttpUtils.readBytes(new URL(url + AdServer.IMAGE_PATH).openStream());
    }

    @Test
    public void statusAndErrorPaths() throws Exception {
        String url = server.getUrl();
        // 200: the request processes the answer
        byte[] body = (byte[]) new HttpTask(request(url + AdServer.IMAGE_PATH, false)).execute();
        assertArrayEquals(image(url), body);
        // the request's own failure passes through
        assertEquals(104, code(new HttpTask(request(url + AdServer.IMAGE_PATH, true))));
        // other status, refused connection, no delay, no network: 101
        assertEquals(101, code(new HttpTask(request(url + "/none", false))));
        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // task reports 101.
        assertEquals(101, code(new HttpTask(request("http://127.0.0.1:1/", false))));
        // a POST with no parameters is sent (and stops at the hidden method name, HttpTask.java:80)
        assertEquals(101, code(new HttpTask(request(2, url, false))));
        try {
            // executeChecked(0) on the server root fails the same way, with code 101.
            new HttpTask(request(url, false)).executeChecked(0);
            fail();
        } catch (HttpException e) {
            assertEquals(101, e.getCode());
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even the image request that succeeded above gives 101; this step
        // comes last because it affects every later request in the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(101, code(new HttpTask(request(url + AdServer.IMAGE_PATH, false))));
    }

    @Test
    public void flattenHeadersAndReadBytes() throws Exception {
        assertTrue(HttpUtils.flattenHeaders(null).isEmpty());
        Map<String, List<String>> fields = new HashMap<>();
        // flattenHeaders drops the null key that carries the status line and keeps only the first
        // value of a multi-valued header, so "A" maps to "1".
        fields.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
        fields.put("A", Arrays.asList("1", "2"));
        assertEquals(Collections.singletonMap("A", "1"), HttpUtils.flattenHeaders(fields));

        byte[] big = new byte[20000];
        Arrays.fill(big, (byte) 7);
        // 20000 bytes come back unchanged, and an empty stream gives an empty array rather than
        // null.
        assertArrayEquals(big, HttpUtils.readBytes(new ByteArrayInputStream(big)));
        assertEquals(0, HttpUtils.readBytes(new ByteArrayInputStream(new byte[0])).length);
    }

    // job 3: a downloaded material lands under its name in the cache that CacheManager counts
    @Test
    public void downloadLandsInTheCache() throws Exception {
        byte[] png = image(server.getUrl());
        FileDownloadRequest request = new FileDownloadRequest(server.getUrl() + AdServer.IMAGE_PATH, "m1", "k", null);
        // download is fed a Response built around the image bytes with empty headers, so no
        // network is used; the file lands in the cache directory under the name "m1".
        assertTrue(request.download(new Response(new ByteArrayInputStream(png), new HashMap<String, String>())).success);
        assertArrayEquals(png, Files.readAllBytes(new File(AppInfoUtil.getCacheDir(), "m1").toPath()));

        // a download that can't be moved to its name fails
        assertTrue(new File(AppInfoUtil.getCacheDir(), "m2/taken").mkdirs());
        try {
            new FileDownloadRequest(server.getUrl() + AdServer.IMAGE_PATH, "m2", "k", null)
                    .download(new Response(new ByteArrayInputStream(png), new HashMap<String, String>()));
            fail();
        } catch (HttpException e) {
            assertEquals(102, e.getCode());
        }
    }
}
