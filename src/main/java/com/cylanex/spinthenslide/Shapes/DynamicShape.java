/*
 * Builds a 2D shape from caller-supplied vertices and index order, scaling every coordinate and
 * subtracting YOffset from y values before uploading the buffers once.
 */
package com.cylanex.spinthenslide.Shapes;

public class DynamicShape extends GameShape {

	short[] draworder;
	float[] coords;
	
	@Override
	public float[] GetCoOrds() {
		return coords;
	}

	@Override
	public int GetCOORDS_PER_VERTEX() {
		return 2;
	}

	@Override
	public short[] drawOrder() {
		return draworder;
	}

	public DynamicShape(float[] CoOrds, float scale, short[] DrawOrder, float XOffset, float YOffset) {
		super(CoOrds.length);
		coords = new float[CoOrds.length];
		draworder=DrawOrder;
		for (int i = 0; i < CoOrds.length; i++) {
			// Odd indices hold y in the x,y pairs; y=0.5, YOffset=0.2, scale=2 gives 0.6.
			if (i%2>0) coords[i]=(CoOrds[i]-YOffset)*scale;
				else coords[i]=(CoOrds[i])*scale;
				
		}
		
		
		setupshape();
	}

	

}
