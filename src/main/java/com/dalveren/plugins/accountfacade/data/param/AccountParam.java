/*
 * Account request parameter that adds nothing to its base type.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.dalveren.plugins.accountfacade.utils.BaseParam;

public final class AccountParam extends BaseParam {
    public AccountParam() {
        super();
    }
}
