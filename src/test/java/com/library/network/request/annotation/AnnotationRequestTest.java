/*
 * Runs AnnotationRequest against an in-process HTTP server and checks both the request on the wire
 * and the callbacks it produces. Each test starts a server on a free loopback port. That server
 * records the method, raw query and raw body of the last exchange, and it always answers the same
 * JSON, with status 500 only on /fail. TestRequest pairs the annotated Parameter with the FastJson
 * parser. run() executes the request and pumps the main looper until the Listener holds a result
 * or an error.
 */
package com.library.network.request.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.library.plugin.FastJsonPlugin;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sends requests built from @HttpReq fields to a local server and checks the parsed callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnotationRequestTest {

    public static class Parameter extends BaseHttpParameter {
        /**
         * With needAddEmptyValue false, a null sign is dropped, as the GET test's query shows;
         * note, which lacks the flag, goes out as note= when null.
         */
        @HttpReq(httpParams = "sign", httpType = HttpType.Get, needAddEmptyValue = false)
        public String sign;
        @HttpReq(httpParams = "page", httpType = HttpType.Get)
        public int page = 2;
        @HttpReq(httpParams = "note", httpType = HttpType.Get)
        public String note;
        /**
         * name is the only Post field: the request is expected as a GET when name is null and left
         * out, and as a POST when it is set.
         */
        @HttpReq(httpParams = "name", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String name;
        public String notSent = "x";

        public Parameter(String httpUrl) {
            super(httpUrl);
        }
    }

    public static class Result {
        public int err_no;
        /**
         * The answer holds an object here, and the GET test expects its JSON text.
         */
        public String data;
    }

    static class TestRequest extends AnnotationRequest<Parameter, Result> {
        TestRequest(String httpUrl) {
            super(httpUrl);
        }

        @Override
        public HttpParameterApi<Parameter, Result> createParser(Parameter params) {
            return new FastJsonPlugin<Parameter, Result>(params, getClazzBean(), true);
        }
    }

    static class Listener implements HttpListener<Result> {
        boolean started;
        Result result;
        ErrorObject error;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(Result result) {
            this.result = result;
        }

        @Override
        public void onFailure(ErrorObject error) {
            this.error = error;
        }
    }

    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them.
     */
    private volatile String method;
    private volatile String query;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base takes the port that was bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                bytes.write(b);
            }
            body = bytes.toString("UTF-8");
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            byte[] answer = "{\"err_no\":0,\"data\":{\"k\":\"值\"}}".getBytes(StandardCharsets.UTF_8);
            // Only /fail changes the status, so the failure test gets a 500 whose body would
            // otherwise parse.
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Listener run(TestRequest request) throws InterruptedException {
        Listener listener = new Listener();
        request.excute(listener);
        // Polls for up to 10 s, idling the main looper each round so that work the request posted
        // there runs.
        long end = System.currentTimeMillis() + 10000;
        while (listener.result == null && listener.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(listener.started);
        return listener;
    }

    @Test
    public void getSendsQueryAndParsesBody() throws Exception {
        TestRequest request = new TestRequest(base + "/list");
        request.parameter.note = "a b&c";
        Listener listener = run(request);
        assertNull(listener.error);
        assertEquals("GET", method);
        // page keeps its default 2, the null sign is dropped, and note "a b&c" is form-encoded,
        // with the space as + and & as %26.
        assertEquals("page=2&note=a+b%26c", query);
        assertEquals(0, listener.result.err_no);
        assertEquals("{\"k\":\"值\"}", listener.result.data);
    }

    @Test
    public void postSendsFormBody() throws Exception {
        TestRequest request = new TestRequest(base + "/submit");
        request.parameter.sign = "s1";
        request.parameter.name = "张三";
        Listener listener = run(request);
        assertNotNull(listener.result);
        assertEquals("POST", method);
        // The Get fields stay in the query even on a POST.
        assertEquals("sign=s1&page=2&note=", query);
        // 张三 is sent as its UTF-8 bytes, percent-encoded.
        assertEquals("name=%E5%BC%A0%E4%B8%89", body);
    }

    @Test
    public void errorStatusCallsOnFailure() throws Exception {
        Listener listener = run(new TestRequest(base + "/fail"));
        assertNull(listener.result);
        assertNotNull(listener.error);
        assertTrue(listener.error.getMessage().contains("500"));
    }
}
