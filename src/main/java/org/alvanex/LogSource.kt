package org.alvanex

/** A class that logs through [logInfo] under its own tag. */
interface LogSource {
    /**
     * The runtime class, so each implementing class logs under its own tag.
     */
    val TAG: String
        get() = getTag(javaClass)
}
