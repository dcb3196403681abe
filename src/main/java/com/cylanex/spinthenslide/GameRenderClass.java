/*
 * Draws every frame of the game with OpenGL ES 2.0 and drives the logic module's per-frame work.
 * onSurfaceCreated builds the fixed shapes and asks the logic module to load its object list and
 * start a round. onDrawFrame then handles queued input and due events and draws the shuffled
 * pieces under the logic module's list lock. It also draws the main object, which fades as the
 * countdown runs, and finally the lose screen over an untilted matrix. onSurfaceChanged sets the
 * projection used by every frame.
 */
package com.cylanex.spinthenslide;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.cylanex.spinthenslide.Shapes.BackgroundTriangle;
import com.cylanex.spinthenslide.Shapes.DynamicShape;
import com.cylanex.spinthenslide.Shapes.DynamicTextShape;
import com.cylanex.spinthenslide.Shapes.Square;
import com.cylanex.spinthenslide.Shapes.TextShape;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static com.cylanex.spinthenslide.DataModule.BackgroundColor;
import static com.cylanex.spinthenslide.DataModule.CornerPieceCoOrds;
import static com.cylanex.spinthenslide.DataModule.CornerPieceDraworder;
import static com.cylanex.spinthenslide.DataModule.OutlineColor;

public class GameRenderClass implements GLSurfaceView.Renderer {

    private final float[] mMVPMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    Context context;
    private float[] mRotationMatrix = new float[16];
    GameLogicModule displaymodule;

    volatile TexturedShape FullScreenSquare;
    TextShape NumberDisplay;
    volatile DynamicTextShape ScoreTextShape;
    volatile DynamicTextShape LargeScoreTextShape;

    volatile ObjectToDrawParameters TriangleOutlineParameters;

    volatile ObjectToDraw Triangle_Outline;
    volatile ObjectToDraw GameOverSquareDrawable;

    ObjectToDraw CenterSquare;
    private volatile Square GameoverSquare;
    private volatile Square CenterSquareObject;
    private volatile ObjectToDraw CornerPiecedrawable;
    private DynamicShape CornerPiece;

