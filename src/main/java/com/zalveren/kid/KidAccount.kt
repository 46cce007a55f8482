package com.zalveren.kid

/**
 * KidAccount
 *
 * @property appType account platform
 * @property appName account platform name
 * @property userIdx account platform user id
 * @property email account bound email
 */
data class KidAccount(val appType: Int, val appName: String, val userIdx: String, val email: String)
