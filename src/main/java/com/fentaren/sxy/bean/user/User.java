/*
 * Holds the user account with uid and three score counters; no relation among score, registerScore
 * and abledScore is enforced here. It implements Serializable with no serialVersionUID, so the
 * runtime computes one from the class shape, and adding or changing fields changes it. id is a
 * local record number separate from uid, and DaoWrapper keys its row on the class name, not on
 * either.
 */
package com.fentaren.sxy.bean.user;

import java.io.Serializable;

/**
 * 用户信息（含积分），本地库中只存一条；id 为本地记录号
 */
public class User implements Serializable {

    private int id;
    private int uid;
    private String account;
    private int score;
    private int registerScore;
    private int abledScore;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getRegisterScore() { return registerScore; }
    public void setRegisterScore(int registerScore) { this.registerScore = registerScore; }
    public int getAbledScore() { return abledScore; }
    public void setAbledScore(int abledScore) { this.abledScore = abledScore; }
}
