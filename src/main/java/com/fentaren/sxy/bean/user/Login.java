/*
 * Holds stored login data: a local record id, a numeric user_id, and access and refresh token
 * strings. DaoWrapper keys its row on the class name, not on id, so setting id has no effect on
 * which stored row a save overwrites.
 */
package com.fentaren.sxy.bean.user;

/**
 * 登录信息，本地库中只存一条；id 为本地记录号
 */
public class Login {

    private int id;
    private int user_id;
    private String access_token;
    private String refresh_token;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getRefresh_token() { return refresh_token; }
    public void setRefresh_token(String refresh_token) { this.refresh_token = refresh_token; }
}
