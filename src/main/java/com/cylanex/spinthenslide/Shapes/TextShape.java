package com.cylanex.spinthenslide.Shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.cylanex.spinthenslide.DrawAbleObject;
import com.cylanex.spinthenslide.GameRenderClass;
import com.cylanex.spinthenslide.ObjectToDrawParameters;
import com.cylanex.spinthenslide.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Draws digits from the scoretypeface atlas, whose ten glyphs are cut into equal 0.1-wide columns.
 */
public class TextShape implements DrawAbleObject{

	static public final String vs_Image = "uniform mat4 uMVPMatrix;" + "attribute vec4 vPosition;" + "attribute vec2 a_texCoord;" + "varying vec2 v_texCoord;" + "void main() {"
			+ "  gl_Position = uMVPMatrix * vPosition;" + "  v_texCoord = a_texCoord;" + "}";

	static public final String fs_Image = "precision mediump float;" + "varying vec2 v_texCoord;" + "uniform sampler2D s_texture;" + "void main() {"
			+ "  gl_FragColor = texture2D( s_texture, v_texCoord );" + "}";

	int sp_Image;

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;
	int[] texture = new int[1];

	float scale = 0.2f;
	private int TextToRender=0;
	/**
	 * Five vertices are defined but the indices only use the first four.
	 */
	float vertices[] = { // in counterclockwise order:
	0.0f, 0f, 0.0f, // top left
			0.0f, -scale * 2, 0.0f, // bottom left
			scale, -scale * 2, 0.0f, // bottom right
			scale, 0.0f, 0.0f,// top right
			scale, -scale * 2, 0.0f };
	/**
	 * Two triangles forming the quad: 0-1-2 and 0-2-3.
	 */
	short indices[] = { 0, 1, 2, 0, 2, 3
	}; // order to draw vertices
	float uvs[] = { 0.1f, 0.f, 0.1f, 1f, 0.2f, 1f, 0.2f, 0f };
	public List<FloatBuffer> uvBuffer;

	public TextShape(Context context) {
		setupImageShaders();
		SetupTriangle();
		SetupImage(context);
	}

	public void SetupTriangle() {
		// counter-clockwise winding

		GLES20.glUseProgram(sp_Image);

		// Buffer to store vertices

		ByteBuffer bb = ByteBuffer.allocateDirect(
		// (number of coordinate values * 4 bytes per float)
				vertices.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		vertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		vertexBuffer.put(vertices);
		// set the buffer to read the first coordinate
		vertexBuffer.position(0);

		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(
		// (# of coordinate values * 2 bytes per short)
				indices.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(indices);
		drawListBuffer.position(0);
	}

	void SetupImage(Context context) {
		GLES20.glUseProgram(sp_Image);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Blend state changed here is reset and disabled before this method returns.
		GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		uvBuffer = new ArrayList<FloatBuffer>();

		// Builds one UV buffer per digit 0-9; draw indexes this list by digit value.
		for (float x = 0f; x < 10f; x++) {
			// Add the code to set up and populate the nio buffer
			ByteBuffer bb = ByteBuffer.allocateDirect(GetUVS(x).length * 4);
			bb.order(ByteOrder.nativeOrder());
			FloatBuffer vertexBuffer = bb.asFloatBuffer();
			vertexBuffer.put(GetUVS(x));
			vertexBuffer.position(0);
			uvBuffer.add(vertexBuffer);

		}

		// Load the texture

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scoretypeface);
		int[] texturenames = new int[1];
		GLES20.glGenTextures(1, texturenames, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturenames[0]);
		// Create linear filtered texture

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// Different possible texture parameters, e.g. GLES20.GL_CLAMP_TO_EDGE
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);

		// Uploads the bitmap to the bound texture; the bitmap is recycled only afterwards.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glDisable(GLES20.GL_BLEND);
		
	}

