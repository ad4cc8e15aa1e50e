package com.dalveren.app.helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Writes prices for display: whole amounts with grouped thousands, and the currency's symbol as a
 * prefix. An empty or unknown currency code means the currency of the device's region.
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** The amount with grouped thousands; with withSymbol the currency's prefix and suffix too. */
    public static String formatCurrency(long amount, String currencyCode, boolean withSymbol) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
        String number = format.format(amount);
        if (!withSymbol) {
            return number;
        }
        CurrencyInfo info = getCurrencyInfo(currencyCode);
        return info.prefix + number + info.suffix;
    }

    public static CurrencyInfo getCurrencyInfo(String currencyCode) {
        Currency currency = null;
        if (currencyCode != null && !currencyCode.isEmpty()) {
            try {
                currency = Currency.getInstance(currencyCode);
            } catch (IllegalArgumentException e) {
                currency = null;
            }
        }
        if (currency == null) {
            try {
                currency = Currency.getInstance(Locale.getDefault());
            } catch (IllegalArgumentException e) {
                // A locale without a region has no currency: no symbol is shown.
                return new CurrencyInfo("", "");
            }
        }
        return new CurrencyInfo(currency.getSymbol(Locale.getDefault()), "");
    }

    /** The text written before and after an amount. */
    public static final class CurrencyInfo {
        public final String prefix;
        public final String suffix;

        public CurrencyInfo(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }
    }
}
