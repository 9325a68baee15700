/*
 * Serves as the callback for the ad-config request, and its callback method ignores whatever data
 * it receives.
 */
package com.brilavan.app.commongamenew.activity

import com.relax.game.data.bean.BaseData

import unnamed.DataCallback

class AdConfigCallback : DataCallback {

    override fun callback(data: BaseData?) {
    }

}
