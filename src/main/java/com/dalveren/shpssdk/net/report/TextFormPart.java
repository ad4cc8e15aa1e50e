package com.dalveren.shpssdk.net.report;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.engine.task.executor.ProgressListener;

import java.io.IOException;

public class TextFormPart extends FormPart {

    private String text;

    public TextFormPart(String text){
        super(null, StringCodec.decryptHex("232131584F", "vuwuwvvuu"));
        this.text = text;
    }

    public TextFormPart(String text, String charsetName) {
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
    public void writeBody(ProgressListener listener) throws IOException {
        writeBody();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
