package com.dalveren.dalnezo.common.ui.model

/** The result a screen hands back to its caller when it ends, posted on its result live data. */
class ResultState
