/*
 * Defines one fixed triangle with corners at (-1, 1) and (1, 1) and its apex at the origin; the
 * constructor uploads these vertices and indices once.
 */
package com.cylanex.spinthenslide.Shapes;

public class BackgroundTriangle extends GameShape {

	float[] color= new float[]{0.4f, 0.76953125f, 0.22265625f, 1f};

	@Override
	public int GetCOORDS_PER_VERTEX() {
		return 2;
	}

	@Override
	public short[] drawOrder() {
		return new short[] { 0, 1, 2 }; // order to draw vertices
	}

	@Override
	public float[] GetCoOrds() {
		return new float[] { -1.0f,  1.0f,
                1.0f,  1.0f,
                0f,  0f};
	}

	public BackgroundTriangle() {
		super(6);
		setupshape();
		
	}

}
