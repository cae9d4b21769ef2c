/*
 * Data access for Screen rows. It can read the whole table or look up one screen by its idScreen
 * text.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {
    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @SuppressWarnings("unchecked")
    public List<Screen> getAllScreens() throws SQLException {
        return queryForAll();
    }

    /**
     * LIKE without wildcards gives a whole-value match that ignores ASCII case in SQLite. If
     * several rows match, only the first returned by the database is given; if none match, the
     * result is null.
     */
    public Screen getScreen(String idDB) throws SQLException {
        QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idScreen", idDB);
        PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
