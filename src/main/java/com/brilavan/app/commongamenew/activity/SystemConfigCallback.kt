/*
 * Parses the system-config reply. When the code is 200, it reads the data field, which is itself a
 * JSON string, and stores a recovery minute in GameUrlConfig.
 */
package com.brilavan.app.commongamenew.activity

import org.json.JSONObject

import unnamed.GameUrlConfig
import unnamed.JsonCallback
import unnamed.StringLookup

class SystemConfigCallback : JsonCallback {
    override fun callback(responseData: JSONObject) {
        val code = responseData.optInt(StringLookup.decode(""), -1)
        if (code == 200) {
            val response = JSONObject(responseData.optString(StringLookup.decode("")))
            val data = response.optJSONObject(StringLookup.decode(""))
            // A missing data object gives -1, while an object without the key gives optInt's
            // default of 0.
            val recoveryMinute = data?.optInt(StringLookup.decode("")) ?: -1
            GameUrlConfig.INSTANCE.setRecoveryMinute(recoveryMinute)
        }
    }

}
