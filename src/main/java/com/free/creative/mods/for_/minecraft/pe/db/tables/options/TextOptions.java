/*
 * Pairs a text key with a display colour and font, mapped to ORMLite. The text column holds a
 * textID, not display text. getText resolves it through TextDAO against the device language on
 * every call, so a language change takes effect on the next call.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.options;

import com.free.creative.mods.for_.minecraft.pe.db.dao.TextDAO;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/**
 * A text reference with the colour and asset font it is shown in.
 */
public class TextOptions {
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_TEXT = "text";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_FONT = "font";

    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = NAME_FIELD_TEXT, dataType = DataType.STRING)
    private String text;

    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;

    public TextOptions() {
    }

    public int getID() {
        return id;
    }

    /**
     * Resolves text as a textID in the device language, then as the default text; null when
     * neither exists.
     */
    public Text getText() throws SQLException {
        TextDAO textDAO = HelperFactory.getHelper().getTextDAO();
        // For example, with text "title_main" on a device set to German, Locale gives "de". If no
        // "de" row exists for that textID, the default row is returned instead.
        Text value = textDAO.getTextByLanguage(text, Locale.getDefault().getLanguage());
        return value != null ? value : textDAO.getDefaultText(text);
    }

    /**
     * Colour and font come back as the raw stored strings, unparsed.
     */
    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }
}
