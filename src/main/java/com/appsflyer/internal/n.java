package com.appsflyer.internal;

import com.dalveren.app.react.modules.app.qrcode.DispatchTask;
import com.dalveren.app.react.modules.app.qrcode.QrCodeScanner;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A task handed to an executor: which job it runs is picked by the int it is made with.
 * 2: scans the image at the request's url (b) with the scanner (a) and resolves the bridge
 * callback (c) with the codes found, an empty list when the image can't be loaded.
 */
public final class n implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int d;

    public n(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (d) {
            case 2: {
                QrCodeScanner scanner = (QrCodeScanner) a;
                QRCodeExtractorRequest request = (QRCodeExtractorRequest) b;
                BridgeCallback<DataResponse<QRCodeExtractorResponse>> callback =
                        (BridgeCallback<DataResponse<QRCodeExtractorResponse>>) c;
                Function1<List<String>, Unit> onCodes = codes -> {
                    callback.resolve(DataResponse.success(new QRCodeExtractorResponse(codes)));
                    return Unit.INSTANCE;
                };
                new DispatchTask(scanner, request.getUrl(), onCodes, 0).run();
                return;
            }
            default:
                throw new IllegalStateException("no task " + d);
        }
    }
}
