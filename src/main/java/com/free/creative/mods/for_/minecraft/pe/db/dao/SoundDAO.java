/*
 * Data access for Sound rows. It can read the whole table or look up one sound by its idSound
 * text.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {
    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @SuppressWarnings("unchecked")
    public List<Sound> getAllSounds() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches idSound with LIKE, so the match ignores ASCII case and % or _ in idDB act as
     * wildcards. Returns the first matching row, or null when there is none.
     */
    public Sound getSound(String idDB) throws SQLException {
        QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idSound", idDB);
        PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
