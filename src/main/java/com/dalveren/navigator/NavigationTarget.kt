package com.dalveren.navigator

/**
 * Base of the data objects that pages and bridges hand each other (requests, responses); they
 * travel as JSON, so subclasses are plain data classes.
 */
abstract class NavigationTarget
