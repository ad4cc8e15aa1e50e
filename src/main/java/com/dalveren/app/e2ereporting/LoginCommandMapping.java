/*
 * Keeps a static table from login-related command keys to source labels, filled once when the
 * class loads. The account-exists command is keyed by its raw value; the rest are extended sub
 * commands packed by buildCommandKey.
 */
package com.dalveren.app.e2ereporting;

import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ServerID;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class LoginCommandMapping {
    @NotNull
    public static final HashMap<Integer, String> commandSourceMap = new HashMap<>();
    @NotNull
    public static final LoginCommandMapping INSTANCE = new LoginCommandMapping();

    // Combines the long-command id and the core ext server id with the sub command
    public final int buildCommandKey(int subCmd) {
        // The command value goes into bits 16 and up, the server id into bits 8 to 15 and the sub
        // command into the low byte, so values 1, 2 and 3 give 0x010203.
        int cmdBase = Command.CMD_LONG_CMD.getValue() << 16;
        int serverId = ServerID.CORE_SERVER_EXT.getValue() << 8;
        return subCmd | (cmdBase | serverId);
    }

    static {
        // Static initializers run in source order, so INSTANCE is already set here; moving this
        // block above that field would make these calls throw a NullPointerException.
        commandSourceMap.put(Command.CMD_ACCOUNT_EXIST.getValue(), "signup");
        commandSourceMap.put(INSTANCE.buildCommandKey(CommandExt.CMD_SHOPEEPAY_TOKEN_LOGIN.getValue()), "auto_login");
        commandSourceMap.put(INSTANCE.buildCommandKey(CommandExt.CMD_SHOPEEPAY_AUTH_LOGIN.getValue()), "shopee_login");
        commandSourceMap.put(INSTANCE.buildCommandKey(CommandExt.CMD_SHOPEEPAY_VCODE_LOGIN.getValue()), "sms_login,signup");
        commandSourceMap.put(INSTANCE.buildCommandKey(CommandExt.CMD_SHOPEEPAY_REGISTER.getValue()), "sms_login,signup");
        commandSourceMap.put(INSTANCE.buildCommandKey(CommandExt.CMD_IVS_LOGIN.getValue()), "IVS");
    }

}
