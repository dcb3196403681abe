package com.cylanex.spinthenslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle drawn with a texture, with several UV sets to pick which part of the bitmap to show.
 * It needs a current GL context when built.
 */
public class TexturedShape {

    // Our vertex shader.
    public static final String vs_Image =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "attribute vec2 a_texCoord;" +
                    "varying vec2 v_texCoord;" +
                    "void main() {" +
                    // The matrix must be included as a modifier of gl_Position.
                    "  gl_Position = uMVPMatrix * vPosition;" +
                    "  v_texCoord = a_texCoord;" +
                    "}";

    // Our fragment shader.
    public static final String fs_Image =
            "" +
                    "precision mediump float;" +
                    "varying vec2 v_texCoord;" +
                    "uniform sampler2D s_texture;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "gl_FragColor = texture2D( s_texture, v_texCoord );" +
                    "gl_FragColor.a *= vColor.a;" +
                    "gl_FragColor.rgb *= vColor.a;" +

                    "}";

    // Our vertex buffer.
    private FloatBuffer vertexBuffer;

    // Our index buffer.
    private ShortBuffer drawListBuffer;

    public List<FloatBuffer> uvBuffer;
    int sp_Image;
    /**
     * Four corners in order for a triangle fan forming two triangles.
     */
    short[] indices = new short[]{0, 1, 2 , 3};
    int textureposition;
    int texturename;
    final float height;
    final float width;

    /**
     * Half-extents: the quad spans from -width to +width and from -height to +height, so its full
     * size is twice the given values.
     */
    float[] GetVerticies ()
    {
        return new float[] {
                -width,  height, 0.0f,   // top left
                width,  height, 0.0f,   // top right
                width, -height, 0.0f,   // bottom right
                -width, -height, 0.0f    // bottom left
        };


    }




    public TexturedShape(Context context, float Height,float Width ,float[][] UVBuffers, int bitmaptodraw) {

        height = Height;
        width = Width;
        // Shaders must be built first, since the later setup steps call glUseProgram on sp_Image.
        setupImageShaders();
        SetupTriangle();
        SetupImage(context, UVBuffers,bitmaptodraw);



    }

    public void SetupTriangle() {

        GLES20.glUseProgram(sp_Image);
        // Direct buffers in native byte order are needed so GL can read the data; 4 bytes per
        // float.
        ByteBuffer bb = ByteBuffer.allocateDirect(GetVerticies().length * 4);
        bb.order(ByteOrder.nativeOrder());


        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(GetVerticies());
        ((Buffer) vertexBuffer).position(0);


        ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();


        drawListBuffer.put(indices);


        ((Buffer) drawListBuffer).position(0);
    }

    void SetupImage(Context context, float[][] UVBuffers,int BitmapToDraw) {



        GLES20.glUseProgram(sp_Image);

        int[] texturenames = new int[1];
        GLES20.glGenTextures(1,texturenames,0);

        // Every shape uses the first texture unit and binds its own generated texture there.
        texturename = texturenames[0];
        textureposition = GLES20.GL_TEXTURE0;

        // Enable alpha blending
        GLES20.glActiveTexture(textureposition);
        GLES20.glEnable(GLES20.GL_BLEND);

        // Set blending function
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_ALPHA);



        uvBuffer = new ArrayList<FloatBuffer>();
        // One buffer per UV set; draw's UVArrayIndex picks among them in this order, and each set
        // needs 8 floats for the 4 corners.
        for (float[] UVArray : UVBuffers) {
            ByteBuffer bb = ByteBuffer.allocateDirect(UVArray.length * 4); // (# of coordinate values * 4 bytes per float)
            bb.order(ByteOrder.nativeOrder());
            FloatBuffer UVBufferToAdd = bb.asFloatBuffer();

            UVBufferToAdd.put(UVArray);
            ((Buffer) UVBufferToAdd).position(0);
            uvBuffer.add(UVBufferToAdd);

        }


        // Load the bitmap into the bound texture.

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), BitmapToDraw);


        GLES20.glActiveTexture(textureposition);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturename);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // We are done using the bitmap so we should recycle it.
        bitmap.recycle();
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Blending is switched off after setup, so the blend function set in draw only takes
        // effect if the caller has enabled blending.
        GLES20.glDisable(GLES20.GL_BLEND);





    }

    void setupImageShaders() {
        int vertexShader = GameRenderClass.loadShader(GLES20.GL_VERTEX_SHADER,
                vs_Image);
        int fragmentShader = GameRenderClass.loadShader(GLES20.GL_FRAGMENT_SHADER,
                fs_Image);

        // create empty OpenGL ES Program
        sp_Image = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(sp_Image, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(sp_Image, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(sp_Image);

        GLES20.glUseProgram(sp_Image);



    }

    /**
     * Alpha fades the whole image; UVArrayIndex must be within the UV sets passed to the
     * constructor.
     */
    public void draw(float[] mvpMatrix,int UVArrayIndex, float Alpha) {

        int mColorHandle;
        int mSamplerLoc;
        int mTexCoordLoc;


        GLES20.glUseProgram(sp_Image);






        GLES20.glActiveTexture(textureposition);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturename);

        // Get handle to vertex shader's vPosition member
        int mPositionHandle = GLES20.glGetAttribLocation(sp_Image, "vPosition");

        // Enable generic vertex attribute array
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false,
                0, vertexBuffer);

        mColorHandle = GLES20.glGetUniformLocation(sp_Image, "vColor");

        // Set color for drawing the triangle
        GLES20.glUniform4fv(mColorHandle, 1, new float[]{0,0,0,Alpha}, 0);
        mTexCoordLoc = GLES20.glGetAttribLocation(sp_Image, "a_texCoord");

        // Enable generic vertex attribute array
        GLES20.glEnableVertexAttribArray(mTexCoordLoc);

        // Prepare the texturecoordinates
        GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT, false,
                0,uvBuffer.get(UVArrayIndex));

        // Get handle to shape's transformation matrix
        int mtrxhandle = GLES20.glGetUniformLocation(sp_Image, "uMVPMatrix");

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, mvpMatrix, 0);

        // Get handle to textures locations
        mSamplerLoc = GLES20.glGetUniformLocation(sp_Image, "s_texture");


        // Set the sampler texture unit to our fill texture
        GLES20.glUniform1i(mSamplerLoc, textureposition - GLES20.GL_TEXTURE0);


        // Draw the triangle
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, indices.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTexCoordLoc);

    }
}
