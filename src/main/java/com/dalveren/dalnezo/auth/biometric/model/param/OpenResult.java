package com.dalveren.dalnezo.auth.biometric.model.param;

/** Success carries no data. */
public class OpenResult {
}
