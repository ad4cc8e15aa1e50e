package com.dalveren.app.ui.actionbox.actionrequired;

import com.dalveren.app.domain.interactor.ActionRequiredInteractor;
import com.dalveren.app.util.Navigator;

/** The action-required list: the page navigator and its own interactor. */
public class ActionRequiredView {
    public Navigator navigator;
    public ActionRequiredInteractor interactor;
}
