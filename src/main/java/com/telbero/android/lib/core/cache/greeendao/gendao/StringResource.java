package com.telbero.android.lib.core.cache.greeendao.gendao;

/** Entity of table "STRING_RESOURCE": a localized string, unique by id and localization. */
public class StringResource {
    public Long id;
    public String value;
    public String stringId;
    public String localization;

    public StringResource() {
    }

    public StringResource(Long id, String value, String stringId, String localization) {
        this.id = id;
        this.value = value;
        this.stringId = stringId;
        this.localization = localization;
    }
}
