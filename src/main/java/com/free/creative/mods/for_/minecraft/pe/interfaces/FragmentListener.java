/*
 * Callback for swapping the shown fragment by id, back-stack flag, title and background.
 */
package com.free.creative.mods.for_.minecraft.pe.interfaces;

public interface FragmentListener {
    public void changeFragment(final String id, boolean addToBackStack, final String title, String bg);
}
