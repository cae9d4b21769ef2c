/*
 * Looks up localized Text rows by their textID key through ORMLite, either the copy in a given
 * language or the one flagged as default. Each method builds a WHERE clause, prepares it and
 * returns the first match, or null when no row matches.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {

    public TextDAO(ConnectionSource connectionSource,
                   Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Text getDefaultText(String id) throws SQLException {
        QueryBuilder<Text, Integer> textQueryBuilder = this.queryBuilder();

        // Both conditions must hold; LIKE is used, so % or _ in id act as wildcards.
        textQueryBuilder.where().like("textID", id).and().like("default", true);
        PreparedQuery<Text> query = textQueryBuilder.prepare();

        return this.queryForFirst(query);
    }

    public Text getTextByLanguage(String id, String language) throws SQLException {
        QueryBuilder<Text, Integer> textQueryBuilder = this.queryBuilder();

        textQueryBuilder.where().like("textID", id).and().like("language", language);
        PreparedQuery<Text> query = textQueryBuilder.prepare();

        return this.queryForFirst(query);
    }
}
