/*
 * Writes a body in sections. writeBody first emits each value field as a header block followed by
 * its URL-encoded value. It then emits each file as a header block holding the field name, the
 * file's name and MappingTable's lookup for that name, followed by the raw file bytes, and finally
 * calls finish. A ProgressListener, given at construction or through writeBody(listener), gets the
 * byte progress of each file by its index. describe returns the values as key/value text without
 * files.
 */
package com.dalveren.shpssdk.net.report;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.network.http.MappingTable;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener;
import com.dalveren.shpssdk.core.section.SectionTable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MixedFormPart extends FormPart {

    /**
     * Null means no progress callbacks; writeBody(listener) overwrites it, and the new listener
     * stays for later calls.
     */
    private ProgressListener listener = null;

    /**
     * Uses a fixed charset from StringCodec instead of FormPart's null-case default.
     */
    public MixedFormPart(SectionTable sclSectionTable) {
        super(sclSectionTable, StringCodec.decryptHex("232231584D", "vvwuuvwvv"));
    }

    public MixedFormPart(SectionTable sectionTable, String charsetName)  {
        super(sectionTable, charsetName);
    }

    public MixedFormPart(SectionTable sectionTable, String charsetName, ProgressListener listener)  {
        super(sectionTable, charsetName);
        this.listener = listener;
    }

    /**
     * Copies the file to out in 10,240-byte chunks, reporting 0 first and then the running total
     * after each read. A 25,000-byte file read in full chunks reports 0, 10240, 20480 and 25000
     * against a size of 25000. The input stream is closed even if a write fails.
     */
    private void writeFile(File file, int index) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
        long fileLength = file.length();
        notifyProgress(index, listener, 0, fileLength);
        byte[] bytes = new byte[1024*10];
        int bytesRead = 0;
        long progress = 0;
        while ((bytesRead = in.read(bytes)) != -1) {
            out.write(bytes, 0, bytesRead);
            progress += bytesRead;
            notifyProgress(index, listener, progress, fileLength);
        }
        } finally {
            in.close();
        }
    }

    /**
     * Builds the text for describe. Each pair is the encoded key, a separator, the encoded value
     * and a terminator, in IdentityHashMap key-set order, which is not insertion order.
     */
    private void appendValues(StringBuffer sb) {
        Set<SectionTable.SectionKey> keySet = sectionTable.getValues().keySet();
        IdentityHashMap<SectionTable.SectionKey, String> values = sectionTable.getValues();
        for (SectionTable.SectionKey key : keySet) {
            String keyStr = encode(key.getName());
            String valueStr = encode(values.get(key));
            sb.append(keyStr);
            sb.append(StringCodec.decryptHex("4B", "vvvuuuwwu"));
            sb.append(valueStr);
            sb.append(StringCodec.decryptHex("53", "uwwvuuuww"));
        }
    }

    /**
     * index counts only files actually written, because keys mapped to null are skipped before it
     * is incremented. Headers go out through writeBytes, which keeps only the low byte of each
     * char, and the file name is written without encoding.
     */
    private void writeFiles() throws IOException {
        Set<SectionTable.SectionKey> keySet = sectionTable.getFiles().keySet();
        IdentityHashMap<SectionTable.SectionKey, File> files = sectionTable.getFiles();
        int index = 0;
        for (SectionTable.SectionKey key : keySet) {
            StringBuilder sb = new StringBuilder();
            String keyName = encode(key.getName());
            File file = files.get(key);
            if (file == null) {
                continue;
            }

            String nick = file.getName();
            sb.append(StringCodec.decryptHex("7B7C5A5A14181A5B15191B1A1819591F0102065B1912037A7D", "vvwwwwwuv")).append(StringCodec.decryptHex("361918021318025A331C050619051F021E181B4C561019041B5A131402174D5618171A124854", "uvvvvvvww"))
                .append(keyName)
                .append(StringCodec.decryptHex("544D57131E191318171B134A57", "vvwuwuvvv"))
                .append(nick)
                .append(StringCodec.decryptHex("55", "wwuuvvwvu")).append("\r\n")
                .append(StringCodec.decryptHex("3419190113190358220E06124F56", "wvwuvwwuv"))
                .append(MappingTable.getInstance().lookupMapping(nick))
                .append("\r\n\r\n");

            out.writeBytes(sb.toString());

            writeFile(file, index);
            ++index;
        }
    }

    /**
     * Takes the listener as a parameter; callers pass the field, so null simply disables
     * reporting.
     */
    private void notifyProgress(int index, ProgressListener listener, long read, long size) {
        if (listener != null) {
            listener.onProgress(index, read, size);
        }
    }

    /**
     * Gathers all value sections into one string and writes it once, converted with charsetName.
     * Each section is a header naming the encoded key, a blank line, then the encoded value.
     */
    private void writeValues() throws IOException {
        StringBuilder sb = new StringBuilder();
        Set<SectionTable.SectionKey> keySet = sectionTable.getValues().keySet();
        IdentityHashMap<SectionTable.SectionKey, String> values = sectionTable.getValues();
        for (SectionTable.SectionKey key : keySet) {
            String keyStr = encode(key.getName());
            String valueStr = encode(values.get(key));
            sb.append(StringCodec.decryptHex("787C585B14191A58161A1B181919581F0201055B1B13037B7D", "uvuvwvwvu"));
            sb.append(StringCodec.decryptHex("341918011018015A321E05061A061F011E19194C56131A04185A121602174E5518141A134A54", "wvvuuvuwv"));
            sb.append(keyStr)
                .append(StringCodec.decryptHex("57", "uvwuuwwww"))
                .append("\r\n\r\n");
            sb.append(valueStr);
        }
        out.write(sb.toString().getBytes(charsetName));
    }

    @Override
    public void writeBody() throws IOException {
        // Values go out before files, and finish runs after both, closing out even when both maps
        // are empty or null.
        if (sectionTable.getValues() != null && sectionTable.getValues().size() > 0) {
            writeValues();
        }

        if (sectionTable.getFiles() != null && sectionTable.getFiles().size() > 0) {
            writeFiles();
        }
        finish();
    }

    @Override
    public String describe() {
        StringBuffer sb = new StringBuffer();
        appendValues(sb);
        // Empty when there are no values; otherwise the final character, appended after the last
        // pair, is dropped.
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public void writeBody(ProgressListener listener) throws IOException {
        this.listener = listener;
        writeBody();
    }
}
