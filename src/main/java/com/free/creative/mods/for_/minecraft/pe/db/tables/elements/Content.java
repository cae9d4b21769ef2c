/*
 * Maps a styled piece of content to a table row through ORMLite annotations and turns its stored
 * value into displayable Text. When the type is "text", value is a key resolved through the
 * helper's TextDAO, first for the device language, then for the default row, and finally wrapped
 * as-is. Any other type is wrapped as-is straight away. PageContent and TabItemContent inherit
 * these columns and add a foreign key to their owner.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.elements;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

public class Content {
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * Selects how getValue treats value. Only the exact string "text" triggers a lookup, and type
     * must not be null when getValue runs.
     */
    @DatabaseField(columnName = Content.NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    @DatabaseField(columnName = Content.NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = Content.NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = Content.NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    @DatabaseField(columnName = Content.NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    public Content() {
    }

    public Content(String type, String value, String font, String color, int size, String style) {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId() {
        return Id;
    }

    public Text getValue() {
        Text value;
        if (type.equals("text")) {
            value = null;
            try {
                // Locale.getDefault().getLanguage() gives a code such as "fr", so a French device
                // searches for the row with this key and language "fr". A SQLException is only
                // printed, which leaves value null so the default lookup still runs.
                value = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.value, Locale.getDefault().getLanguage());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (value == null) {
                try {
                    value = HelperFactory.getHelper().getTextDAO().getDefaultText(this.value);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // With no localized or default row, the key itself is carried in a new unsaved
                // Text, so this method never returns null.
                if (value == null)
                    value = new Text("", false, "", this.value);
            }
        } else
            value = new Text("", false, "", this.value);

        return value;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getFont() {
        return font;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }
}
