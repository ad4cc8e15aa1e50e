package com.dalveren.szconfigurationcenter;

/**
 * Told by ConfigParser: writeConfigFile with the raw text of a config fresh from the network, and
 * dispatchModel with each model parsed from it (type 1 push, 2 convert, 3 play, 11 configure data,
 * 12 common).
 */
public interface ConfigParserListener {
    void writeConfigFile(String content);

    void dispatchModel(Object model, int type);
}
