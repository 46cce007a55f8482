/*
 * Compiles and links a GL program from two shader sources and keeps its id, and lets subclasses
 * queue uniform writes as Runnables. onInit builds the program, so it needs a current GL context.
 * The setters only append to the runOnDraw list under its lock, so any thread may call them. The
 * other hooks are empty for subclasses to override.
 */
package com.android.tiange.magicfilter.filter.base.gpuimage;

import android.opengl.GLES20;

import java.util.LinkedList;

/**
 * Base of the GL filters: builds the program from its vertex and fragment shaders and queues
 * uniform updates (they may be asked for from any thread).
 */
public class GPUImageFilter {

    /**
     * Guarded by its own monitor; the setters append in call order.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * Stays 0 until onInit runs, and stays 0 if either shader fails to compile or the link fails.
     */
    protected int mGLProgId;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    protected void onInit() {
        mGLProgId = loadProgram(vertexShader, fragmentShader);
    }

    protected void onInitialized() {
    }

    protected void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public int getProgram() {
        return mGLProgId;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    protected void setInteger(final int location, final int intValue) {
        // The values are captured now, but glUniform runs only when the queued Runnable runs,
        // against whatever program is current at that moment.
        runOnDraw(() -> GLES20.glUniform1i(location, intValue));
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(() -> GLES20.glUniform1f(location, floatValue));
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        // The array is captured by reference, not copied, so changes made to it before the
        // Runnable runs are what GL receives.
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, arrayValue, 0));
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(() -> GLES20.glUniform4fv(location, 1, arrayValue, 0));
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        // A null source returns program 0 without creating any GL object.
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        int vertex = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragment == 0) {
            // Deletes the already compiled vertex shader, so a failed fragment compile leaves
            // nothing behind.
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] link = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);
        // Attached shaders are only flagged for deletion here; GL frees them together with the
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // A link status of GL_FALSE deletes the program and returns 0.
        if (link[0] <= 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
