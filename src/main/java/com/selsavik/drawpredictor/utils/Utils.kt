package com.selsavik.drawpredictor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object Utils {

    /**
     * The moment one hour from now in ISO-8601 UTC form, e.g. "2024-05-01T13:00:00Z".
     */
    fun getExpiryTime(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // Without UTC the digits would be local time while the trailing Z claims UTC.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)))
    }
}
