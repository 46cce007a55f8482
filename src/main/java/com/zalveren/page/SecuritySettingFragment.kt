/*
 * Shows one row each for camera, storage, microphone and fine location access, each with a title,
 * a status text and an underlined link. The intro text and every title are filled with the name
 * passed to newInstance. A status shows the security_open string when its permission is granted
 * and security_setting otherwise; it is computed once in onViewCreated, so it does not refresh
 * until the view is recreated. Clicks go to a SecuritySettingListener: each link reports its row
 * index and every status text asks to open settings.
 */
package com.zalveren.page

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.tg.page.R
import com.zalveren.page.base.BaseFragment

class SecuritySettingFragment : BaseFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(name: String): SecuritySettingFragment {
            val bundle = Bundle()
            val fragment = SecuritySettingFragment()
            fragment.arguments = bundle
            // Writes into the same bundle assigned on the line above, storing the name under the
            // key read back in onViewCreated.
            fragment.arguments?.putString("name", name)
            return fragment
        }
    }

    private var cameraSetText: TextView? = null
    private var photoSetText: TextView? = null
    private var micSetText: TextView? = null
    private var positionSetText: TextView? = null

    private var cameraLink: TextView? = null
    private var photoLink: TextView? = null
    private var micLink: TextView? = null
    private var positionLink: TextView? = null

    private var cameraTitle: TextView? = null
    private var photoTitle: TextView? = null
    private var micTitle: TextView? = null
    private var positionTitle: TextView? = null

    /**
     * Being lateinit, it makes any click before setListener throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: SecuritySettingListener

    override fun getLayoutId(): Int {
        return R.layout.fragment_security_setting
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Null when the arguments lack the key, as when the fragment is created without
        // newInstance.
        val barName = arguments?.getString("name")
        view.findViewById<TextView>(R.id.tv_content).text =
            getString(R.string.security_content, barName)
        cameraSetText = view.findViewById(R.id.tv_set_camera)
        cameraLink = view.findViewById(R.id.tv_link_camera)
        cameraTitle = view.findViewById(R.id.tv_title_camera)

        cameraLink?.setOnClickListener(this)
        cameraSetText?.setOnClickListener(this)
        cameraTitle?.text = getString(R.string.security_camera, barName)
        // Assigning flags replaces every other paint flag, so only the underline stays set; the
        // same holds for the other three links.
        cameraLink?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG;

        photoSetText = view.findViewById(R.id.tv_set_photo)
        photoLink = view.findViewById(R.id.tv_link_photo)
        photoTitle = view.findViewById(R.id.tv_title_photo)

        photoLink?.setOnClickListener(this)
        photoSetText?.setOnClickListener(this)
        photoTitle?.text = getString(R.string.security_photo, barName)
        photoLink?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG;

        micSetText = view.findViewById(R.id.tv_set_mic)
        micLink = view.findViewById(R.id.tv_link_mic)
        micTitle = view.findViewById(R.id.tv_title_mic)

        micLink?.setOnClickListener(this)
        micSetText?.setOnClickListener(this)
        micTitle?.text = getString(R.string.security_mic, barName)
        micLink?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG;

        positionSetText = view.findViewById(R.id.tv_set_position)
        positionLink = view.findViewById(R.id.tv_link_position)
        positionTitle = view.findViewById(R.id.tv_title_position)

        positionLink?.setOnClickListener(this)
        positionSetText?.setOnClickListener(this)
        positionTitle?.text = getString(R.string.security_position, barName)
        positionLink?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG;

        cameraSetText?.text = getPermissionText(Manifest.permission.CAMERA)
        photoSetText?.text = getPermissionText(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        micSetText?.text = getPermissionText(Manifest.permission.RECORD_AUDIO)
        positionSetText?.text = getPermissionText(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Indexes 0 to 3 follow the row order camera, photo, mic, position, and the listener
            // must map them the same way.
            R.id.tv_link_camera -> mListener.onLinkClicked(0)
            R.id.tv_link_photo -> mListener.onLinkClicked(1)
            R.id.tv_link_mic -> mListener.onLinkClicked(2)
            R.id.tv_link_position -> mListener.onLinkClicked(3)
            // All four status texts trigger the same action, whichever permission they show.
            R.id.tv_set_camera, R.id.tv_set_photo, R.id.tv_set_mic, R.id.tv_set_position -> mListener.onOpenSettings()

        }
    }

    fun setListener(listener: SecuritySettingListener) {
        this.mListener = listener
    }

    private fun getPermissionText(permission: String): String {
        // activity is null when the fragment is detached, and the check then reports the
        // permission as not granted.
        return if (isPermissionGranted(activity, permission)) getString(R.string.security_open) else getString(
            R.string.security_setting
        )
    }


    /**
     * Below API 23 permissions are granted at install, so this returns true without asking the
     * system; from 23 on, a null context yields false.
     */
    fun isPermissionGranted(context: Context?, perm: String) = if (Build.VERSION.SDK_INT < 23) true else
        context != null && ContextCompat.checkSelfPermission(
            context,
            perm
        ) == PackageManager.PERMISSION_GRANTED

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
