/*
 * Interactor that, when run, resolves FriendOperationsApi through ServiceRouter with the
 * application's module context and asks it to update relation info; the network event bus is only
 * handed to BaseInteractor.
 */
package com.dalveren.app.util.friends;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi;

import org.jetbrains.annotations.NotNull;

public final class UpdateRelationInfoInteractor extends BaseInteractor {
    @Override
    @NotNull
    public final String getName() {
        return "UpdateRelationInfoInteractor";
    }

    public UpdateRelationInfoInteractor(@NotNull NetworkEventBus networkEventBus) {
        super(networkEventBus);
    }

    @Override
    public final void run() {
        FriendOperationsApi friendOperationsApi = (FriendOperationsApi) ServiceRouter.INSTANCE.getService(ShopeeApplication.getInstance().moduleContext, FriendOperationsApi.class);
        // If the lookup returns null, run ends without doing anything and reports no error.
        if (friendOperationsApi != null) {
            friendOperationsApi.updateRelationInfo();
        }
    }
}
