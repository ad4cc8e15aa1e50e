/*
 * Final class with no members, so it holds neither state nor behaviour.
 */
package com.ixbevo.merge_common.core.login;

public final class LoginHelper {
}
