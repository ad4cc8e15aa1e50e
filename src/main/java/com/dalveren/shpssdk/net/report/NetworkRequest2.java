package com.dalveren.shpssdk.net.report;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener2;

import java.io.IOException;

public class NetworkRequest2 extends FormPart {

    private String text;

    public NetworkRequest2(String text){
        super(null, StringCodec.decryptHex("232131584F", "vuwuwvvuu"));
        this.text = text;
    }

    public NetworkRequest2(String text, String charsetName) {
        super(null, charsetName);
        this.text = text;
    }

    @Override
    public void writeBody() throws IOException {
        if (text != null) {
            out.write(text.getBytes(charsetName));
        }
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public void writeBody(ProgressListener2 listener) throws IOException {
        writeBody();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
