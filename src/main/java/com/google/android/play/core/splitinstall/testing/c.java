/*
 * Walks an XML stream and keeps an empty config holder with a fresh HashMap for callers to fill.
 * The method a reads events until the first END_TAG or END_DOCUMENT. It requires every start tag
 * it meets to have the given name, and invokes the handler once for each matching one.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.internal.u0;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class c {

  public static final u0 c = new u0("LocalTestingConfigParser");

  public final XmlPullParser a;
  public final b_2 b;

  public c(XmlPullParser parser) {
    this.a = parser;
    d defaults = m.a;
    b_2 config = new b_2();
    config.c = new HashMap<>();
    this.b = config;
  }

  /**
   * Only START_TAG events are checked. Text and other events are skipped silently.
   */
  public final void a(String name, p handler) throws IOException, XmlPullParserException {
    int eventType;
    while ((eventType = a.next()) != XmlPullParser.END_TAG
        && eventType != XmlPullParser.END_DOCUMENT) {
      if (a.getEventType() == XmlPullParser.START_TAG) {
        // Check this is the expected tag
        if (!a.getName().equals(name)) {
          // The parser is passed so that the thrown exception carries its current position.
          throw new XmlPullParserException(
              String.format("Expected '%s' tag but found '%s'.", name, a.getName()), a,
              null);
        } else {
          handler.zza();
        }
      }
    }
  }
}
