/*
 * Each test sends asynchronous calls through HttpUtils to a JDK HttpServer whose single handler
 * writes back the method, the request URI, the Content-Type header and the body, then checks what
 * reached the Result callback. Result keeps the response or the exception, and await blocks until
 * onAfter has run, which these tests need to happen after either outcome. The /slow path is held
 * on a latch until teardown so that a call can be cancelled while it is still open.
 */
package com.gt.utils.http;

import static cc.tting.tools.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpUtils against a small server on 127.0.0.1 that echoes what it received. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer http;
    private String url;
    /**
     * Counted down only in stop, so a /slow request waits until teardown and the cancel test's
     * cancel comes while the call is still open.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** What a callback saw: the response, or the error. */
    static class Result extends ResCallback {
        String response;
        Exception error;
        boolean after;

        @Override
        public void onError(Request request, Exception e) {
            error = e;
        }

        @Override
        public void onResponse(String response, Object tag) {
            this.response = response;
        }

        @Override
        public void onAfter() {
            after = true;
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default;
        // url is built from the port actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool keeps a /slow handler that is blocked on the latch from stalling other
        // requests, which the default executor, running handlers on the server's own thread, would
        // do.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Reads the whole request body byte by byte until end of stream, so it can be echoed.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            // For a plain GET of /get?a=1 there is no Content-Type, so getFirst gives null and the
            // first line reads GET /get?a=1 null, which the get test matches.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // "/cut" promises one byte more than it sends, as a connection dropped mid-transfer.
            exchange.sendResponseHeaders(200, answer.length + (exchange.getRequestURI().getPath().equals("/cut") ? 1 : 0));
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void stop() {
        // Releasing the latch first lets any handler still waiting in /slow return before stop(0)
        // closes the server without delay.
        release.countDown();
        http.stop(0);
    }

    /**
     * Waits on after rather than on response, so the same wait ends for calls that fail.
     */
    private static Result await(Result result) {
        waitFor(() -> result.after);
        return result;
    }

    @Test
    public void getDeliversTheBodyToTheCallback() {
        Result result = new Result();
        HttpUtils.getAsyn(url + "/get?a=1", result);
        assertTrue(await(result).response.startsWith("GET /get?a=1 null"));
    }

    @Test
    public void postSendsAFormOrAStringBody() {
        Result form = new Result();
        HttpUtils.postAsyn(url + "/form", Collections.singletonMap("name", "皖A"), form);
        // The form value arrives percent-encoded as UTF-8 under the form content type, after the
        // newline that ends the echoed first line.
        assertTrue(await(form).response.contains("application/x-www-form-urlencoded\nname=%E7%9A%96A"));
        Result text = new Result();
        HttpUtils.postAsyn(url + "/text", "plain body", text);
        // A String body is sent as text/plain, and its text is echoed after the newline.
        assertTrue(await(text).response.startsWith("POST /text text/plain"));
        assertTrue(text.response.endsWith("\nplain body"));
    }

    @Test
    public void uploadSendsTheFileAndParamsAsMultipart() throws Exception {
        File file = File.createTempFile("car", ".jpg");
        Files.write(file.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        Result result = new Result();
        // The upload goes to the root path; the multipart body carries suffix as a plain part and
        // the file as part myfile under its own file name.
        HttpUtils.uploadAsyn(url + "/", "myfile", file, Collections.singletonMap("suffix", ".jpg"), result);
        String response = await(result).response;
        assertTrue(response.contains("multipart/form-data"));
        assertTrue(response.contains("name=\"suffix\""));
        assertTrue(response.contains("name=\"myfile\"; filename=\"" + file.getName() + "\""));
        assertTrue(response.contains("picture bytes"));
    }

    @Test
    public void cancelByTagOrABodyCutShortEndsTheCallInError() {
        Result result = new Result();
        HttpUtils.getAsyn(url + "/slow", result, "tag");
        // Cancels at once while the server still holds /slow, so the call must end in onError
        // without any response.
        HttpUtils.cancelTag("tag");
        await(result);
        assertNotNull(result.error);
        assertEquals(null, result.response);
        Result cut = new Result();
        // The client gets one byte fewer than the declared length, so the call must fail rather
        // than hand over a truncated body.
        HttpUtils.getAsyn(url + "/cut", cut);
        assertNotNull(await(cut).error);
        assertEquals(null, cut.response);
    }
}
