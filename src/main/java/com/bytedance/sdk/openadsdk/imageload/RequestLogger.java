/*
 * Logs the progress of one image request as the loader reports each step. On the first onStart it
 * writes a header line with the request's URL, width and height. Every onStart records the start
 * time and logs a label for the step, and onEnd logs the same label with the time since the most
 * recent onStart and a running total. formatLogMessage turns raw step names into those labels. The
 * timer, total and header flag are per instance, so one logger follows one request.
 */
package com.bytedance.sdk.openadsdk.imageload;

import app.datamatrix.BarcodeHelper;

import text.TextBuilders;

import com.bytedance.sdk.component.image.CacheRequest;
import com.bytedance.sdk.component.image.LoaderBridge;
import com.bytedance.sdk.component.d.resource.RequestChain;
import com.bytedance.sdk.component.d.resource.ResponseError;
import com.bytedance.sdk.component.utils.Logger2;

public class RequestLogger implements LoaderBridge {
  // Counts created loggers so each one gets its own tag.
  private static int instanceCount;
  /**
   * Sum of every onEnd duration so far; steps of 12 ms and 30 ms leave it at 42.
   */
  private long totalDuration;
  /**
   * Ensures the header line prints only on the first onStart.
   */
  private boolean headerLogged;
  private long lastTime = 0L;
  private String tag;

  /**
   * The tag is a fixed prefix plus the counter value at construction, so the third logger created
   * gets the number 3.
   */
  public RequestLogger() {
    ++instanceCount;
    this.tag = BarcodeHelper.decode("") + instanceCount;
  }

  /**
   * Matches the step name in two stages, hashCode first and then equals, so a different string
   * with the same hash still falls to the default. A null step returns null and an unrecognized
   * step is returned unchanged. Only the source step and the error step read the request; all
   * other steps map to fixed text.
   */
  private String formatLogMessage(String step, CacheRequest request) {
    if (step == null) {
      return null;
    } else {
      byte index = -1;
      switch (step.hashCode()) {
        case -1867169789:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 8;
          }
          break;
        case -1584526165:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 4;
          }
          break;
        case -1442758754:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 10;
          }
          break;
        case -1428113824:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 5;
          }
          break;
        case -1335717394:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 1;
          }
          break;
        case -1281977283:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 9;
          }
          break;
        case -1076854124:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 2;
          }
          break;
        case 1017400004:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 3;
          }
          break;
        case 1478448621:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 7;
          }
          break;
        case 1718821013:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 6;
          }
          break;
        case 2067979407:
          if (step.equals(BarcodeHelper.decode(""))) {
            index = 0;
          }
      }

      switch (index) {
        case 0:
          step = BarcodeHelper.decode("");
          return step;
        case 1:
          return BarcodeHelper.decode("");
        case 2:
          return BarcodeHelper.decode("");
        case 3:
          return BarcodeHelper.decode("");
        case 4:
          return BarcodeHelper.decode("");
        case 5:
          return BarcodeHelper.decode("");
        case 6:
          return BarcodeHelper.decode("") + request.getSource();
        case 7:
          return BarcodeHelper.decode("");
        case 8:
          return BarcodeHelper.decode("");
        case 9:
          // Error detail is built only for a RequestChain that carries an error: its code, its
          // message and the cause's message, with fixed text used when the cause is null. Any
          // other request gets a fixed label.
          if (request instanceof RequestChain) {
            RequestChain chain = (RequestChain)request;
            ResponseError error = chain.getError();
            if (error != null) {
              Throwable cause = error.getCause();
              step = BarcodeHelper.decode("") + error.getCode() + BarcodeHelper.decode("") + error.getMessage() + BarcodeHelper.decode("");
              String causeMessage;
              if (cause != null) {
                causeMessage = cause.getMessage();
              } else {
                causeMessage = BarcodeHelper.decode("");
              }

              return step + causeMessage;
            }
          }

          return BarcodeHelper.decode("");
        case 10:
          return BarcodeHelper.decode("");
        default:
          return step;
      }
    }
  }

  @Override
  public void onStart(String step, CacheRequest request) {
    if (!this.headerLogged) {
      Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + this.tag + BarcodeHelper.decode("") + request.getUrl() + BarcodeHelper.decode("") + request.getWidth() + BarcodeHelper.decode("") + request.getHeight());
      this.headerLogged = true;
    }

    // Overwritten on every start, so if two steps start before either ends, the next onEnd
    // measures from the later start.
    this.lastTime = System.currentTimeMillis();
    String logTag = BarcodeHelper.decode("");
    StringBuilder builder = new StringBuilder();
    TextBuilders.appendPair(builder, this.tag, "");
    // StringBuilder appends a null label from formatLogMessage as the text null.
    builder.append(this.formatLogMessage(step, request));
    Logger2.log(logTag, builder.toString());
  }

  @Override
  public void onEnd(String step, CacheRequest request) {
    long duration = System.currentTimeMillis() - this.lastTime;
    this.totalDuration += duration;
    String logTag = BarcodeHelper.decode("");
    StringBuilder builder = new StringBuilder();
    TextBuilders.appendPair(builder, this.tag, "");
    builder.append(this.formatLogMessage(step, request));
    builder.append(BarcodeHelper.decode(""));
    builder.append(duration);
    builder.append(BarcodeHelper.decode(""));
    builder.append(BarcodeHelper.decode(""));
    builder.append(this.totalDuration);
    // Each end line closes with CRLF.
    builder.append("\r\n");
    Logger2.log(logTag, builder.toString());
  }
}
