/*
 * Holds a journal entry's author, title, body and date as strings. journaldate has only a getter,
 * so its value comes from the JSON, while the other three can also be set.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A ranger's patrol journal entry. Filled by Gson, so the field names are the JSON keys.
 */
public class JournalEntity implements Serializable {

    /**
     * A fixed serialization version keeps a passed entry readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String rangerName;
    private String title;
    private String content;
    private String journaldate;

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJournaldate() {
        return journaldate;
    }

}
