package com.dalveren.dalnezo.auth.password.model.bean;

import java.io.Serializable;
import java.util.List;

/** The identity fields the server asks for in the forgot-PIN flow. */
public class KycParam implements Serializable {
    public List<KycFieldsBean> kyc_fields;

    @Override
    public String toString() {
        return "KycParam{kyc_fields=" + kyc_fields + '}';
    }
}
