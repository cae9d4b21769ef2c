/*
 * Maps a button-style row to ORMLite that holds only a generated key and its styleID string, with
 * no accessors.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * A button style, looked up by its styleID.
 */
public class ButtonStyle {
    public static final String NAME_FIELD_STYLE_ID = "styleID";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_STYLE_ID, dataType = DataType.STRING)
    private String styleID;

    public ButtonStyle() {
    }
}
