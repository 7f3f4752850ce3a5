/*
 * Holds the current user's data as given by the host. All values are set once in the constructor
 * and only read afterwards, since there are no setters. The birthday stays the raw string, in
 * whichever of the two formats was given. Gender stays the raw int.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 当前测算用户：姓名、性别（1为男）、生日（yyyyMMddHH 或 yyyyMMdd）、是否确定时辰、是否示例用户。
 */
public class JieYiClientData {
    private String name;
    private int gender;
    private String birthday;
    private boolean isExactHour;
    private boolean isExample;

    public JieYiClientData(String name, int gender, String birthday, boolean isExactHour, boolean isExample) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.isExactHour = isExactHour;
        this.isExample = isExample;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean getIsExactHour() {
        return isExactHour;
    }

    public boolean getIsExample() {
        return isExample;
    }
}
