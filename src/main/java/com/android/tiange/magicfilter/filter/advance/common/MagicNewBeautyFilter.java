/*
 * Renders a beauty effect using a fixed pass-through vertex shader and one of two fragment shaders
 * from raw resources, chosen by MagicFilterParam.mGPUPower when the filter is built. onInit looks
 * up uniform locations, onInitialized pushes the starting values, and each setter stores its raw
 * value in a field and writes a derived value to its uniform. Only singleStepOffset and params are
 * used on both paths. The other uniforms are looked up and written only when mGPUPower equals 1,
 * and every setter for them checks mGPUPower again on each call and returns early otherwise,
 * leaving the field unchanged.
 */
package com.android.tiange.magicfilter.filter.advance.common;

import android.content.Context;
import android.opengl.GLES20;

import com.android.tiange.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.android.tiange.magicfilter.filter.helper.MagicFilterParam;
import com.android.tiange.magicfilter.utils.OpenGLUtils;
import com.tg.resources.R;

/**
 * 单纯的美颜算法实现
 */

public class MagicNewBeautyFilter extends GPUImageFilter {

    //亮度
    private float brightness;
    private float rosy;//红润
    private float saturation;//饱和度
    private float temperature;//色温
    private float tint;//淡粉度

    private float smoothDegree;//平滑度
    private float noise;
    private float distanceNormalizationFactor;

    /**
     * Only levels 1 to 7 write the params uniform; any other value is stored here but leaves the
     * uniform as it was.
     */
    private int beautyLevel;//美颜级别

    private int isUseHigtLevel;
    private int isBeauty;
    private int isMirror;
    private int nBeautyType;



    /**
     * These location fields are assigned in onInit only on the high path; on the low path they are
     * never written to, because every writer checks mGPUPower first.
     */
    private int distanceNormalizationFactorUniform;//磨皮范围
    private int mParamsLocation,mSingleStepOffsetLocation;
    private int smoothDegreeUniform;//磨皮程度
    private int noiseUniform;
    private int brightnessUniform;//美白
    private int rosyUniform;//美白 红润
    private int saturationUniform;//饱和度
    private int temperatureUniform;//色温
    private int tintUniform;//淡粉度
    private int isUseHigtLevelUniform;//使用高配机
    private int bBeautyUniform;//美颜开关
    private int isMirrorUniform;//镜像


    public MagicNewBeautyFilter(Context context) {
        // The vertex shader copies position and texture coordinate through unchanged; only the
        // fragment shader differs between the two GPU paths.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", MagicFilterParam.mGPUPower == 1 ? OpenGLUtils.readShaderFromRawResource(context, R.raw.beautyhighlevelfilter) : OpenGLUtils.readShaderFromRawResource(context, R.raw.beautify_fragment_low));
    }

    @Override
    protected void onInit() {
        super.onInit();

        // These two locations are looked up on both paths because setTexelSize and setBeautyLevel
        // write them without checking mGPUPower; if a shader has no such uniform, GL returns -1
        // and ignores writes to it.
        mSingleStepOffsetLocation=GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        mParamsLocation=GLES20.glGetUniformLocation(getProgram(), "params");

        if (MagicFilterParam.mGPUPower==1){
            distanceNormalizationFactorUniform=GLES20.glGetUniformLocation(getProgram(), "distanceNormalizationFactor");//磨皮半径WH

            rosyUniform = GLES20.glGetUniformLocation(getProgram(), "redDegree");//美白 红润

            smoothDegreeUniform = GLES20.glGetUniformLocation(getProgram(), "smoothDegree");//磨皮
            noiseUniform= GLES20.glGetUniformLocation(getProgram(), "noise");//噪点

            brightnessUniform = GLES20.glGetUniformLocation(getProgram(), "brightness");//美白 亮度
            saturationUniform = GLES20.glGetUniformLocation(getProgram(), "saturation");  //饱和度

            temperatureUniform = GLES20.glGetUniformLocation(getProgram(), "temperature");//色温

            tintUniform = GLES20.glGetUniformLocation(getProgram(), "tint");//淡粉度

            isUseHigtLevelUniform = GLES20.glGetUniformLocation(getProgram(), "isUseHigtLevel");//使用高配机
            bBeautyUniform = GLES20.glGetUniformLocation(getProgram(), "bBeauty");//是否美颜

            isMirrorUniform = GLES20.glGetUniformLocation(getProgram(), "isMirror");//镜像
        }
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        if (MagicFilterParam.mGPUPower==1) {
            // setnBeautyType(2) below overwrites the values set just before it, so smoothing,
            // noise, brightness, rosy, saturation and temperature end up as 1.0, 0.8, 1.9, 1.0,
            // 1.0 and 5100. Only the 4.0 normalization factor and the three flags keep what is set
            // here.
            setFloat(distanceNormalizationFactorUniform, 4.0f); //磨皮范围
            setSmoothDegree(0.8f);//磨皮程度
            setNoise(0.5f);//噪点
            setBrightness(1.4f); //美白
            setRosy(0.7f);  //红润
            setSaturation(1.1f);//饱和度
            setTemperature(4800f);//色温
            isUseHigtLevel = 1;
            isBeauty = 0;
            isMirror = 0;
            setInteger(isUseHigtLevelUniform, isUseHigtLevel);
            setInteger(bBeautyUniform, isBeauty);
            setInteger(isMirrorUniform, isMirror);
            setnBeautyType(2);
        }
        // Runs on both paths, so params starts as {0.33, 0.63, 0.4, 0.35}.
        setBeautyLevel(5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTexelSize(final float w, final float h) {
       // The offset spans two texels in each direction; for example, a width of 720 gives 2/720 ≈
       // 0.00278. A width or height of zero would give an infinite offset.
       setFloatVec2(mSingleStepOffsetLocation, new float[] {2.0f/w, 2.0f/h});
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Runs after the superclass has taken the new size, so the offset is recomputed on every
        // resize.
        setTexelSize(width, height);
    }


    public float getSmoothDegree() { return smoothDegree;}
    public float getNoise() { return noise;}
    public float getBrightness() {
        return brightness;
    }
    public float getRosy() {
        return rosy;
    }
    public float getSaturation() {
        return saturation;
    }
    public float getTemperature() {
        return temperature;
    }


    public void setSmoothDegree(float smoothDegree) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.smoothDegree = smoothDegree;
        setFloat(smoothDegreeUniform, smoothDegree);
    }

    public void setNoise(float noise) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.noise = noise;
        setFloat(noiseUniform, noise);
    }


