package com.cylanex.spinthenslide;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the texture state that GLES20 calls set, as a device does with the fewest texture units that
 * GLES 2.0 guarantees, and records what each draw samples and where it draws.
 */
@Implements(GLES20.class)
public class RecordingGLES20 {

    /**
     * Eight is the fewest fragment texture units that GLES 2.0 guarantees.
     */
    static final int UNITS = 8;
    static int names;
    static int activeUnit;
    static final Map<Integer, Integer> bound = new HashMap<>();
    static final List<Integer> generated = new ArrayList<>();
    /** The texture on the unit that each textured draw samples; null where the device has no such unit. */
    static final List<Integer> sampled = new ArrayList<>();
    static final List<float[]> matrices = new ArrayList<>();

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            // Names start at 1, since 0 is GL's default texture.
            textures[offset + i] = ++names;
            generated.add(names);
        }
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        // GL refuses a unit that the device lacks and keeps the active one.
        if (texture - GLES20.GL_TEXTURE0 < UNITS) activeUnit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        // A bind goes to whichever unit is active, so after a refused unit it lands on the
        // previous one.
        bound.put(activeUnit, texture);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        // Every glUniform1i is recorded as a sampler choice; a unit never bound gives null.
        sampled.add(x < UNITS ? bound.get(x) : null);
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        // Copied, so the list keeps these values even if the caller's array is reused.
        matrices.add(Arrays.copyOfRange(value, offset, offset + 16));
    }
}
