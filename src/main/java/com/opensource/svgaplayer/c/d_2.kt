package com.opensource.svgaplayer.c

import android.widget.ImageView

/**
 * 用于 ImageView 的 Matrix 黑魔法 缩小放大的时候的处理 目前矩阵计算是从中间开始等比缩放的
 */
class d_2 {

    /**
     * x 轴偏移量
     */
    private var a: Float = 0f

    /**
     * y 轴偏移量
     */
    private var b: Float = 0f

    /**
     * 缩放比例
     */
    private var c_4: Float = 1f

    /**
     * Y scale. It equals c_4 except under FIT_XY, where the two axes scale independently.
     */
    private var d: Float = 1f

    /**
     * 等比缩放比
     */
    private var e: Float = 1f

    /**
     * 是否按宽度缩放
     */
    private var f = false

    fun a() = a

    fun b() = b

    fun c() = c_4

    fun d() = d

    /**
     * Returns flag f, which is true when scaling follows the width. It does not return field e.
     */
    fun e() = f

    /**
     * 重置为初始状态
     */
    private fun f() {
        // Each branch sets only the values it needs, so the rest must start from the identity:
        // offsets 0 and scales 1.
        this.a = 0f
        this.b = 0f
        this.c_4 = 1f
        this.d = 1f
        this.e = 1f
        this.f = false
    }

