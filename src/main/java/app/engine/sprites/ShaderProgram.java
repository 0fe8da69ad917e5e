package app.engine.sprites;

import android.opengl.GLES20;
import android.util.Log;

import java.util.HashMap;

/**
 * Wraps one GL program. Every method must run on a thread with a current GL context.
 */
public class ShaderProgram {
    private HashMap<String, Integer> uniformCache;
    private int programId;

    /**
     * Creates the Program with the given Vertex and Fragment
     * Shader Source Codes and checks for any errors in compiling.
     *
     * @param vertexShaderSrcCode   Vertex Shader Source Code
     * @param fragmentShaderSrcCode Fragment Shader Source Code
     */
    public ShaderProgram(String vertexShaderSrcCode, String fragmentShaderSrcCode) {
        Log.d("Loading Vertex Shader: ", vertexShaderSrcCode);
        Log.d("Loading Frag Shader:", fragmentShaderSrcCode);
        // One status slot is reused for both compile checks and the link check.
        final int[] compile_status = new int[1];
        uniformCache = new HashMap<String, Integer>();

        final int vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER),
                fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        GLES20.glShaderSource(vertexShaderId, vertexShaderSrcCode);
        GLES20.glCompileShader(vertexShaderId);
        GLES20.glGetShaderiv(vertexShaderId, GLES20.GL_COMPILE_STATUS, compile_status, 0);
        // Compile and link failures are only logged; construction still completes and programId is
        // kept.
        if (compile_status[0] == 0) {
            Log.e("GLES20 Shader", "Error while Compiling Vertex Shader :: " + (GLES20.glGetShaderInfoLog(vertexShaderId)));

        }
        GLES20.glShaderSource(fragmentShaderId, fragmentShaderSrcCode);
        GLES20.glCompileShader(fragmentShaderId);
        GLES20.glGetShaderiv(fragmentShaderId, GLES20.GL_COMPILE_STATUS, compile_status, 0);
        if (compile_status[0] == 0) {
            Log.e("GLES20 Shader", "Error while Compiling Fragment Shader :: " + (GLES20.glGetShaderInfoLog(fragmentShaderId)));

        }
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShaderId);
        GLES20.glAttachShader(programId, fragmentShaderId);
        GLES20.glLinkProgram(programId);
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, compile_status, 0);
        if (compile_status[0] == 0) {
            Log.e("GLES20 Program", "Error while Linking Program :: " + (GLES20.glGetProgramInfoLog(programId)));

        }
        // Deleting after linking only flags the shaders; GL frees them once the program itself is
        // deleted.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
    }

    /**
     * Set float uniform within the Shader Program.
     *
     * @param uniform_name Name of the Uniform
     * @param value        Value of Uniform which you need to set.
     */
    public void setFloat(String uniform_name, float value) {
        // glUniform writes to whichever program is current, so each setter binds this one first.
        GLES20.glUseProgram(programId);
        Integer uniform_id = uniformCache.get(uniform_name);
        // Each location is looked up once per name and cached, including -1 for names the linked
        // program lacks; GL silently ignores uniform writes to -1.
        if (uniform_id == null) {
            uniform_id = GLES20.glGetUniformLocation(programId, uniform_name);
            GLES20.glUniform1f(uniform_id, value);

            uniformCache.put(uniform_name, uniform_id);
        } else {
            GLES20.glUniform1f(uniform_id, value);
        }
    }

    /**
     * Set integer uniform within the Shader Program.
     *
     * @param uniform_name Name of the Uniform
     * @param value        Value of Uniform which you need to set.
     */
    public void setInt(String uniform_name, int value) {
        GLES20.glUseProgram(programId);
        Integer uniform_id = uniformCache.get(uniform_name);
        if (uniform_id == null) {
            uniform_id = GLES20.glGetUniformLocation(programId, uniform_name);
            GLES20.glUniform1i(uniform_id, value);

            uniformCache.put(uniform_name, uniform_id);
        } else {
            GLES20.glUniform1i(uniform_id, value);
        }
    }

    /**
     * Set Matrix4 uniform within the Shader Program.
     *
     * @param uniform_name Name of the Uniform
     * @param value        Value of Uniform which you need to set.
     */
    public void setMatrix4(String uniform_name, float[] value) {
        GLES20.glUseProgram(programId);
        Integer uniform_id = uniformCache.get(uniform_name);
        if (uniform_id == null) {
            uniform_id = GLES20.glGetUniformLocation(programId, uniform_name);
            // Transpose is false, so value is read column-major and must hold 16 floats from index
            // 0.
            GLES20.glUniformMatrix4fv(uniform_id, 1, false, value, 0);

            uniformCache.put(uniform_name, uniform_id);
        } else {
            GLES20.glUniformMatrix4fv(uniform_id, 1, false, value, 0);
        }
    }

    /**
     * Set float4 vector uniform within the Shader Program.
     *
     * @param uniform_name Name of the Uniform
     * @param value        Value of Uniform which you need to set.
     */
    public void setVector4(String uniform_name, float[] value) {
        GLES20.glUseProgram(programId);
        Integer uniform_id = uniformCache.get(uniform_name);
        if (uniform_id == null) {
            uniform_id = GLES20.glGetUniformLocation(programId, uniform_name);
            // value must hold at least 4 floats from index 0.
            GLES20.glUniform4fv(uniform_id, 1, value, 0);
            uniformCache.put(uniform_name, uniform_id);
        } else {
            GLES20.glUniform4fv(uniform_id, 1, value, 0);
        }
    }

    /**
     * Get the location of an attribute within the Shader Program.
     *
     * @param attribute_name Name of the attribute
     * @return Integer id of the attribute
     */
    public int getAttribLocation(String attribute_name) {
        return GLES20.glGetAttribLocation(programId, attribute_name);
    }

    /**
     * Call this for using a Shader program.
     */
    public void use() {
        GLES20.glUseProgram(programId);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        GLES20.glDeleteProgram(programId);
    }
}
