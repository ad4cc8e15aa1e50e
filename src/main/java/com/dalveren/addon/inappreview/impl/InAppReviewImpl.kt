package com.dalveren.addon.inappreview.impl

import com.dalveren.addon.inappreview.InAppReview
import com.dalveren.addon.inappreview.InAppReviewAddon

/**
 * The in-app review add-on over the app's review flow.
 */
class InAppReviewImpl(review: InAppReview) : InAppReviewAddon(review)
