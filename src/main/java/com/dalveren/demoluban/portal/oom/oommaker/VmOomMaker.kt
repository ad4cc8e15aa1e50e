package com.dalveren.demoluban.portal.oom.oommaker

import com.dalveren.demoluban.portal.oom.OomTestBase

/** The out-of-memory case that allocates until the process memory is exhausted. */
class VmOomMaker : OomTestBase()
