/*
 * Plain bean for one named value with a client version and two dates kept as unparsed strings; its
 * accessors keep the snake_case field names.
 */
package com.veltadex.zhixing.model.bean;

public class SyncItem {
    /**
     * client_version is an int; no ordering or comparison between versions is done here.
     */
    private int client_version;
    private String item_name;
    private String item_value;
    /**
     * date_record and date_sync are held as text; no date parsing or format check is done on them.
     */
    private String date_record;
    private String date_sync;

    @Override
    public String toString() {
        // Lists every field, quoting the four strings.
        return "SyncItem{" +
                "client_version=" + client_version +
                ", item_name='" + item_name + '\'' +
                ", item_value='" + item_value + '\'' +
                ", date_record='" + date_record + '\'' +
                ", date_sync='" + date_sync + '\'' +
                '}';
    }

    public int getClient_version() {
        return client_version;
    }

    public void setClient_version(int client_version) {
        this.client_version = client_version;
    }

    public String getDate_record() {
        return date_record;
    }

    public void setDate_record(String date_record) {
        this.date_record = date_record;
    }

    public String getDate_sync() {
        return date_sync;
    }

    public void setDate_sync(String date_sync) {
        this.date_sync = date_sync;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }
}
