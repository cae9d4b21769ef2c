/*
 * Holds a display name and a TypeTab category for one category tab. Both fields can be changed
 * after construction.
 */
package com.free.creative.mods.for_.minecraft.pe.models.rss;

import com.free.creative.mods.for_.minecraft.pe.db.enumerations.TypeTab;

/**
 * Класс-модель вкладок по категориям
 * */
public class Tab {

    private String name; // Название
    private TypeTab typeTab; // Тип

    /**
     * Stores both values as given, with no null check, so either field may be null.
     */
    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
