/*
 * Reads Video rows through ORMLite, either every row or the first whose idVideo column matches a
 * string key.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {

    public VideoDAO(ConnectionSource connectionSource,
                        Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException {
        return this.queryForAll();
    }

    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> videoQueryBuilder = this.queryBuilder();

        // Filters on the string idVideo column rather than the DAO's Integer key, using LIKE, so %
        // or _ in id act as wildcards; no match returns null.
        videoQueryBuilder.where().like("idVideo", id);
        PreparedQuery<Video> query = videoQueryBuilder.prepare();

        return this.queryForFirst(query);
    }
}
