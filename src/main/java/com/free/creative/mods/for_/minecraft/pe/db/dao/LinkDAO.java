/*
 * Data access for Link rows keyed by Integer id; it adds a single method that reads every row of
 * the table.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Link;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class LinkDAO extends BaseDaoImpl<Link, Integer> {

    public LinkDAO(ConnectionSource connectionSource, Class<Link> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @SuppressWarnings("unchecked")
    public List<Link> getAllLinks() throws SQLException {
        return queryForAll();
    }
}
