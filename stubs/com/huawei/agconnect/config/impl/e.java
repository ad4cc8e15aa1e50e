// Stand-in for Huawei AGConnect's config reader (not served): reads assets/agconnect-services.json
// once and answers slash paths into it; a missing file or path gives null.
package com.huawei.agconnect.config.impl;

import android.content.Context;

import com.huawei.agconnect.config.a_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class e extends a_2 {
    private final JSONObject root;

    public e(Context context) {
        JSONObject json = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception ignored) {
        }
        root = json;
    }

    @Override
    public String getString(String path) {
        if (root == null || path == null) {
            return null;
        }
        String[] parts = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(parts[parts.length - 1]);
        return value == null ? null : String.valueOf(value);
    }
}
