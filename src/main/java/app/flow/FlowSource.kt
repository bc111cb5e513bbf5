package app.flow

import kotlinx.coroutines.flow.Flow

/** The flows app.flow collects are kotlinx Flows of any value. */
typealias FlowSource = Flow<Any?>
