/*
 * Supplies a TermsGroupView click listener that ignores every click.
 */
package com.dalveren.app.ui.auth2.login;

import com.ixbevo.merge_common.ui.user_terms.TermsGroupView;

public final class EmptyTermsClickListener implements TermsGroupView.TermsClickListener {

    @Override
    public final void onClick() {
        // no action
    }

}
