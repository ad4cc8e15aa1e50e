package com.dalveren.iv.datatracker;

/**
 * 国家码枚举类，用于标识不同国家的标准代码
 */
public enum CountryCode {
    /**
     * 印度尼西亚的国家码
     */
    ID,

    /**
     * 马来西亚的国家码
     */
    MY,

    /**
     * 菲律宾的国家码
     */
    PH,

    /**
     * 泰国的国家码
     */
    TH,

    /**
     * 越南的国家码
     */
    VN
}
