package com.zalveren.kid

/**
 * KidUser
 *
 * @property platform account platform
 * @property platformName account platform name
 * @property userId account platform user id
 * @property email account bound email
 */
data class KidUser(val platform: Int, val platformName: String, val userId: String, val email: String)
