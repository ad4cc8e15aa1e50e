/*
 * Holds one Processor as a read-only property and adds nothing else.
 */
package com.ixbevo.cybereye.recorder

import com.ixbevo.cybereye.processor.Processor

class Recorder(val processor: Processor)
