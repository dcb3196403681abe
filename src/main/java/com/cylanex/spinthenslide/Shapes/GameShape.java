package com.cylanex.spinthenslide.Shapes;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.cylanex.spinthenslide.DataModule;
import com.cylanex.spinthenslide.DrawAbleObject;
import com.cylanex.spinthenslide.GameRenderClass;
import com.cylanex.spinthenslide.ObjectToDrawParameters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Class represents a number of coordinates which can be drawn by openGL
 * Used to define coordinates and sequence of vertices 
 * 
 *
 */
public abstract class GameShape implements DrawAbleObject {

	/**
	 * Two-component positions are expanded to vec4 by GL with z 0 and w 1.
	 */
	final private String vertexShaderCode =
		        // This matrix member variable provides a hook to manipulate
		        // the coordinates of the objects that use this vertex shader
		        "uniform mat4 uMVPMatrix;" +

		        "attribute vec4 vPosition;" +
		        "void main() {" +
		        // The matrix must be included as a modifier of gl_Position.
		        // Note that the uMVPMatrix factor *must be first* in order
		        // for the matrix multiplication product to be correct.
		        "  gl_Position = uMVPMatrix * vPosition;" +
		        "}";


		final private String fragmentShaderCode =
		        "precision mediump float;" +
		        "uniform vec4 vColor;" +
		        "void main() {" +
		        "  gl_FragColor = vColor;" +
		        "}";
	FloatBuffer vertexBuffer;
	ShortBuffer drawListBuffer;
	float[] color = { 0.2f, 0.70980392f, 0.898039216f, 1.0f };

	private final int mProgram;
	private int mPositionHandle;
	private int mColorHandle;
	private int mMVPMatrixHandle;
	private final float[] mRotationMatrix = new float[16];
	private final int vertexCount;
	private final int vertexStride;
	
	abstract public float[] GetCoOrds();
	abstract public int GetCOORDS_PER_VERTEX();
	abstract public short[] drawOrder();

	/**
	* Compiles the shaders and links the OpenGL program.
	* 
	* NumberOfCoOrds is the number of coordinate values of the shape.
	*/
	public GameShape(int NumberOfCoOrds) {

		// Constructors pass the number of coordinate values; with two values per vertex this
		// halves to vertices.
		vertexCount = NumberOfCoOrds / 2;
		// Hard-coded for two floats per vertex, so subclasses must return 2 from
		// GetCOORDS_PER_VERTEX.
		vertexStride = 8; // 2 coordinates * 4 bytes per float
		// prepare shaders and OpenGL program
		int vertexShader = GameRenderClass.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		int fragmentShader = GameRenderClass.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		mProgram = GLES20.glCreateProgram(); // create empty OpenGL Program
		GLES20.glAttachShader(mProgram, vertexShader); // add the vertex shader
														// to program
		GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment
															// shader to program
		GLES20.glLinkProgram(mProgram); // creates OpenGL program executables
	}

	@Override
	public void DrawRelative(float[] mvpMatrix, ObjectToDrawParameters object, int DrawingMethod) {
		float[] scratch = new float[16];
		// Rotation is applied before the translation, so the offset is measured along the rotated
		// axes.
		Matrix.setRotateM(mRotationMatrix, 0, object.Angle, 0, 0, -1.0f);
		Matrix.multiplyMM(scratch, 0, mvpMatrix, 0, mRotationMatrix, 0);
		Matrix.translateM(scratch, 0, object.XPosition, object.Yposition, 0);
		DrawItem(scratch, object.Color, DrawingMethod);
	}

	@Override
	public void DrawAbsolute(float[] mvpMatrix, ObjectToDrawParameters object, int DrawingMethod) {

		float[] scratch = new float[16];

		// Translation is applied first, so the shape turns about its own placed origin.
		Matrix.translateM(scratch, 0, mvpMatrix, 0, object.XPosition, object.Yposition, 0);

		Matrix.rotateM(scratch, 0, object.Angle, 0, 0, -1.0f);

		DrawItem(scratch, object.Color, DrawingMethod);

	}

	/**
	* Sets up the draw buffer
	*/
	void setupshape() {

		// The vertex buffer.
		ByteBuffer bb = ByteBuffer.allocateDirect(
	// (number of coordinate values * 4 bytes per float)
				GetCoOrds().length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		vertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		vertexBuffer.put(GetCoOrds());
		// set the buffer to read the first coordinate
		vertexBuffer.position(0);

		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(
	// (# of coordinate values * 2 bytes per short)
				drawOrder().length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder());
		drawListBuffer.position(0);
	}
	public void SetColor(float[][] NewColor)
	{
		
	}
	public void DrawComplex(float[] mvpMatrix, float[][] colors, float time) {
		
		
		GLES20.glUseProgram(mProgram);	
		
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		
		GLES20.glVertexAttribPointer(mPositionHandle, GetCOORDS_PER_VERTEX(),
		                             GLES20.GL_FLOAT, false,
		                             vertexStride, vertexBuffer);
		
		mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);


		// Each group of three indices counts as one triangle for colour cycling; colors are reused
		// modulo their count.
		int NoOfTriangles=drawOrder().length/3;
		
		
		for(int i=0; i<NoOfTriangles; i++)
		{   
			
			int x=i%colors.length;
		    GLES20.glUniform4fv(mColorHandle, 1, colors[x], 0);
		    
			 // Draws from the vertex array directly, starting at vertex i*3 and ignoring the index
			 // buffer.
			 GLES20.glDrawArrays(GLES20.GL_TRIANGLES, i*3, vertexCount);
					
		}
       
		GLES20.glDisableVertexAttribArray(mPositionHandle);		
		
		
	}
	/**
	* Sets up the program passing in the mvdMatrix - transformed by rotation
	* 
	* Draws the shape in the given solid color.
	*/
	public void DrawItem(float[] mvpMatrix, float[] color, int DrawingMethod) {
		
		GLES20.glUseProgram(mProgram);

		
			// Only affects line-based DrawingMethod values.
			GLES20.glLineWidth(DataModule.LineWidth);
		

		// get handle to vertex shader's vPosition member
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

		// Enable a handle to the triangle vertices
		GLES20.glEnableVertexAttribArray(mPositionHandle);

		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, GetCOORDS_PER_VERTEX(),
		                             GLES20.GL_FLOAT, false,
		                             vertexStride, vertexBuffer);

		// get handle to fragment shader's vColor member
		mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

		// get handle to shape's transformation matrix
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");


        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        // Sets the clear colour for later glClear calls; it does not clear here.
        GLES20.glClearColor(DataModule.BackgroundColor[0], DataModule.BackgroundColor[1], DataModule.BackgroundColor[2], DataModule.BackgroundColor[3]);
        
        GLES20.glEnable(GLES20.GL_BLEND);
        
        // Standard alpha blending, so the alpha in color controls transparency.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        	GLES20.glUniform4fv(mColorHandle, 1, color, 0);
        // Draw the shape
        GLES20.glDrawElements(DrawingMethod, drawOrder().length,
                              GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
	}
}
