/*
 * Normalizes name, phone, email and address strings, each non-null in and out, and offers a
 * reset() hook.
 */
package com.dalveren.friendcommon.external.module;

import org.jetbrains.annotations.NotNull;

public interface ContactNormalizer {
	// contact 的正则化处理
	@NotNull
	String normalizeName(@NotNull String value);

	@NotNull
	String normalizePhone(@NotNull String value);

	@NotNull
	String normalizeEmail(@NotNull String value);

	@NotNull
	String normalizeAddress(@NotNull String value);

	void reset();
}