    /**
     * 开启 scale 模式对应的缩放信息
     * @param viewWidth ImageView 宽度
     * @param viewHeight ImageView 高度
     * @param imageWidth 视频的宽度
     * @param imageHeight 视频的高度
     * @param scaleType [ImageView.ScaleType]
     */
    fun a(
        viewWidth: Float, viewHeight: Float, imageWidth: Float, imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // This returns before the reset, so a zero size keeps the previous result and avoids
        // dividing by zero.
        if (viewWidth == 0f || // ImageView 宽度为0
            viewHeight == 0f || // ImageView 高度为0
            imageWidth == 0f || // 视频宽度为0
            imageHeight == 0f // 视频高度为0
        ) {
            return
        }
        // 还原为初始状态
        f()
        // Centering offset without scaling. For example, view 400 and image 200 give 100. A larger
        // image gives a negative offset.
        val baseOffsetX = (viewWidth - imageWidth) / 2
        val baseOffsetY = (viewHeight - imageHeight) / 2
        val originAspectRatio = imageWidth / imageHeight
        val imageViewAspectRatio = viewWidth / viewHeight
        // 高度缩放比例
        val scaleYRatio = viewHeight / imageHeight
        // 宽度缩放比例
        val scaleXRatio = viewWidth / imageWidth
        // 原理 : 原始宽高比例，按照ImageView进行缩放，需要缩放到的宽高的区域为：1. 按照高度对齐   2. 按照宽度对齐  （或者是重合（需要缩放的时候判断下，==,>,<之间））
        // 然后计算偏移量
        // 1. 先确定是哪种类型的缩放方式
        // 2. 再确定 x,y 偏移量和 x,y 的缩放比例
        // Scaling behavior。
        when (scaleType) {
            // ImageView's center， ignoring aspect ratio.  AKA CENTER
            ImageView.ScaleType.CENTER -> {
                this.a = baseOffsetX
                this.b = baseOffsetY
            }
            // Uniform centered scale, larger dimension fits and center-crops.  AKA CENTER_CROP
            ImageView.ScaleType.CENTER_CROP -> {
                // 按照高度缩放（避免空缺）
                if (originAspectRatio > imageViewAspectRatio) {
                    // The image is relatively wider than the view, so matching the height makes
                    // the width overflow. For example, view 400x400 and image 800x400 give scale
                    // 1, drawn width 800 and a = -200.
                    this.e = scaleYRatio
                    this.f = false
                    this.c_4 = scaleYRatio
                    this.d = scaleYRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawWidth = imageWidth * scaleYRatio
                    this.a = (viewWidth - finalDrawWidth) / 2
                } else { // 按照宽度缩放（避免空缺）
                    this.e = scaleXRatio
                    this.f = true
                    this.c_4 = scaleXRatio
                    this.d = scaleXRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawHeight = imageHeight * scaleXRatio
                    this.b = (viewHeight - finalDrawHeight) / 2
                }
            }
            // Uniform scale, smaller dimension fits and other is cropped.  AKA CENTER_INSIDE
            ImageView.ScaleType.CENTER_INSIDE -> {
                // 视频比ImageView小的情况，相当于 scaleType = center
                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                    // Both sides must be strictly smaller. An equal side goes to the scaling
                    // branch, even if its ratio is 1.
                    this.a = baseOffsetX
                    this.b = baseOffsetY
                } else { // 视频比ImageView大的情况
                    // 此时的处理和 CENTE_CROP 刚好相反
                    // 按照宽度缩放（剩余可能有空余）
                    if (originAspectRatio > imageViewAspectRatio) {
                        // Fitting the width leaves a vertical gap. For example, view 400x400 and
                        // image 800x400 give scale 0.5, drawn height 200 and b = 100.
                        this.e = scaleXRatio
                        this.f = true
                        this.c_4 = scaleXRatio
                        this.d = scaleXRatio
                        // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                        val finalDrawHeight = imageHeight * scaleXRatio
                        this.b = (viewHeight - finalDrawHeight) / 2
                    } else { // 按照高度缩放（剩余可能有空余）
                        this.e = scaleYRatio
                        this.f = false
                        this.c_4 = scaleYRatio
                        this.d = scaleYRatio
                        // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                        val finalDrawWidth = imageWidth * scaleYRatio
                        this.a = (viewWidth - finalDrawWidth) / 2
                    }
                }
            }
            // Compute a scale that will maintain original aspect ratio, mapping image so larger dimension end matches corresponding
            //  edge of view, other edge letterboxed (空缺部分).  AKA FIT_CENTER
            ImageView.ScaleType.FIT_CENTER -> {
                // 此时的处理和 CENTE_CROP 刚好相反
                // 按照宽度缩放（必然有空余）
                if (originAspectRatio > imageViewAspectRatio) {
                    // This is the same as the CENTER_INSIDE scaling, but it applies even when the
                    // image is smaller than the view, so the image can be scaled up.
                    this.e = scaleXRatio
                    this.f = true
                    this.c_4 = scaleXRatio
                    this.d = scaleXRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawHeight = imageHeight * scaleXRatio
                    this.b = (viewHeight - finalDrawHeight) / 2
                } else { // 按照高度缩放（必然有空余）
                    this.e = scaleYRatio
                    this.f = false
                    this.c_4 = scaleYRatio
                    this.d = scaleYRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawWidth = imageWidth * scaleYRatio
                    this.a = (viewWidth - finalDrawWidth) / 2
                }
            }
            // Compute a scale that will maintain original aspect ratio, mapping image so larger dimension begin matches corresponding edge of view, other edge letterboxed.  AKA FIT_START
            ImageView.ScaleType.FIT_START -> {
                // 按照宽度缩放（必然有空余）
                if (originAspectRatio > imageViewAspectRatio) {
                    // No offset is set, so the reset zeros pin the image to the top-left.
                    this.e = scaleXRatio
                    this.f = true
                    this.c_4 = scaleXRatio
                    this.d = scaleXRatio
                } else { // 按照高度缩放（必然有空余）
                    this.e = scaleYRatio
                    this.f = false
                    this.c_4 = scaleYRatio
                    this.d = scaleYRatio
                }
            }
            // Compute a scale that will maintain original aspect ratio, mapping image so larger dimension end matches corresponding edge of view, other edge letterboxed. AKA FIT_END
            ImageView.ScaleType.FIT_END -> {
                // 按照宽度缩放（必然有空余）
                if (originAspectRatio > imageViewAspectRatio) {
                    this.e = scaleXRatio
                    this.f = true
                    this.c_4 = scaleXRatio
                    this.d = scaleXRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawHeight = imageHeight * scaleXRatio
                    // The whole leftover height becomes the offset, which pushes the image to the
                    // bottom edge.
                    this.b = viewHeight - finalDrawHeight
                } else { // 按照高度缩放（必然有空余）
                    this.e = scaleYRatio
                    this.f = false
                    this.c_4 = scaleYRatio
                    this.d = scaleYRatio
                    // 缩放完成之后有剩余（倒过来思考，原始图像按照等比缩放回原来的大小是多少？）
                    val finalDrawWidth = imageWidth * scaleYRatio
                    // The whole leftover width becomes the offset, which pushes the image to the
                    // right edge.
                    this.a = viewWidth - finalDrawWidth
                }
            }
            // Scale in X and Y independently, so that src matches dst exactly.  This may change the aspect ratio of the src.  AKA FIT_XY
            ImageView.ScaleType.FIT_XY -> {
                // 等比缩放比取宽高缩放比例中较大的一个
                if (scaleXRatio > scaleYRatio) {
                    this.e = scaleXRatio
                    this.f = true
                } else {
                    this.e = scaleYRatio
                    this.f = false
                }
                // The axes scale separately. e keeps the larger ratio and f records which one it
                // is. For example, view 400x200 and image 200x200 give e = 2 and f = true.
                this.c_4 = scaleXRatio
                this.d = scaleYRatio
            }
            else -> { // 对应的就是 Matrix  这时候按宽度等比缩放
                // Any other scale type scales uniformly by width, with zero offsets.
                this.e = scaleXRatio
                this.f = true
                this.c_4 = scaleXRatio
                this.d = scaleXRatio
            }
        }
    }

}
