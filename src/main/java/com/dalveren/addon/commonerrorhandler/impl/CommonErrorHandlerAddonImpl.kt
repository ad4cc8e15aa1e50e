package com.dalveren.addon.commonerrorhandler.impl

import com.dalveren.addon.commonerrorhandler.CommonErrorHandler

/** The common error handler add-on over the app's error dialog handler. */
class CommonErrorHandlerAddonImpl(handler: ErrorDialogHandler) : CommonErrorHandler(handler)
