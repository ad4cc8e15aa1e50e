/*
 * Picks one help URL when the class is initialised, based on the region reported by EnvUtils, and
 * exposes it as the constant helpUrl. The checks run in order isIdRegion, isThRegion, isVnRegion,
 * isMyRegion, and the first match wins. The isIdRegion branch and the fallback for any other
 * region give the same URL.
 */
package com.ixbevo.merge_common.ccms2;

import com.ixbevo.merge_common.utils.EnvUtils;

import org.jetbrains.annotations.NotNull;

public final class CcmsHelpUrls {
    @NotNull
    public static final CcmsHelpUrls.Companion instance = new CcmsHelpUrls.Companion();
    @NotNull
    public static final String helpUrl;

    static {
        String str;
        if (!EnvUtils.isIdRegion()) {
            if (EnvUtils.isThRegion()) {
                str = "https://help-th.example/portal/100";
            } else if (EnvUtils.isVnRegion()) {
                str = "https://help-vn.example/portal/100";
            } else if (EnvUtils.isMyRegion()) {
                str = "https://help-my.example/portal/13";
            } else {
                str = "https://help-id.example/portal/11/category/17089-Mengenai-Akun?source=11&page=1";
            }
        } else {
            str = "https://help-id.example/portal/11/category/17089-Mengenai-Akun?source=11&page=1";
        }
        helpUrl = str;
    }

    /**
     * Holds no members; the instance field above only gives access through an object.
     */
    public static final class Companion {
    }
}
