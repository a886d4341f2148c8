/*
 * Refund details kept as three strings (amount, consume, register_score), so any number parsing or
 * formatting is left to callers.
 */
package com.fentaren.sxy.bean;

/**
 * 退款明细：退款金额与退回的积分
 */
public class ScoreSummary {

    private String amount;
    private String consume;
    private String register_score;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getConsume() { return consume; }
    public void setConsume(String consume) { this.consume = consume; }
    public String getRegister_score() { return register_score; }
    public void setRegister_score(String register_score) { this.register_score = register_score; }
}