	void setupImageShaders() {
		int vertexShader = GameRenderClass.loadShader(GLES20.GL_VERTEX_SHADER,
				// This matrix member variable provides a hook to manipulate
				// the coordinates of the objects that use this vertex shader
				vs_Image);

		int fragmentShader = GameRenderClass.loadShader(GLES20.GL_FRAGMENT_SHADER, fs_Image);

		// create empty OpenGL ES Program
		sp_Image = GLES20.glCreateProgram();

		// add the vertex shader to program
		GLES20.glAttachShader(sp_Image, vertexShader);

		// add the fragment shader to program
		GLES20.glAttachShader(sp_Image, fragmentShader);

		// creates OpenGL ES program executables
		GLES20.glLinkProgram(sp_Image); // creates OpenGL ES program executables

		GLES20.glUseProgram(sp_Image);
	}

	/**
	 * Each digit first moves m right by scale, then draws, so the first glyph already sits one
	 * step right of the start.
	 */
	void DrawfromLong(long value, float[] m) {
		if (value == 0L) {

			Matrix.translateM(m, 0, scale, 0.f, 0);
			draw(m, 0);
			return;
		}
		// The sign is dropped; only digit magnitudes are drawn.
		long input = Math.abs(value);
		LinkedList<Long> numbersToDraw = new LinkedList<Long>();
		while (input > 0) {
			// push puts the most significant digit first.
			numbersToDraw.push(input % 10);
			input /= 10;
		}
		for (long item : numbersToDraw) {
			Matrix.translateM(m, 0, scale, 0.f, 0);
			draw(m, Math.round(item));

		}

	}

	/**
	 * Concatenates the arrays in order; e.g. lengths 2 and 3 give a five-element result.
	 */
	float[] MixFloats(float[][] InputFloats) {
		int length = 0;
		for (float[] item : InputFloats) {
			length += item.length;
		}
		float FinalFloat[] = new float[length];
		int x = 0;
		for (float[] item : InputFloats) {

			for (float entry : item) {
				FinalFloat[x] = entry;
				++x;
			}
		}

		return FinalFloat;

	}

	float[] GetUVS(float number) {
		// Wrap vertex coordinates around texture coordinates
		float portion = 0.1f;
		// Digit 3 maps to U 0.3-0.4, with corners matching vertices top-left, bottom-left,
		// bottom-right, top-right.
		float UVS[] = { portion * number, 0.0f, portion * number, 1.0f, portion * number + portion, 1.0f, portion * number + portion, 0.0f };
		return UVS;
	}

	/**
	 * number must be 0-9, since it indexes uvBuffer.
	 */
	void draw(float[] m, int number) {

		// Tell it to use the program
		GLES20.glUseProgram(sp_Image);

		// Tell it which texture to draw
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		// Enable the vertex float array
		int mPositionHandle = GLES20.glGetAttribLocation(sp_Image, "vPosition");
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		// Positions carry three components per vertex, unlike GameShape's two.
		GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		// Enable the float array for UV
		int mTexCoordLoc = GLES20.glGetAttribLocation(sp_Image, "a_texCoord");
		GLES20.glEnableVertexAttribArray(mTexCoordLoc);

		GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT, false,
				0,

				uvBuffer.get(number));

		// Apply the projection and view transformation
		int hMatrix = GLES20.glGetUniformLocation(sp_Image, "uMVPMatrix");
		GLES20.glUniformMatrix4fv(hMatrix, 1, false, m, 0);

		// Set the sampler texture unit to the chosen index - in this case 0
		int mSamplerLoc = GLES20.glGetUniformLocation(sp_Image, "s_texture");
		GLES20.glUniform1i(mSamplerLoc, 0);

		// Draw the square
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,

				GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

		// Disable vertex array
		GLES20.glDisableVertexAttribArray(mPositionHandle);
		GLES20.glDisableVertexAttribArray(mTexCoordLoc);

	}

	@Override
	public void DrawAbsolute(float[] mvpMatrix, ObjectToDrawParameters object, int number) {
		// Absolute drawing by index always throws here; use DrawNumber.
		throw new IllegalArgumentException();
	
	}

	@Override
	public void DrawRelative(float[] mvpMatrix, ObjectToDrawParameters object, int number) {
		
	}

	public void DrawNumber(float[] mvpMatrix, ObjectToDrawParameters object, long number) {
		float[] scratch = new float[16];
		Matrix.translateM(scratch, 0, mvpMatrix, 0, object.XPosition, object.Yposition, 0);
		Matrix.rotateM(scratch, 0, object.Angle, 0, 0, -1.0f);
		DrawfromLong(number, scratch);

	}

}
