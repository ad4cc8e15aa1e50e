package com.dalveren.app.safemode.domain.model

/**
 * One step of a safe-mode fix: the before, execute and after lists of an ActionEntity hold these,
 * and ActionDispatcher runs each by its kind (SafeModeActions, ArrayActions).
 */
sealed class SafeModeAction
