/*
 * Enumerates the eight tab kinds, from list and contacts to media and mail.
 */
package com.free.creative.mods.for_.minecraft.pe.db.enumerations;

public enum TypeTab {
    LIST,
    CONTACTS,
    SINGLEPAGE,
    RSS,
    AUDIO,
    VIDEO,
    IMAGE,
    MAIL
}
