/*
 * Checks a link against one case-insensitive pattern; null always gives false.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import java.util.regex.Pattern;

/**
 * Tells YouTube links apart from other video links.
 */
public class VideoUtils {

    private static final Pattern YOUTUBE_LINK = Pattern.compile(
            "(?i)(https?://)?([\\w-]+\\.)?(youtube\\.com/(watch\\?v=|embed/|v/)|youtu\\.be/)[\\w-]+.*");

    public static boolean isYoutubeLink(String link) {
        // matches() needs the whole string to fit. "youtu.be/abc" and
        // "m.youtube.com/watch?v=abc&t=1" pass; "vimeo.com/1" does not.
        return link != null && YOUTUBE_LINK.matcher(link).matches();
    }
}
