package com.galrono.fangdaip2p.api;

import com.library.network.other.HttpListener;
import com.library.network.request.annotation.AnnotationRequest;
import com.library.network.request.annotation.BaseHttpParameter;
import com.library.network.request.annotation.HttpParameterApi;
import com.library.network.utils.HttpFactory;
import com.library.plugin.FastJsonPlugin;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.AbstractHttpClient;

/**
 * Base class for the api requests. It builds the HTTP client and the FastJson response parser that
 * every request shares.
 */
public abstract class DyfdHttpRequest<P extends BaseHttpParameter, T> extends AnnotationRequest<P, T> {

  /** * 请求超时时间 * */
  private final static int timeout = 15 * 1000;

  // 请求url
  public static String host = "https://app.example";
  /**
   * This is computed once, when the class initialises. Changing host afterwards changes neither
   * BaseUrl nor the URL constants built from it. The system property dyfd.api.url, when set,
   * takes the place of host + "/apis/".
   */
  public static String BaseUrl = System.getProperty("dyfd.api.url", host + "/apis/");

  public DyfdHttpRequest(String httpUrl) {
    super(httpUrl);
  }

  /**
   * Returns a new empty map on each call. Override it to send extra headers.
   */
  public Map<String, String> createHead() {
    return new HashMap<String, String>();
  }

  @Override
  public AbstractHttpClient createHttpClient() {
    // timeout is 15 * 1000 = 15000.
    return HttpFactory.createHttpClient(this.createHead(), 3, timeout, null);
  }

  @Override
  public HttpParameterApi<P, T> createParser(P params) {
    return new FastJsonPlugin<P, T>(params, getClazzBean(), true);
  }

  @Override
  public void excute(HttpListener<T> execute) {
    super.excute(execute);
  }
}
