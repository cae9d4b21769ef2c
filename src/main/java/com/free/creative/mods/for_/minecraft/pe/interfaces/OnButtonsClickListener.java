/*
 * Player control callbacks; MusicPlayer implements them and its broadcast receiver calls them.
 */
package com.free.creative.mods.for_.minecraft.pe.interfaces;

public interface OnButtonsClickListener {
    public void back();
    public void next();
    public void stopPlay();
    public void pause();
    public void startPlay();
}
