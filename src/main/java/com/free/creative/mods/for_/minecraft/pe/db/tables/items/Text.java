/*
 * Maps one localised string to ORMLite. Rows that share a textID hold the same text in different
 * languages, told apart by the language column and the default flag. Only the text itself is
 * exposed; lookups by key, language or default go through TextDAO.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * One translation of a textID; the row marked default is used when the device language has none.
 */
public class Text {
    public static final String NAME_FIELD_TEXT_ID = "textID";
    public static final String NAME_FIELD_DEFAULT = "default";
    public static final String NAME_FIELD_LANGUAGE = "language";
    public static final String NAME_FIELD_TEXT = "text";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TEXT_ID, dataType = DataType.STRING)
    private String textID;

    @DatabaseField(columnName = NAME_FIELD_DEFAULT, dataType = DataType.BOOLEAN)
    private boolean defaultText;

    @DatabaseField(columnName = NAME_FIELD_LANGUAGE, dataType = DataType.STRING)
    private String language;

    @DatabaseField(columnName = NAME_FIELD_TEXT, dataType = DataType.STRING)
    private String text;

    public Text() {
    }

    /**
     * Sets every column except the generated key, which the database assigns on insert.
     */
    public Text(String textID, boolean defaultText, String language, String text) {
        this.textID = textID;
        this.defaultText = defaultText;
        this.language = language;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
