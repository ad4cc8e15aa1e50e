/*
 * Groups a request number, an extension string and a change-pin type, set once in the constructor,
 * and prints them through toString.
 */
package com.dalveren.dalnezo.auth.password.model.bean;

public class Flow2FABean {
    public String req_no;
    public String extension;
    public int change_pin_type;

    public Flow2FABean(String reqNo, String extension, int changePinType) {
        this.req_no = reqNo;
        this.extension = extension;
        this.change_pin_type = changePinType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Flow2FABean{");
        sb.append("req_no='").append(req_no).append('\'');
        sb.append(", extension='").append(extension).append('\'');
        sb.append(", change_pin_type=").append(change_pin_type);
        sb.append('}');
        return sb.toString();
    }
}
