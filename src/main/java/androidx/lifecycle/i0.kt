package androidx.lifecycle

/** The short name under which the program's own view-model factory code refers to [ViewModel]. */
typealias i0 = ViewModel
