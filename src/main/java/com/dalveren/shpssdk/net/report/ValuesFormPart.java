/*
 * Writes only the value fields of a SectionTable as one line of encoded key/value pairs joined by
 * separators, with no file data, and describe returns the same text. Both build the text through
 * appendValues and drop its final character, the separator left after the last pair.
 */
package com.dalveren.shpssdk.net.report;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener;
import com.dalveren.shpssdk.core.section.SectionTable;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class ValuesFormPart extends FormPart {

    public ValuesFormPart(SectionTable sectionTable, String charsetName) {
        super(sectionTable, charsetName);
    }

    private void appendValues(StringBuffer sb) {
        Set<SectionTable.SectionKey> keys = this.sectionTable.getValues().keySet();
        IdentityHashMap<SectionTable.SectionKey, String> kvs = sectionTable.getValues();
        for (SectionTable.SectionKey key : keys) {
            String keyStr = encode(key.getName());
            String valueStr = encode(kvs.get(key));
            sb.append(keyStr).append(StringCodec.decryptHex("48", "uwuwwvuuv")).append(valueStr)
                .append(StringCodec.decryptHex("50", "vuuwvvvwv"));
        }
    }

    @Override
    public void writeBody() throws IOException {
        // With no table or no values nothing is written. finish is not called here, so this method
        // leaves out open and unflushed.
        if (sectionTable != null && sectionTable.getValues() != null &&
                sectionTable.getValues().size() > 0) {
            StringBuffer sb = new StringBuffer();
            appendValues(sb);
            String text = sb.substring(0, sb.length() - 1);
            out.write(text.getBytes(charsetName));
        }
    }

    @Override
    public String describe() {
        if (sectionTable.getValues() == null ||
                sectionTable.getValues().size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        appendValues(sb);
        String text = sb.substring(0, sb.length() - 1);
        return text;
    }

    @Override
    public void writeBody(ProgressListener listener) throws IOException {
        // The listener is ignored, since there are no files to report progress on.
        writeBody();
    }
}
