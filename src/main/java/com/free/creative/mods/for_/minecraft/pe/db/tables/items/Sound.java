/*
 * Maps a sound row to ORMLite. Besides the generated key it stores two strings, the idSound lookup
 * key and the value, and each one is read back through its own getter.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * A sound, found by its idSound; value is its path inside the assets.
 */
public class Sound {
    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idSound;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    public Sound() {
    }

    public String getSoundId() {
        return idSound;
    }

    public String getValue() {
        return value;
    }
}
