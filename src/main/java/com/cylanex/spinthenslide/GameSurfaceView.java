/*
 * View that requests an OpenGL ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and no
 * stencil, then hands drawing to a GameRenderClass tied to the logic module.
 */
package com.cylanex.spinthenslide;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameSurfaceView extends GLSurfaceView {

    public final GameRenderClass mRenderer;

    public GameSurfaceView(Context context, GameLogicModule OpenGLDisplayModule) {
        super(context);

        // Create an OpenGL EGL context
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        super.setEGLContextClientVersion(2);
        mRenderer = new GameRenderClass(context,OpenGLDisplayModule);
        // setRenderer starts the rendering thread and must come after the EGL configuration calls,
        // which GLSurfaceView rejects once a renderer is set.
        setRenderer(mRenderer);
    }
}
