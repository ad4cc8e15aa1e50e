package com.dalveren.dalnezo.auth.password.model.bean;

import java.io.Serializable;

/** One identity field the user confirms when resetting the PIN; type 6 is a date of birth. */
public class KycFieldsBean implements Serializable {
    public String field_key;
    public String field_name;
    public String prompt;
    public int type;
    public String value;
    public boolean editable;

    @Override
    public String toString() {
        return "KycFieldsBean{field_key='" + field_key + "', field_name='" + field_name + "', type=" + type
                + ", editable=" + editable + '}';
    }
}
