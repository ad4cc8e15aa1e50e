package com.dalveren.demoluban.portal.oom.oommaker

import com.dalveren.demoluban.portal.oom.OomTestBase

/** The out-of-memory case that allocates 1 MB blocks slowly while holding them. */
class FastHugeOomMaker : OomTestBase()
