package com.dalveren.dalnezo.keyboard.interfaces;

/**
 * Key events of the payment keyboards: a typed key, delete, and the confirm key.
 */
public interface KeyClickListener {
    void onInput(String label);

    void onDelete();

    void onConfirm();
}
