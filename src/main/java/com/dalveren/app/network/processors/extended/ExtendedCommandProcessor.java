/*
 * Dispatches extended-command payloads to per-command processors. The first two payload bytes
 * select a processor from a two-level table keyed by service id and command id. The rest of the
 * payload is parsed by that processor and handed to its handle method. Text replies are matched
 * back to the original extended-command request, so the processor for that command can be told of
 * the failure if it handles errors.
 */
package com.dalveren.app.network.processors.extended;

import android.util.Pair;
import android.util.SparseArray;

import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkInterceptorSetup;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.extended.login.LoginProcessor;
import com.dalveren.app.network.processors.spp.LogoutProcessor;
import com.dalveren.app.network.processors.spp.RegisterProcessor;
import com.dalveren.app.network.processors.spp.ShopeePayAuthLoginProcessor;
import com.dalveren.app.network.processors.spp.TokenLoginProcessor;
import com.dalveren.app.network.processors.spp.VcodeLoginProcessor;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.network.request.extended.ExtCommandRegistry;
import com.dalveren.app.network.request.extended.ExtCommandRequest;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.protocol.action.ResponseCommon;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.Arrays;

public final class ExtendedCommandProcessor extends BaseProcessor implements ResponseParser<Message> {
    public ProcessorRegistry registry;

    /**
     * Registers each command processor once. A processor reporting the same service and command
     * ids as an earlier one would replace it in the table.
     */
    public ExtendedCommandProcessor() {
        ProcessorRegistry processorRegistry = new ProcessorRegistry();
        this.registry = processorRegistry;
        processorRegistry.register(new ClientStatsProcessor());
        this.registry.register(new LoginProcessor());
        this.registry.register(new RegisterProcessor());
        this.registry.register(new BizChatArrivedProcessor());
        this.registry.register(new ShopeePayAuthLoginProcessor());
        this.registry.register(new VcodeLoginProcessor());
        this.registry.register(new TokenLoginProcessor());
        this.registry.register(new LogoutProcessor());
    }

    @Override
    public final Pair<String, Message> parseResponse(byte[] bytes) throws IOException {
        // The first two bytes carry the service id and the command id
        int serviceId = bytes[0] & 0xff;
        // Masking with 0xff reads each byte as unsigned, so a byte of -1 becomes id 255 and ids
        // range from 0 to 255. Payloads shorter than two bytes throw here.
        int commandId = bytes[1] & 0xff;
        ResponseParser find = this.registry.find(serviceId, commandId);
        if (find != null) {
            // Only the bytes after the two header bytes reach the command parser; a two-byte
            // payload gives it an empty array.
            return find.parseResponse(Arrays.copyOfRange(bytes, 2, bytes.length));
        }
        // An unknown pair yields the id UNKNOWN and a common response with error code -1, rather
        // than null.
        return new Pair<>("UNKNOWN", new ResponseCommon.Builder().errcode(-1).build());
    }

    @Override
    public final void processPayload(byte[] bytes, int i) throws IOException {
        int serviceId = bytes[0] & 0xff;
        int commandId = bytes[1] & 0xff;
        // Parsing runs before the lookup, so an unknown pair is still parsed and then dropped
        // without handling.
        Pair<String, Message> parseResponse = parseResponse(bytes);
        ExtendedProcessor find = this.registry.find(serviceId, commandId);
        if (find != null) {
            // Only non-null messages are logged, converted to JSON with the shared Gson instance;
            // handle is called either way.
            if (parseResponse.second != null) {
                String format = String.format("processExt [%s=%d (EXT)], [ServiceId=%d] \n[TcpExtResponse]=%s", new Object[]{ExtCommandRegistry.getCommandName(commandId), Integer.valueOf(commandId), Integer.valueOf(serviceId), NetworkInterceptorSetup.getGson().toJson(parseResponse.second)});
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-SppTcp: " + format, null, 6);
            }
            find.handle(parseResponse.first, parseResponse.second);
        }
    }

    @Override
    public final void processText(String requestId) {
        // Only requests still held by the request manager and built as extended commands are
        // followed up. Others are ignored here, with no fallback.
        BaseRequest request = RequestManager.getInstance().getRequest(requestId);
        if (request instanceof ExtCommandRequest) {
            ExtCommandRequest extCommandRequest = (ExtCommandRequest) request;
            int serverId = extCommandRequest.getServerId();
            int commandId = extCommandRequest.getCommandId();
            String format = String.format("onTimeout [%s=%d (EXT)], [requestId=%s]", new Object[]{ExtCommandRegistry.getCommandName(commandId), Integer.valueOf(commandId), requestId});
            SpLoggerHelper.logEvent(SpLoggerHelper.INSTANCE, "SppAuth-SppTcp: " + format);
            ExtendedProcessor find = this.registry.find(serverId, commandId);
            // Processors that do not implement RequestErrorHandler get no notice of the failure.
            if (find instanceof RequestErrorHandler) {
                ((RequestErrorHandler) find).onFailure(requestId);
            }
        }
    }

    @Override
    public final int getCommand() {
        return 255;
    }

    public static final class ProcessorRegistry {
        /**
         * The outer key is the service id and the inner key is the command id.
         */
        public SparseArray<SparseArray<ExtendedProcessor<? extends Message>>> table = new SparseArray<>();

        public final void register(ExtendedProcessor<? extends Message> extendedProcessor) {
            // The inner table for a service is created on its first registration.
            SparseArray<ExtendedProcessor<? extends Message>> sparseArray = this.table.get(extendedProcessor.getServiceId());
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                this.table.put(extendedProcessor.getServiceId(), sparseArray);
            }
            sparseArray.put(extendedProcessor.getCommandId(), extendedProcessor);
        }

        public final ExtendedProcessor<? extends Message> find(int serviceId, int commandId) {
            SparseArray<ExtendedProcessor<? extends Message>> sparseArray = this.table.get(serviceId);
            // Returns null when either the service or the command has no entry.
            if (sparseArray != null) {
                return sparseArray.get(commandId);
            }
            return null;
        }
    }
}
