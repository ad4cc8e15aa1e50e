package com.dalveren.addon.printer.impl

import com.dalveren.addon.printer.PrinterAddon
import com.dalveren.addon.printer.PrinterBridge

/**
 * Android implementation of Printer
 */
class ProviderPrinter(provider: PrinterBridge) : PrinterAddon(provider)
