/*
 * Data access for GlobalOptions rows with Integer ids; its only addition is a method that reads
 * the whole table.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {
    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row in one list, which is empty rather than null when the table has no rows.
     */
    @SuppressWarnings("unchecked")
    public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
        return queryForAll();
    }
}
