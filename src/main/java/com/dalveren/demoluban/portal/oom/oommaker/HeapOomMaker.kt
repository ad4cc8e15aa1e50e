package com.dalveren.demoluban.portal.oom.oommaker

import com.dalveren.demoluban.portal.oom.OomTestBase

/** The out-of-memory case that allocates until the Java heap is exhausted. */
class HeapOomMaker : OomTestBase()
