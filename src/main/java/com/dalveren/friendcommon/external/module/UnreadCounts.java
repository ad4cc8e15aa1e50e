/*
 * Immutable value of four int counters with field-wise equals and hashCode. totalCount is stored
 * as given and is not computed from the other three counters.
 */
package com.dalveren.friendcommon.external.module;

import org.jetbrains.annotations.NotNull;

public final class UnreadCounts {
	public final int totalCount;
	public final int unreadChatCount;
	public final int unreadStatusCount;
	public final int unreadInteractionCount;

	@NotNull
	public String toString() {
		// Output looks like "totalCount:5 unreadChatCount:2  unreadStatusCount:1
		// unreadInteractionCount:2", with two spaces before each of the last two labels.
		StringBuilder sb = (new StringBuilder()).append("totalCount:");
		sb.append(this.totalCount);
		sb.append(" unreadChatCount:");
		sb.append(this.unreadChatCount);
		sb.append("  unreadStatusCount:");
		sb.append(this.unreadStatusCount);
		sb.append("  unreadInteractionCount:");
		sb.append(this.unreadInteractionCount);

		return sb.toString();
	}

	public UnreadCounts(int totalCount, int unreadChatCount, int unreadStatusCount, int unreadInteractionCount) {
		this.totalCount = totalCount;
		this.unreadChatCount = unreadChatCount;
		this.unreadStatusCount = unreadStatusCount;
		this.unreadInteractionCount = unreadInteractionCount;
	}

	/**
	 * An identical reference returns true at once; otherwise the result is true only for another
	 * UnreadCounts whose four fields all match, and false for null or any other type.
	 */
	public boolean equals(Object object) {
		if (this != object) {
			if (object instanceof UnreadCounts) {
				UnreadCounts other = (UnreadCounts) object;
				if (this.totalCount == other.totalCount
						&& this.unreadChatCount == other.unreadChatCount
						&& this.unreadStatusCount == other.unreadStatusCount
						&& this.unreadInteractionCount == other.unreadInteractionCount) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		// The counters are combined in a multiply-by-31 chain with silent int overflow; for
		// example, counts 1, 0, 0, 0 hash to 31^3 = 29791.
		int result = this.totalCount;
		result = result * 31 + this.unreadChatCount;
		result = result * 31 + this.unreadStatusCount;
		result = result * 31 + this.unreadInteractionCount;

		return result;
	}
}
