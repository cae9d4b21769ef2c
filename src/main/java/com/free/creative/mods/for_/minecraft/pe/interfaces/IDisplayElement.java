/*
 * Single-method contract for objects that can display their element.
 */
package com.free.creative.mods.for_.minecraft.pe.interfaces;

public interface IDisplayElement {
    public void displayElement();
}
