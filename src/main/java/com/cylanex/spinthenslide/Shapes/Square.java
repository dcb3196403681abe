/*
 * Defines a four-vertex quadrilateral centred on the origin, either a square of given half-side or
 * a rectangle whose half-extents are one minus each argument.
 */
package com.cylanex.spinthenslide.Shapes;

public class Square extends GameShape{
	
	float Size=0.39999998f;


	float[] CoOrds={-Size, Size, Size, Size, Size, -Size, -Size, -Size};
	
	@Override
	public int GetCOORDS_PER_VERTEX()
	{
		return 2;
	}
	


	@Override
	public float[] GetCoOrds() {
		return CoOrds;
	}
	
	public  Square(float Size){
				super(12);
				
				float[] coords={-Size, Size, Size, Size, Size, -Size, -Size, -Size};
		
		this.CoOrds=coords;
		
		setupshape();
	}
	public Square(float Width, float Length)
	{
		super(12);
	
		// Width 0.3 and Length 0.6 give corners at (±0.7, ±0.4).
		float x=1f-Width;
		float y=1f-Length;
		Size=1f-Size;
		float[] coords={-x,y,x,y, x, -y, -x, -y};
		
		this.CoOrds=coords;
		
		setupshape();	
		
	}
	/**
	 * Corners 0 to 3 run top-left, top-right, bottom-right, bottom-left; other indices throw.
	 */
	public float[] GetCorner(int Corner)
	{
		float [] extracorner=new float[2];
		extracorner[0]=CoOrds[2*Corner]; 
		extracorner[1]=CoOrds[2*Corner+1];
		return extracorner;
	}

	@Override
	public short[] drawOrder() {
		return new short[] { 0, 1, 2, 3 }; // order to draw vertices
	}

}
