/*
 * Shows one video tab: it takes a TabItem from the constructor or, after the fragment is
 * recreated, reloads it from the database by its saved id. The tab's value is the key for a Video
 * record, whose value string is a YouTube link. That link supplies a thumbnail through a
 * regex-extracted id, and its title and description are styled from TextOptions. Tapping the
 * thumbnail or play icon starts YoutubePlayerActivity with the video's raw value string. The outer
 * layout's background comes from the tab's background type and value.
 */
package com.free.creative.mods.for_.minecraft.pe.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.creative.mods.for_.minecraft.pe.R;
import com.free.creative.mods.for_.minecraft.pe.activities.YoutubePlayerActivity;
import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Video;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

    /**
     * Bundle key for the tab id; onSaveInstanceState writes it and onCreateView reads it back when
     * the fragment was recreated without a tab.
     */
    private static final String TAG_TAB_ID = "tabId";

    /**
     * Stays null when the system recreates the fragment through the no-arg constructor, until
     * onCreateView restores it from the saved id.
     */
    private TabItem tab = null;
    private String url;
    /**
     * Thumbnails are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
     * pixel instead of 4 for ARGB_8888; the youtube drawable is shown for an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    /**
     * No-arg constructor used when the system recreates the fragment; tab is then restored from
     * saved state.
     */
    public VideoFragment(){
    }

    /**
     * Lint flags fragments with argument constructors because recreation uses the empty
     * constructor; the tab id saved in onSaveInstanceState covers that case.
     */
    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab){
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires tab to be non-null at save time, otherwise getIdTabItem throws.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    public static VideoFragment newInstance(TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores only a recreated instance that has no tab yet; a failed lookup is only printed
        // and leaves tab null.
        if(savedInstanceState!=null && tab==null){
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Inflate the layout for this fragment
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);
        // Any failure here, including a null tab or a database error, is printed and skipped, so
        // the fragment still returns its outer layout, without the video block if the lookup
        // threw.
        try {
            View videoView = inflater.inflate(R.layout.video_layout, null);
            final Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            if (video != null) {
                // A missing video or an empty value leaves the inflated video layout unfilled but
                // still added.
                if(!TextUtils.isEmpty(video.getValue())) {
                    initVideo(videoView, video);
                }
            }
            view.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "image" treats the value as a mipmap resource name, "color" parses it with
        // Color.parseColor (for example "#FF0000" gives red, while an unparseable string throws),
        // and any other type keeps the default background.
        if(!TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    /**
     * Resolves a mipmap by name at run time; getIdentifier returns 0 when no such resource exists,
     * and the fragment must be attached so getActivity is non-null.
     */
    private int getBackgroundID(String name){
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private String getYoutubeID(String ytUrl){
        String vId = null;
        Pattern pattern = Pattern
                .compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches())
            vId = matcher.group(1);
        return vId;
    }

    /**
     * When no id is found, string concatenation puts the text "null" into the thumbnail URL.
     */
    private String getYouTubeImage(String ytUrl){
        return "http://img.youtube.com/vi/" + getYoutubeID(ytUrl) + "/hqdefault.jpg";
    }

    /**
     * The thumbnail loads asynchronously while the texts and click handlers are set at once; both
     * image views open the same player.
     */
    private void initVideo(final View view, final Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()),
                icon, imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The play overlay is made visible only after a successful load; failed or
                        // cancelled loads leave its visibility as the layout set it.
                        play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
        initText((TextView) view.findViewById(R.id.videoTitle), video.getTitle());
        initText((TextView) view.findViewById(R.id.videoDescription), video.getDescription());
        url = video.getValue();
        // Each view gets its own listener holding the video's full value string, which is passed
        // on as the "youtubeID" extra.
        play.setOnClickListener(new YouTubeClick(video.getValue()));
        icon.setOnClickListener(new YouTubeClick(video.getValue()));
    }

    /**
     * Null options hide the view. Otherwise the text, an optional colour string and an optional
     * font asset path are applied. The typeface is created from assets again on each call.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(options.getText().getText());

            if(!TextUtils.isEmpty(options.getColor())){
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if(!TextUtils.isEmpty(options.getFont())){
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    /**
     * Click handler that launches YoutubePlayerActivity, carrying the string given at construction
     * under the "youtubeID" extra.
     */
    private class YouTubeClick implements View.OnClickListener {

        private final String id;

        public YouTubeClick(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra("youtubeID", id);
            startActivity(intent);
        }
    }
}
