/*
 * Maps ext command ids to readable names, which ExtCommandRequest.send uses for its log line and
 * passes to NetworkSender.sendPacket. The static initializer fills the map once, when the class
 * loads, so it is ready before any getCommandName call. An unknown id gets a fallback text instead
 * of null, so callers always receive a usable label.
 */
package com.dalveren.app.network.request.extended;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class ExtCommandRegistry {
    @NotNull
    public static final ExtCommandRegistry INSTANCE = null;
    @NotNull
    public static final HashMap<Integer, String> commandNames = new HashMap<>();

    static {
        commandNames.put(1, "CMD_APPLE_LOGIN");
        commandNames.put(2, "CMD_GOOGLE_LOGIN");
        commandNames.put(3, "CMD_CLIENT_STATS");
        commandNames.put(4, "CMD_CHECK_WHATS_APP_AVAILABILTY");
        commandNames.put(5, "CMD_CHECK_CAPTCHA_V2");
        commandNames.put(6, "CMD_CART_GET_COUNT");
        commandNames.put(7, "CMD_GET_SNAPSHOT_BATCH");
        commandNames.put(8, "CMD_ACTION_GET_CONTENT_V2");
        commandNames.put(9, "CMD_TOB_TOKEN_LOGIN");
        commandNames.put(10, "CMD_TOB_LOGOUT");
        commandNames.put(11, "CMD_LKPP_LOGIN");
        commandNames.put(12, "CMD_IVS_LOGIN");
        commandNames.put(13, "CMD_BIZ_CHAT_RECV");
        commandNames.put(14, "CMD_SHOPEEPAY_VCODE_LOGIN");
        commandNames.put(15, "CMD_SHOPEEPAY_TOKEN_LOGIN");
        commandNames.put(16, "CMD_SHOPEEPAY_LOGOUT");
        commandNames.put(17, "CMD_TOKEN_LOGIN");
        commandNames.put(18, "CMD_WHATSAPP_LOGIN");
        commandNames.put(19, "CMD_BIOMETRICS_LOGIN");
        commandNames.put(20, "CMD_SHOPEEPAY_REGISTER");
        commandNames.put(21, "CMD_SHOPEEPAY_AUTH_LOGIN");
    }

    /**
     * Never returns null; get autoboxes the int id, and a missing entry gives a fallback text. For
     * example, 3 gives "CMD_CLIENT_STATS", while 99 gives "ExtCommand 99 Not supported!".
     */
    @NotNull
    public static final String getCommandName(int commandId) {
        String commandName = commandNames.get(commandId);
        if (commandName == null) {
            return "ExtCommand " + commandId + " Not supported!";
        }
        return commandName;
    }
}
