package com.dalveren.app.util

/** The common utility that FeatureServiceProvider builds for kinds other than 0 and 1. */
class CommonUtility
