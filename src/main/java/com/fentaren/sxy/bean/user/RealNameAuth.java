/*
 * Holds real-name details: name, ID number and mobile. Getters return "" rather than null on a
 * fresh instance. A setter given null still stores null, so emptiness checks must handle both.
 */
package com.fentaren.sxy.bean.user;

/**
 * 实名认证信息，字段缺省为空串
 */
public class RealNameAuth {

    private String id_name = "";
    private String id_number = "";
    private String mobile = "";

    public String getId_name() { return id_name; }
    public void setId_name(String id_name) { this.id_name = id_name; }
    public String getId_number() { return id_number; }
    public void setId_number(String id_number) { this.id_number = id_number; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
