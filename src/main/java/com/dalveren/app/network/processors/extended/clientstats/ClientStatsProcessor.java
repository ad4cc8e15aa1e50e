/*
 * Handles the client-stats extended command, whose response carries a client id. The id is stored
 * through a data store held by the application component. A non-blank id is also written as a
 * cookie on each configured cookie domain.
 */
package com.dalveren.app.network.processors.extended.clientstats;

import android.util.Pair;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.cookiesmanager.CookieFacade;
import com.dalveren.protocol.action.ClientStatsResponse;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ServerID;

import java.io.IOException;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ClientStatsProcessor implements ExtendedProcessor<ClientStatsResponse> {

    /**
     * Wraps the data store that the handler writes the client id into; the instance comes from the
     * application component.
     */
    public static final class ClientStatsHolder {
        @NotNull
        public final DataStore store;

        public ClientStatsHolder(@NotNull DataStore dataStore) {
            this.store = dataStore;
        }

    }

    @NotNull
    @Override
    public final Pair<String, ClientStatsResponse> parseResponse(byte[] bytes) throws IOException {
        // Null bytes are parsed with length 0. The pair's request id is the one carried in the
        // response.
        ClientStatsResponse clientStatsResponse = NetworkSerializers.wire.parseFrom(bytes, 0, bytes != null ? bytes.length : 0, ClientStatsResponse.class);
        return new Pair<>(clientStatsResponse.requestid, clientStatsResponse);
    }

    @Override
    public final void handle(final String requestId, ClientStatsResponse message) {
        ClientStatsResponse response = message;
        if (response != null) {
            ClientStatsHolder holder = ShopeeApplication.getInstance().appComponent.clientStatsHolder();
            String clientId = response.clientid;
            // The id is stored before the blank check, so a null or blank id is stored as it is.
            holder.store.setClientId(clientId);
            boolean hasClientId = true;
            if (clientId == null || StringsKt.isBlank(clientId)) {
                hasClientId = false;
            }
            if (hasClientId) {
                // One try covers the whole loop, so an exception from any domain skips the
                // remaining domains and is only logged.
                try {
                    List<String> cookieDomains = HeaderConstants.cookieDomains;
                    for (String cookieDomain : cookieDomains) {
                        CookieFacade.setCookie(cookieDomain, "SPC_CLIENTID=" + clientId);
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
            }
            // Logged even when the id is blank.
            AppLogger.log("CMD_CLIENT_STATS : response clientId = %s", clientId);
        }
    }

    @Override
    public final int getServiceId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_CLIENT_STATS.getValue();
    }

}
