/*
 * Holds one frame's drawing state: alpha, a layout rectangle, a 3x3 affine Matrix, an optional
 * clip path and a list of shape entities. Either constructor fills it, one from a protobuf
 * FrameEntity and one from a JSONObject. Both use the same defaults for missing fields: alpha 0, a
 * zero rectangle, identity transform values, no clip path and no shapes. After construction only
 * the shape list can be replaced, through a(List); the other accessors just return the fields.
 */
package com.opensource.svgaplayer.b

import android.graphics.Matrix
import com.opensource.svgaplayer.entities.SVGAPathEntity
import com.opensource.svgaplayer.entities.SVGAVideoShapeEntity
import com.opensource.svgaplayer.utils.SVGARect
import com.opensource.svgaplayer.proto.FrameEntity
import org.json.JSONObject

/**
 * 每一帧的信息
 */
class h {
    /**
     * 透明度
     */
    private var a = 0.0
    /**
     * 布局
     */
    private var b = SVGARect(0.0, 0.0, 0.0, 0.0)
    /**
     * 变换
     */
    private val c_4 = Matrix()
    /**
     * 裁剪路径
     */
    private var d: SVGAPathEntity? = null
    /**
     * shape 信息
     */
    private var e: List<SVGAVideoShapeEntity> = emptyList()

    fun a() = a

    fun b() = b

    /**
     * Returns the Matrix instance held by this frame, so any change a caller makes to it alters
     * this frame.
     */
    fun c() = c_4

    fun d() = d

    fun a(e: List<SVGAVideoShapeEntity>) {
        this.e = e
    }

    fun e() = e

    constructor(obj: FrameEntity){
        // A missing alpha yields 0.0, not 1.0.
        this.a = obj.alpha?.toDouble() ?: 0.0
        obj.layout?.let {
            this.b = SVGARect(it.x?.toDouble() ?: 0.0 ,
                it.y?.toDouble() ?: 0.0, it.width?.toDouble() ?: 0.0, it.height?.toDouble() ?: 0.0
            )
        }
        obj.transform?.let {
            val a = it.a ?: 1f
            val b = it.b ?: 0f
            val c = it.c ?: 0f
            val d = it.d ?: 1f
            val tx = it.tx ?: 0f
            val ty = it.ty ?: 0f
            // Android Matrix values are row-major. So a and d fill the scale slots, c and b the
            // skew slots, and tx and ty the translation slots. A point maps to (a·x + c·y + tx,
            // b·x + d·y + ty).
            this.c_4.setValues(floatArrayOf(a, c, tx, b, d, ty, 0f, 0f, 1f))
        }
        if (!obj.clipPath.isNullOrEmpty()) {
            this.d = SVGAPathEntity(obj.clipPath)
        }
        this.e = obj.shapes.map {
            SVGAVideoShapeEntity(it)
        }
    }
    constructor(obj: JSONObject) {
        this.a = obj.optDouble("alpha", 0.0)
        obj.optJSONObject("layout")?.let {
            this.b = SVGARect(
                it.optDouble("x", 0.0), it.optDouble("y", 0.0),
                it.optDouble("width", 0.0), it.optDouble("height", 0.0)
            )
        }
        obj.optJSONObject("transform")?.let {
            val a = it.optDouble("a", 1.0)
            val b = it.optDouble("b", 0.0)
            val c = it.optDouble("c", 0.0)
            val d = it.optDouble("d", 1.0)
            val tx = it.optDouble("tx", 0.0)
            val ty = it.optDouble("ty", 0.0)
            this.c_4.setValues(floatArrayOf(a.toFloat(), c.toFloat(), tx.toFloat(), b.toFloat(), d.toFloat(), ty.toFloat(), 0.0f, 0.0f, 1.0f))
        }
        if (!obj.optString("clipPath").isNullOrEmpty()) {
            this.d = SVGAPathEntity(obj.optString("clipPath"))
        }
        (obj.optJSONArray("shapes"))?.let { shapesArray ->
            val mutableList = mutableListOf<SVGAVideoShapeEntity>()
            (0 until shapesArray.length()).forEach { index ->
                (shapesArray.optJSONObject(index))?.let {
                    // Entries that are not JSON objects come back null from optJSONObject and are
                    // skipped.
                    mutableList.add(SVGAVideoShapeEntity(it))
                }
            }
            this.e = mutableList.toList()
        }
    }
}
