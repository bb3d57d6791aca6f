package com.galreren.flutter_CloudStation.entity

import app.base.BaseSerializable

/**
 * 版本更新信息
 */
class AppVersionBean : BaseSerializable() {
    var msg: String? = null
    var machineCode: String? = null
    var venueId: String? = null
    var versionNo: String? = null
    var shopProvince: String? = null
    var machineType: String? = null
    var updateType: String? = null
    var updateLink: String? = null
    var updateDescription: String? = null
}
