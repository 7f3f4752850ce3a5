package com.qiyukf.unicorn.api;

import java.util.List;

/**
 * Stand-in for the NetEase Qiyu customer-service SDK's consultation source (not served): where a
 * consultation comes from (page address, title, custom text), its FAQ group and quick entries.
 */
public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public long faqGroupId;
    public List<Object> quickEntryList;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
