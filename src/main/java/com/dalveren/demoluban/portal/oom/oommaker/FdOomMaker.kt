package com.dalveren.demoluban.portal.oom.oommaker

import com.dalveren.demoluban.portal.oom.OomTestBase

/** The out-of-memory case that opens pipes until the process runs out of file descriptors. */
class FdOomMaker : OomTestBase()
