package com.dalveren.app.ui.datapoint

import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource

/**
 * The data point sources that the data point addon starts on the page's request; for now the
 * contact upload source alone.
 */
class DataPointUi(val contactSource: ContactDataPointSource)
