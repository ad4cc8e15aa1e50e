package com.dalveren.react.modules.imageview.text

import com.dalveren.core.context.BaseContext
import com.facebook.react.views.text.frescosupport.FrescoBasedReactTextInlineImageViewManager

/**
 * The app's manager of images inline in React text ("RCTTextInlineImage"): registered after the
 * core package, it takes that name over, so inline images load with the React core's module
 * context as Fresco's caller context, as RNImageViewManager's images do.
 */
class ShopeeBasedReactTextInlineImageViewManager(baseContext: BaseContext) :
    FrescoBasedReactTextInlineImageViewManager(null, baseContext)
