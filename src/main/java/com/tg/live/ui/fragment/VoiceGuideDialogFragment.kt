/*
 * Shows a three-step guide overlay whose images are positioned from screen coordinates the caller
 * provides. Before the view is created, the caller passes six ints through setLocation: x/y pairs
 * for steps one, two and three. onViewCreated turns each pair into right and top margins on its
 * image. Taps on the root then move the step counter from 0 to 1 to 2, calling dismiss2() on the
 * last tap.
 */
package com.tg.live.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.charm.live.R
import com.tg.live.base.BaseDialogFragment
import com.tg.live.util.SystemUtils

class VoiceGuideDialogFragment : BaseDialogFragment() {

    private var step = 0
    /**
     * Indices 0/1 belong to step one, 2/3 to step two and 4/5 to step three; by default every
     * value is zero.
     */
    private var location = IntArray(6)
    fun setStep(s: Int) {
        step = s
    }

    fun getStep():Int{
        return step
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.newcomer_voice_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val screenWidth = SystemUtils.getScreenWidth(context)

        val step1 = requireView().findViewById<ImageView>(R.id.iv_step_1)
        val step1Params = step1.layoutParams as ConstraintLayout.LayoutParams
        // This is the gap between the target x and the right screen edge, less a 60dp offset; e.g.
        // with screenWidth 1080, x 900 and an offset of 180px, the margin is 0.
        step1Params.rightMargin = screenWidth - location[0] - SystemUtils.dpToPx(60F)
        // Places the image 60dp above the target y.
        step1Params.topMargin = location[1] - SystemUtils.dpToPx(60F)

        step1.layoutParams = step1Params

        // each tap shows the next guide step; tapping the last one closes the dialog
        view.findViewById<ConstraintLayout>(R.id.guide_root).setOnClickListener {
            // step is a field, so it keeps its value between taps and decides which image to hide
            // and which to show.
            when(getStep()){
                0->{
                    val view = requireView().findViewById<ImageView>(R.id.iv_step_1)
                    view.visibility = View.GONE
                    val view2 = requireView().findViewById<ImageView>(R.id.iv_step_2)
                    view2.visibility = View.VISIBLE
                    setStep(getStep()+1)
                }
                1->{
                    val step2View = view.findViewById<ImageView>(R.id.iv_step_2)
                    step2View.visibility = View.GONE
                    val step3View = view.findViewById<ImageView>(R.id.iv_step_3)
                    step3View.visibility = View.VISIBLE
                    setStep(getStep()+1)
                }
                2->{
                    dismiss2()
                    // Resetting to 0 means a reused instance starts again from the first step.
                    setStep(0)
                }
            }
        }


        val step2 = requireView().findViewById<ImageView>(R.id.iv_step_2)
        val step2Params = step2.layoutParams as ConstraintLayout.LayoutParams
        step2Params.rightMargin = screenWidth - location[2] - SystemUtils.dpToPx(70F)
        // Unlike steps one and three, step two sits 10dp below its target y.
        step2Params.topMargin = location[3] + SystemUtils.dpToPx(10F)

        step2.layoutParams = step2Params

        val step3 = requireView().findViewById<ImageView>(R.id.iv_step_3)
        val step3Params = step3.layoutParams as ConstraintLayout.LayoutParams
        // When x is zero, the margins from the layout file are kept for step three.
        if (location[4] != 0){
            step3Params.rightMargin = screenWidth - location[4] - SystemUtils.dpToPx(40F)
            step3Params.topMargin = location[5] - SystemUtils.dpToPx(60F)
        }

        step3.layoutParams = step3Params

    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.ActivityDialog_MainDialog)
        // The back key cannot close the dialog, so it ends only through the tap sequence.
        dialog.setCancelable(false)
        dialog.window?.run {
            SystemUtils.setTranslucentStatusBar(this)

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    /**
     * Only the array reference is stored, and it is read in onViewCreated, so this must be called
     * before the view is created.
     */
    fun setLocation(location: IntArray) {
        this.location = location
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
