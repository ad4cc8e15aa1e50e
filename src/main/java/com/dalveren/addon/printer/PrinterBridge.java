/*
 * Printing contract: startPrint begins a print from an activity, and onActivityResult turns the
 * returned request code, result code and intent into a PrintResult.
 */
package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.proto.PrintRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import org.jetbrains.annotations.NotNull;

public interface PrinterBridge {

    void startPrint(@NotNull Activity activity, @NotNull PrintRequest request);

    PrintResult onActivityResult(int requestCode, int resultCode, Intent data);

}
