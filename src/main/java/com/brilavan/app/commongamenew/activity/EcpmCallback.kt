/*
 * Reports the eCPM of the first video ad as a custom stat event. When EcpmSwitch is enabled, a
 * positive cached value is reported in place of the incoming one. If the cached value is not
 * positive, the incoming value (with null turned into 0) is stored in the cache for later calls.
 * After reporting, the launch flag that asked for this upload is cleared.
 */
package com.brilavan.app.commongamenew.activity

import org.json.JSONObject

import unnamed.EcpmCache
import unnamed.EcpmListener
import unnamed.EcpmSwitch
import unnamed.LaunchState
import unnamed.StatReporter
import unnamed.StringLookup

class EcpmCallback : EcpmListener {
    override fun onAdEcpm(ecpm: Int?) {
        var reportEcpm = ecpm
        if (EcpmSwitch.INSTANCE.isEnabled()) {
            var newEcpm = EcpmCache.INSTANCE.getCachedEcpm()
            if (newEcpm > 0) {
                reportEcpm = newEcpm
            } else {
                // Only the cached copy turns null into 0. reportEcpm keeps the raw value, so for a
                // null ecpm with an empty cache, JSONObject.put with null drops that key from the
                // event.
                newEcpm = ecpm ?: 0
                EcpmCache.INSTANCE.setCachedEcpm(newEcpm)
            }
        }
        val jsonData = JSONObject()
        jsonData.put(StringLookup.decode(""), StringLookup.decode(""))
        jsonData.put(StringLookup.decode(""), reportEcpm)

        StatReporter.INSTANCE.reportCustomEvent(StringLookup.decode(""), jsonData)
        // This is cleared after every report, so later checks of shouldUploadFirstVideoEcpm in
        // MainActivity read false.
        LaunchState.INSTANCE.setShouldUploadFirstVideoEcpm(false)
    }
}