    GameRenderClass(Context context, GameLogicModule displaymodule) {
        this.context = context;
        this.displaymodule = displaymodule;
        displaymodule.SetPrefsVariableFromContext(context);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        // Set the background frame color

        GLES20.glClearColor(BackgroundColor[0], BackgroundColor[1], BackgroundColor[2], BackgroundColor[3]);


        CenterSquareObject = new Square(0.39999998f);
        CenterSquare = new ObjectToDraw(CenterSquareObject, BackgroundColor, new float[]{0, 0}, 0);

        GameoverSquare = new Square(1.5f);
        // Fully transparent when created; onDrawFrame sets its alpha each frame from the
        // lose-screen fade.
        GameOverSquareDrawable = new ObjectToDraw(GameoverSquare, new float[]{0, 0, 0, 0}, new float[]{0, 0}, 0);

        CornerPiece = new DynamicShape(CornerPieceCoOrds, 1f, CornerPieceDraworder, 0f, 0f);
        CornerPiecedrawable = new ObjectToDraw(CornerPiece, new float[]{0f, 0f, 0f, 1f}, new float[]{0, 0}, 0);
        CornerPiecedrawable.DrawingMethod = GLES20.GL_LINE_STRIP;

        CornerPiece = new DynamicShape(CornerPieceCoOrds, 1, CornerPieceDraworder, 0, 0);
        NumberDisplay = new TextShape(context);

        Triangle_Outline = new ObjectToDraw(new BackgroundTriangle(), OutlineColor, new float[]{0, 0}, 0);
        Triangle_Outline.DrawingMethod = GLES20.GL_LINE_LOOP;

        TriangleOutlineParameters = new ObjectToDrawParameters(OutlineColor, 0, 0, 0);

        // Both GLSurfaceCreated calls must come before the first onDrawFrame, which uses the
        // object list, timer and main-object parameters they create.
        displaymodule.ActivityParent.GLSurfaceCreated();
        displaymodule.GLSurfaceCreated();


        FullScreenSquare = new TexturedShape(context, 1, 1, new float[][]{{0, 0, 1, 0, 1, 1, 0, 1}}, R.drawable.losescreenbitmap);

        // Both text shapes share the same typeface texture and atlas; only their glyph sizes
        // differ.
        ScoreTextShape = new DynamicTextShape(context, 0.0525f, 0.13125f, R.drawable.scoretypeface, DynamicTextShape.CreateTextAtlasAsUVArray(10));
        LargeScoreTextShape = new DynamicTextShape(context, 0.08f, 0.2f, R.drawable.scoretypeface, DynamicTextShape.CreateTextAtlasAsUVArray(10));
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Input and due events are handled before the list lock below is taken, because they can
        // reach UpdateObjectList, which takes the same non-reentrant lock and would wait forever
        // if this thread already held it.
        displaymodule.RunQueue();
        displaymodule.RunEventQueue();

        // Redraw background color

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Set the camera position (Kinda like the View point?)
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

        //Matrixes
        float[] NonRotatedMatrix = new float[16];

        // Calculate the projection and view transformation
        Matrix.multiplyMM(NonRotatedMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);

        float alpha = displaymodule.GetLoseScreenAlpha();
        // The tilt grows with the lose-screen fade: 0 degrees at alpha 0, 45 at alpha 1, and about
        // 26.4 at alpha 0.5, since 0.5^(10/13) is about 0.587.
        float angle =  (float) (0 + (Math.pow(alpha, (10f / 13)) * 45.0));

        // Rotating about -z turns the board clockwise as seen from the camera.
        Matrix.rotateM(mMVPMatrix, 0, NonRotatedMatrix, 0, angle, 0, 0, -1.0f);

        // The lock is held until SetLock(false) below, and everything in between reads the list.
        List<ObjectToDraw[]> ObjectsToDrawCache = displaymodule.getObjectsToDrawAndLock();

        for (int i = 0; i < ObjectsToDrawCache.size(); i++) {
            for (int X = 0; X < ObjectsToDrawCache.get(i).length; X++) {
                ObjectsToDrawCache.get(i)[X].DrawRelative(mMVPMatrix);
            }
        }

        // One outline shape and one parameters object are reused for all four outlines, rotated to
        // 0, 90, 180 and 270 degrees.
        for (int x = 0; x < 4; x++) {
            TriangleOutlineParameters.Angle = 90 * x;
            Triangle_Outline.OverrideDrawAbsolute(mMVPMatrix, TriangleOutlineParameters);
        }

        CenterSquare.DrawRelative(mMVPMatrix);

        ScoreTextShape.DrawMinsSecs(mMVPMatrix, new ObjectToDrawParameters(new float[]{1f, 1f, 1f, 1f}, -.85f, 0.4f, 0), displaymodule.GetScore(), 1.0f);
        float[] ScoreLoseScreenPosition = new float[]{-0.3975586f, 0.16500002f};
        float[] HighScoreLoseScreenPosition = new float[]{-.5058594f, -0.107499994f};

        ObjectToDrawParameters centre = displaymodule.GetMainObjectParameters();
        // Alpha is 1 minus the timer's elapsed value, so the main object fades as the countdown
        // runs.
        centre.Color = new float[]{centre.Color[0], centre.Color[1], centre.Color[2], 1-displaymodule.GetTimerAsPercentage()};
        displaymodule.GetObjectsToDrawReadOnly().get(0)[1].OverrideDrawAbsolute(mMVPMatrix, centre);

        centre.Color = new float[]{OutlineColor[0], OutlineColor[1], OutlineColor[2], 1-displaymodule.GetTimerAsPercentage()};

        ObjectToDraw CenterOutline = displaymodule.GetObjectsToDrawReadOnly().get(0)[2];
        // This drawable belongs to the shared list, so its drawing method is switched to a loop
        // only for this draw and set back to a line strip below.
        CenterOutline.DrawingMethod = GLES20.GL_LINE_LOOP;
        CenterOutline.OverrideDrawAbsolute(mMVPMatrix,centre);

        displaymodule.SetLock(false);

        CenterOutline.DrawingMethod = GLES20.GL_LINE_STRIP;
        CornerPiecedrawable.DrawingMethod = GLES20.GL_LINE_STRIP;

        for (int i = 0; i < 4; i++) {
            // A corner piece goes on each corner of the centre square, turned by a further 90
            // degrees at each corner.
            ObjectToDrawParameters CornerPieceParameters = new ObjectToDrawParameters(OutlineColor, CenterSquareObject.GetCorner(i)[0], CenterSquareObject.GetCorner(i)[1], i * 90);
            CornerPiecedrawable.OverrideDrawAbsolute(mMVPMatrix, CornerPieceParameters);
        }
        // Everything from here uses NonRotatedMatrix, so the lose screen stays upright while the
        // board behind it tilts; the dark square reaches 75% opacity at full fade.
        GameOverSquareDrawable.Parameters.Color = new float[]{0f, 0f, 0f, 0.75f * alpha};
        GameOverSquareDrawable.DrawAbsolute(NonRotatedMatrix);

        FullScreenSquare.draw(NonRotatedMatrix,0,alpha);

        // The score and the stored high score appear at fixed positions and fade in with the same
        // alpha.
        LargeScoreTextShape.DrawHourMinsSecs(NonRotatedMatrix, new ObjectToDrawParameters(new float[]{1f, 1f, 1f, 1f}, ScoreLoseScreenPosition[0], ScoreLoseScreenPosition[1], 0), displaymodule.GetScore(), displaymodule.GetLoseScreenAlpha());
        LargeScoreTextShape.DrawHourMinsSecs(NonRotatedMatrix, new ObjectToDrawParameters(new float[]{1f, 1f, 1f, 1f}, HighScoreLoseScreenPosition[0], HighScoreLoseScreenPosition[1], 0), DataModule.GetHighScore(displaymodule.ActivityParent), displaymodule.GetLoseScreenAlpha());
    }


    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        // The camera sits 3 units from the origin and the near plane is at 3, so the z = 0 plane
        // fills the near rectangle. y spans -1 to 1 and x spans -ratio to ratio, which is -1.25 to
        // 1.25 on a 500 by 400 surface.
        float ratio = (float) width / height;

        // this projection matrix is applied to object coordinates
        // in the onDrawFrame() method
        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 3f, 7);
    }

    /**
     * Utility method for compiling a OpenGL shader.
     *
     * @param type       - Vertex or fragment shader type.
     * @param shaderCode - String containing the shader code.
     * @return - Returns an id for the shader.
     */
    public static int loadShader(int type, String shaderCode) {

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        // glCreateShader returns 0 when it cannot create a shader, and that 0 is passed back
        // unchanged.
        return shader;
    }
}