    public void setBrightness(float brightness) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.brightness = brightness;
        // The field keeps the raw value, while the uniform gets a shifted version, so that 1.0
        // maps to 0. For example, 1.4 becomes 0.2 and 1.9 becomes 0.45.
        setFloat(brightnessUniform, -0.5f+0.5f*brightness);
    }

    public void setRosy(float rosy) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.rosy = rosy;
        setFloat(rosyUniform, rosy);
    }

    public void setSaturation(float saturation) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.saturation = saturation;
        setFloat(saturationUniform, saturation);
    }

    public void setTemperature(float temperature) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.temperature = temperature;
        // 5000 maps to 0, and the scale is steeper below it than above it. For example, 4800 gives
        // -200 × 0.0004 = -0.08, while 5100 gives 100 × 0.00006 = 0.006.
        setFloat(temperatureUniform, (float) ((temperature - 5000.0) * (temperature < 5000 ? 0.0004 : 0.00006)));
    }


    public int getBeautyLevel() { return beautyLevel;}
    public void setBeautyLevel(int beautyLevel)
    {
        this.beautyLevel=beautyLevel;
        // Going from level 1 to level 7, the first two components fall and the last two rise:
        // level 1 is {1, 1, 0.15, 0.15} and level 7 is {0.13, 0.25, 0.75, 0.65}.
        switch (beautyLevel)
        {
            case 7:
               setFloatVec4(mParamsLocation,new float[]{0.13f,0.25f,0.75f,0.65f});
                break;
            case 6:
                setFloatVec4(mParamsLocation,new float[]{0.2f,0.4f,0.65f,0.55f});
                break;
            case 5:
                setFloatVec4(mParamsLocation,new float[]{0.33f,0.63f,0.4f,0.35f});
                break;
            case 4:
                setFloatVec4(mParamsLocation,new float[]{0.4f,0.7f,0.38f,0.3f});
                break;
            case 3:
                setFloatVec4(mParamsLocation,new float[]{0.6f,0.8f,0.25f,0.25f});
                break;
            case 2:
                setFloatVec4(mParamsLocation,new float[]{0.8f,0.9f,0.2f,0.2f});
                break;
            case 1:
                setFloatVec4(mParamsLocation,new float[]{1.0f,1.0f,0.15f,0.15f});
                break;
        }
    }

    public int getIsUseHigtLevel() { return isUseHigtLevel;}
    /**
     * These int flags go to the shader as integer uniforms; on the low path the call is a no-op
     * and the getter returns the last stored value.
     */
    public void setIsUseHigtLevel(int bUse) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.isUseHigtLevel = bUse;
        setInteger(isUseHigtLevelUniform, isUseHigtLevel);
    }

    public int getIsBeauty() { return isBeauty;}
    /**
     * Starts as 0 after onInitialized on the high path.
     */
    public void setIsBeauty(int bBeauty) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.isBeauty = bBeauty;
        setInteger(bBeautyUniform, isBeauty);
    }

    public int getIsMirror() { return isMirror;}
    /**
     * Starts as 0 after onInitialized on the high path.
     */
    public void setIsMirror(int mirror) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.isMirror = mirror;
        setInteger(isMirrorUniform, isMirror);
    }

    public int getnBeautyType() { return nBeautyType;}
    /**
    * 美颜方案 0、1、2
    * */
    public void setnBeautyType(int nType) {
        if (MagicFilterParam.mGPUPower!=1) return;
        this.nBeautyType = nType;
        // Each preset calls the public setters, so each value goes through the same brightness and
        // temperature mapping as a direct call. All three presets share saturation 1.0 and
        // temperature 5100, and they rise from 0 to 2 in smoothing, noise, brightness and rosy. A
        // type outside 0 to 2 is stored, but no uniform changes.
        switch (nType ){
            case 0:
                setSmoothDegree(0.7f);
                setNoise(0.5f);
                setBrightness(1.3f);
                setRosy(0.4f);
                setSaturation(1.0f);
                setTemperature(5100f);
                break;
            case 1:
                setSmoothDegree(0.8f);
                setNoise(0.6f);
                setBrightness(1.5f);
                setRosy(0.7f);
                setSaturation(1.0f);
                setTemperature(5100f);
                break;
            case 2:
                setSmoothDegree(1.0f);
                setNoise(0.8f);
                setBrightness(1.9f);
                setRosy(1.0f);
                setSaturation(1.0f);
                setTemperature(5100f);
                break;
        }
    }
}
