/*
 * Decides, inside each HttpClient execute call, whether a request that hit an IOException is sent
 * again; it reads the limit from the owning WebServiceClient's maxRetries. The branches are
 * checked in order: the retry limit, then a dropped response (retry), then an SSL handshake
 * failure (no retry), then the request type. Requests that carry no entity, such as GET, are not
 * retried, while entity-carrying requests such as POST are. Debug builds log which branch was
 * taken.
 */
package com.zalrito.ZAKERShopping.Service.webservice;

import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class RetryHandler implements HttpRequestRetryHandler {
    final WebServiceClient client;

    RetryHandler(WebServiceClient servicer) {
      this.client=servicer;
    }

    @Override
    public final synchronized boolean retryRequest(IOException e, int retries, HttpContext httpCtx) {      
      // The limit test comes first, so the dropped-response case retries only while retries stays
      // below maxRetries; HttpClient passes the number of executions so far.
      boolean b;
      //如果超过最大重试次数，那么就不要继续了
      if (retries>=client.maxRetries) {
       if(AppConstants.debugMode){
        Log.e("keep improving","测试---->如果超过最大重试次数，那么就不要继续了");
      	} 
          b=false;
      }
      //如果服务器丢掉了连接，那么就重试
      else if (e instanceof NoHttpResponseException) {
        if(AppConstants.debugMode){
         Log.e("keep improving","测试---->如果服务器丢掉了连接，那么就重试");
         }
      	b=true;
      }      
      //不要重试SSL握手异常
      else if (e instanceof SSLHandshakeException) {
    	  if(AppConstants.debugMode){
    	       Log.e("keep improving","测试---->如果二次握手，那么就不要继续了");
    	    }  
    	  b=false;
      }
     else{
      // The request is looked up in the execution context that HttpClient fills in for the current
      // call.
      HttpRequest request = (HttpRequest) httpCtx.getAttribute(
                          ExecutionContext.HTTP_REQUEST);
      boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
      //如果请求被认为是幂等的，就不重试
      if (idempotent) {
    	  if(AppConstants.debugMode){
    	       Log.e("keep improving","测试---->如果请求被认为是幂等的，那么就不要继续了");
    	  }
    	  b=false;
      }
      else{
    	  if(AppConstants.debugMode){
    	       Log.e("keep improving","测试---->重定向机制生效!");
    	  }
    	  
        b=true;
      }
     }
      return b;
    }
  }
