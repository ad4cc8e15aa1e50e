/*
 * Base class for request body writers. Subclasses write the fields held in a SectionTable to the
 * DataOutputStream given by setStream, and describe renders the same values as text. setStream
 * must be called before writeBody or finish, because both write to out. encode URL-encodes single
 * names and values with a fixed charset, while charsetName, defaulted in the constructor when
 * null, is what subclasses use to turn text into bytes.
 */
package com.dalveren.shpssdk.net.report;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener;
import com.dalveren.shpssdk.core.section.SectionTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class FormPart {

    public final static String NO_VALUE = null;
    public final static String FORM_TEXT = StringCodec.decryptHex("151918591418181B1818581D03030758181202", "vvuwwwuvw");
    public final static String FORM_SHORT_TEXT = StringCodec.decryptHex("585B", "uvwwuvvww");

    public DataOutputStream out;
    public String charsetName;
    public SectionTable sectionTable;

    public FormPart(SectionTable sectionTable, String charsetName) {
        if (charsetName == null) {
            charsetName = StringCodec.decryptHex("2023315B4F", "uwwvwuuvw");
        }

        this.charsetName = charsetName;
        this.sectionTable = sectionTable;
    }

    // Stack traces are deliberately not printed.
    public static void suppressStackTrace(UnsupportedEncodingException e) {
    }

    public abstract void writeBody() throws IOException;
    public abstract void writeBody(ProgressListener listener) throws IOException;

    /**
     * Returns null instead of throwing if the fixed charset is unsupported; charsetName plays no
     * part here.
     */
    public String encode(String value) {
        try {
            return URLEncoder.encode(value, StringCodec.decryptHex("2322335B4E", "vvuvvvwvw"));
        } catch (UnsupportedEncodingException e) {
            suppressStackTrace(e);
            return null;
        }
    }

    public abstract String describe();

    public void setStream(DataOutputStream out) {
        this.out = out;
    }

    /**
     * Writes the closing text, flushes and closes out, so nothing more can be written to that
     * stream; MixedFormPart calls it at the end of writeBody.
     */
    public void finish() throws IOException {
        out.writeBytes(StringCodec.decryptHex("7A7F585B141A1B591518181819195B1E030207581B1303585B7A7C", "wuuvwuvwv"));
        out.flush();
        out.close();
    }
}
