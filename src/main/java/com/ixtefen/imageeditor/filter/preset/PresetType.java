package com.ixtefen.imageeditor.filter.preset;

/** The image editor's filter presets, in the order the preset toolbar lists them (NONE = original). */
public enum PresetType {
    NONE,
    CANTATA,
    HOMOPHONY,
    CHORALE,
    ETUDE,
    FUGUE,
    MARCH,
    NOCTURNE,
    OPERA,
    OVERTURE,
    SERENADE,
    SYMPHONY,
    RHAPSODY,
    PRELUDE
}
