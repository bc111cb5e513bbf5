package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** The collectors of app.flow are kotlinx FlowCollectors of any value. */
typealias FlowValueCollector = FlowCollector<Any?>
