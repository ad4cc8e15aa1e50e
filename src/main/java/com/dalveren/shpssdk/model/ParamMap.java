/*
 * Holds a version number and a string key-value map, both tagged with FieldTag keys; putValue
 * drops null or empty keys and values.
 */
package com.dalveren.shpssdk.model;

import android.text.TextUtils;

import com.dalveren.shpssdk.annotation.FieldTag;

import java.util.HashMap;

public class ParamMap {

    @FieldTag("T13")
    private final int version;

    @FieldTag("T14")
    private final HashMap<String,String> values;

    public ParamMap(int version){
        this.values = new HashMap<String,String>();
        this.version = version;
    }


    public HashMap<String, String> getValues() {
        return values;
    }

    public void putValue(String key,String value){
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
            values.put(key,value);
        }
    }
}
