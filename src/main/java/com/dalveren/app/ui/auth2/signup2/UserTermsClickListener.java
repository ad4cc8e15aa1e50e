/*
 * Terms click listener whose onClick ignores every click.
 */
package com.dalveren.app.ui.auth2.signup2;

import com.ixbevo.merge_common.ui.user_terms.TermsGroupView;

public final class UserTermsClickListener implements TermsGroupView.TermsClickListener {
    @Override
    public final void onClick() {
    }
}
