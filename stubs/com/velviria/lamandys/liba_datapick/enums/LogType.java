package com.velviria.lamandys.liba_datapick.enums;

/**
 * Stand-in for the maker's data-pick SDK enum LogType (no file in the first commit): the kind of a
 * log record that analytics.LogPickManager builds; getLogType() is the value sent as "log_type".
 */
public enum LogType {
    TRACK("track"),
    INFO("info"),
    INFOLINK("info_link"),
    INFOUPDATE("info_update");

    private final String logType;

    LogType(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isInfo() {
        return this == INFO;
    }

    public boolean isInfo_update() {
        return this == INFOUPDATE;
    }

    public boolean isInfo_link() {
        return this == INFOLINK;
    }
}
