package com.rentera.shared.utils

object SharedConstants {

    // the backend's address: every service provider and the image paths use it;
    // the start and the tests point it at the backend replacement they run
    var BASE_URL = "http://127.0.0.1:8089/"

    var IMAGE_URL = ""

    const val PENDING = "Pending"
    const val REJECT = "Reject"
    const val SUSPEND = "Suspend"
}
