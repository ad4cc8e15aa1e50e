/*
 * Holds a push message's offline id, title, notification code and content, all final and set once
 * by the constructor.
 */
package com.ixbevo.merge_common.services.message;

import util.ReplyStringUtil;
import util.text.MessageFormatter;
import util.text.builder.StringBuilderFactory;

public final class PushMessage {
    public final String content;
    public final long offlineMsgId;
    public final int notiCode;
    public final String title;

    public PushMessage(long offlineMsgId, String title, int notiCode, String content) {
        this.offlineMsgId = offlineMsgId;
        this.title = title;
        this.notiCode = notiCode;
        this.content = content;
    }

    @Override
    public final String toString() {
        // The text shows notiCode, content and offlineMsgId in that order and ends with '}'; title
        // never appears in it.
        StringBuilder builder = StringBuilderFactory.create("PushMessage{notiCode=");
        builder.append(this.notiCode);
        builder.append(", content='");
        // The content goes in with a single quote as the closing quote character, followed by the
        // next label.
        MessageFormatter.appendQuoted(builder, this.content, '\'', ", offlineMsgId=");
        return ReplyStringUtil.appendAndClose(builder, this.offlineMsgId, '}');
    }
}
