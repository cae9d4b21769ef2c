/*
 * Maps a video row to ORMLite: a lookup key, the link itself in value, and foreign links to
 * TextOptions rows for its title and its description.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.items;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * A video link, found by its idVideo, with its title and description.
 */
public class Video {
    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idVideo;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    public Video() {
    }

    public String getValue() {
        return value;
    }

    public TextOptions getTitle() throws SQLException {
        // The foreign field carries only the linked row's id, so each call reloads the full
        // TextOptions through the DAO, one query per call. It returns null when no title is
        // linked.
        return this.title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
    }

    public TextOptions getDescription() throws SQLException {
        // Same reload as getTitle, for the description.
        return this.description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
    }
}
