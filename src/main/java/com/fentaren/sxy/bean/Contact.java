/*
 * One phone contact with its name, pinyin and phone numbers, plus the derived letter used to group
 * it in the sidebar.
 */
package com.fentaren.sxy.bean;

import java.util.List;

/**
 * 手机通讯录联系人
 */
public class Contact {

    private String name;
    private String pinyin;
    private List<String> phones;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public List<String> getPhones() { return phones; }
    public void setPhones(List<String> phones) { this.phones = phones; }

    /** 拼音首字母（大写），不是字母时为 '#'，用于侧边栏分组 */
    public char getFirstChar() {
        // Example: pinyin "zhang" gives 'Z'; "1ab", null and "" all end up as '#'.
        char c = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
