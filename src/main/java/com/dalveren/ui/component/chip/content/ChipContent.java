package com.dalveren.ui.component.chip.content;

/** What a dropdown chip shows when opened; the chip keeps one and never calls into it. */
public interface ChipContent {
}
