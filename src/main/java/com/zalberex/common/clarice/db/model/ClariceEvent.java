/*
 * Defines an ORMLite row for the clarice_event table that holds a UUID, a namespace code, a
 * source, a JSON payload, timestamps and a sending flag. Every constructor goes through the
 * private one, which assigns a fresh random UUID and the current time.
 */
package com.zalberex.common.clarice.db.model;

import com.google.gson.JsonElement;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.common.clarice.NamespaceEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

@DatabaseTable(tableName = "clarice_event")
public class ClariceEvent {

    @DatabaseField(columnName = "id", generatedId = true)
    public transient long id;
    @DatabaseField(columnName = "uuid")
    public String uuid;
    @DatabaseField(columnName = "namespace")
    public String namespace;
    @DatabaseField(columnName = "data", canBeNull = true)
    public transient String data_string;
    /**
     * This field has no column annotation, so ORMLite never stores it; only data_string is
     * persisted, in the data column.
     */
    public JsonElement data;
    @DatabaseField
    public Date created_at;
    @DatabaseField
    public String source;
    @DatabaseField
    public Date updated_at;
    @DatabaseField(columnName = "sending", canBeNull = true)
    public transient boolean sending;

    public ClariceEvent() {
        // ORMLite builds rows it reads through this constructor, then overwrites uuid and
        // created_at from the stored columns.
        this(UUID.randomUUID().toString());
    }

    public ClariceEvent(NamespaceEnum naspace, String source) {
        this(UUID.randomUUID().toString());
        this.namespace = naspace.code;
        this.source = source;
    }

    private ClariceEvent(String uuid) {
        this.uuid = uuid;
        created_at = getGMT();
    }

    public static Date getGMT() {
        // The zone does not change the epoch milliseconds, so the returned Date is simply the
        // current instant.
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return new Date(gmt.getTimeInMillis());
    }

}
