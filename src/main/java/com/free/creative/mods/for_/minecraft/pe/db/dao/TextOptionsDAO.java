/*
 * Reads TextOptions rows through ORMLite, either all of them or one by its integer id.
 * NavigationItem and TabItem use the single lookup to reload a full row from a foreign reference.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {

    public TextOptionsDAO(ConnectionSource connectionSource,
                          Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TextOptions> getAllTextOptions() throws SQLException {
        return this.queryForAll();
    }

    public TextOptions getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptions, Integer> textOptionsQueryBuilder = this.queryBuilder();

        // Compares the id column with LIKE, which for a plain integer matches just that value;
        // queryForFirst yields null when nothing matches.
        textOptionsQueryBuilder.where().like("id", id);
        PreparedQuery<TextOptions> query = textOptionsQueryBuilder.prepare();

        return this.queryForFirst(query);
    }
}
