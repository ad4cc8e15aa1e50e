package com.dalveren.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives cards through the activity's foreground dispatch: startListening turns dispatch on for
 * the given actions and technologies, and the activity hands each NFC intent to onNewIntent, which
 * keeps the tag as the current one and tells every listener.
 */
public class NfcConnection {

    public interface NfcTagListener {
        void onTagDiscovered(NfcTag tag, Intent intent);
    }

    public final Object lock = new Object();
    public Intent lastIntent;
    private NfcTag currentTag;
    private final List<NfcTagListener> listeners = new ArrayList<>();

    public NfcTag currentTag() {
        synchronized (lock) {
            return currentTag;
        }
    }

    public void startListening(Activity activity, String[] actions, String[][] techLists, NfcTagListener listener) {
        synchronized (lock) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            return;
        }
        IntentFilter[] filters = new IntentFilter[actions.length];
        for (int i = 0; i < actions.length; i++) {
            filters[i] = new IntentFilter(actions[i]);
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        adapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
    }

    public void stopListening(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

    /** Takes an intent that carries a tag; other intents are ignored. */
    public void onNewIntent(Intent intent) {
        Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        NfcTag nfcTag = new NfcTag(tag);
        List<NfcTagListener> toNotify;
        synchronized (lock) {
            lastIntent = intent;
            currentTag = nfcTag;
            toNotify = new ArrayList<>(listeners);
        }
        for (NfcTagListener listener : toNotify) {
            listener.onTagDiscovered(nfcTag, intent);
        }
    }

    public void removeListener(NfcTagListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /** Forgets the held intent and tag, so the next request waits for a new card. */
    public void reset() {
        synchronized (lock) {
            lastIntent = null;
            currentTag = null;
        }
    }
}
