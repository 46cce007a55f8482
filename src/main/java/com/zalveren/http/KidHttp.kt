/*
 * Sends encrypted JSON POST requests for adolescent-mode operations and turns the replies into
 * AdolescentStatus values or raw JSON data. Each public suspend method builds a parameter map,
 * switches to the IO dispatcher and calls postJson. postJson adds user fields from
 * KidUtil.userInfo, AES-encrypts the serialized map, posts it, and returns the "data" object when
 * the body's "code" is 100. Encryption, transport, HTTP status and business-code failures all
 * surface as HttpException. Callers share one lazily created instance.
 */
package com.zalveren.http

import android.util.Log
import com.tg.live.util.DomainConfig
import com.zalveren.kid.KidUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class KidHttp private constructor() {

    companion object {
        /**
         * Synchronized lazy initialization runs the constructor once, even when several threads
         * read instance first.
         */
        val instance: KidHttp by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { KidHttp() }
    }

    /**
     * Reads sysSwitch and timeInterval from the top level of data, and lockStatus and timeLock
     * from its nested adolescentStatus object. optInt yields 0 for an absent key, but
     * getJSONObject throws JSONException if adolescentStatus itself is missing.
     */
    private fun parseAdolescentStatus(data: JSONObject): AdolescentStatus {
        val adolescentStatus = data.getJSONObject("adolescentStatus")
        return AdolescentStatus(
            sysSwitch = data.optInt("sysSwitch"),
            timeInterval = data.optInt("timeInterval"),
            lockStatus = adolescentStatus.optInt("lockStatus"),
            timeLock = adolescentStatus.optInt("timeLock")
        )
    }

    /**
     * @throws HttpException
     */
    @Throws(HttpException::class)
    private fun postJson(url: String, params: MutableMap<String, Any?> = mutableMapOf()): JSONObject {
        val urlPrefix = "https://service.example"
        // The app's DomainConfig sends the request to its configured host.
        val postUrl = DomainConfig.route(urlPrefix + url)
        val userInfo = KidUtil.userInfo
        // With no known user, the request carries only the caller's params, without appType,
        // useridx or timestamp.
        if (userInfo != null) {
            params["appType"] = KidUtil.userInfo?.appType
            params["useridx"] = KidUtil.userInfo?.userIdx
            params["timestamp"] = System.currentTimeMillis()
        }

        // encryptAes accepts only a 32-byte key, so a key of any other length makes the request
        // fail with code -1 before any connection is made.
        val byteArray = "AES_KEY_PLACEHOLDER_32_BYTES____".toByteArray()
        val jsonStr = JSONObject(params).toString()
        val encryptParams = encryptAes(byteArray, jsonStr.toByteArray())
            ?: throw HttpException(-1, "请求参数加密失败")
        val urlConnection = URL(postUrl).openConnection() as HttpURLConnection
        urlConnection.connectTimeout = 5000
        urlConnection.readTimeout = 5000
        urlConnection.doOutput = true
        urlConnection.doInput = true
        urlConnection.useCaches = false
        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
        // Content-Length is the ciphertext size, not the JSON length; PKCS7 padding rounds up to a
        // multiple of 16, so a 20-byte JSON string is sent as 32 bytes.
        urlConnection.setRequestProperty("Content-Length", encryptParams?.size.toString())
        try {
            urlConnection.connect()

            if ((encryptParams?.isNotEmpty())!!) {
                val oStream = urlConnection.outputStream
                oStream.write(encryptParams)
                oStream.flush()
                oStream.close()
            }

            val inputStream = urlConnection.inputStream
            val bis = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            bis.forEachLine { stringBuilder.append(it) }
            inputStream.close()
            bis.close()
            val responseText = stringBuilder.toString()

            if (KidUtil.isEnabled) {
                Log.d("kid", "$postUrl\n$responseText")
            }
            if (urlConnection.responseCode !in 200..299) {
                throw HttpException(urlConnection.responseCode, responseText)
            }
            // A 2xx body that is not JSON makes this constructor throw JSONException, which none
            // of the catch blocks below handle.
            val jsonResponse = JSONObject(responseText)
            if (!jsonResponse.has("code")) {
                throw HttpException(urlConnection.responseCode, responseText)
            }
            val code = jsonResponse.optInt("code")
            // Only code 100 counts as success; any other code is thrown together with the server's
            // msg field.
            if (code != 100) {
                throw HttpException(code = code, msg = jsonResponse.optString("msg"))
            }
            return jsonResponse.optJSONObject("data")
        } catch (e: ConnectException) {
            urlConnection.disconnect()
            throw HttpException(-1, "网络连接失败")
        } catch (e: UnknownHostException) {
            urlConnection.disconnect()
            throw HttpException(-1, "网络连接失败")
        } catch (e: IOException) {
            urlConnection.disconnect()
            throw HttpException(-1, e.toString())
        }
    }

    /**
     * @throws HttpException
     */
    suspend fun getUserStatus(): AdolescentStatus = withContext(Dispatchers.IO) {
        parseAdolescentStatus(postJson("/Adolescent/GetUserStatus"))
    }

    /**
     * @throws HttpException
     */
    suspend fun upLockStatus(type: Int, pwd: String? = null): AdolescentStatus = withContext(Dispatchers.IO) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = type
        // For type 3, no password is sent and a fixed timeNum of 5 is added instead. For other
        // types, pwd is sent only when it is non-empty.
        if (type != 3) {
            if (!pwd.isNullOrEmpty()) params["pwd"] = pwd
        }
        params["appName"] = KidUtil.userInfo?.appName
        if (type == 3) {
            params["timeNum"] = 5
        }
        params["deviceType"] = 0
        parseAdolescentStatus(postJson("/Adolescent/upLockStatus", params))
    }

    /**
     * @throws HttpException
     */
    suspend fun checkPassword(pwd: String): JSONObject = withContext(Dispatchers.IO) {
        val params = mutableMapOf<String, Any?>()
        params["pwd"] = pwd
        // Returns the unparsed "data" object from the reply.
        postJson("/Adolescent/CheckPassword", params)
    }

    /**
     * @throws HttpException
     */
    suspend fun updatePassword(pwd: String, newPwd: String): JSONObject = withContext(Dispatchers.IO) {
        val params = mutableMapOf<String, Any?>()
        params["pwd"] = pwd
        params["newPwd"] = newPwd
        postJson("/Adolescent/UpdatePassword", params)
    }

    private fun encryptAes(key: ByteArray?, data: ByteArray): ByteArray? {
        if (key == null || key.size != 32) return null
        try {
            val keySpec = SecretKeySpec(key, "AES")
            // Any exception here, such as a missing BC provider, is printed and turned into null,
            // which postJson reports as an encryption failure.
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            return cipher.doFinal(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }
}
