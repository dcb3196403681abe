/*
 * Draws digit strings and colon-separated clock times from nanosecond values, using a textured
 * digit strip and a separate colon image. Each draw method builds a scratch matrix translated and
 * rotated by the parameters. DrawFromLong and the colon steps then move that same matrix
 * rightwards in place, so glyph positions depend on the order of draw calls. DrawHourMinsSecs
 * draws hours and a colon, then passes the advanced matrix to DrawMinsSecs.
 */
package com.cylanex.spinthenslide.Shapes;

import android.content.Context;
import android.opengl.Matrix;

import com.cylanex.spinthenslide.DataModule;
import com.cylanex.spinthenslide.ObjectToDrawParameters;
import com.cylanex.spinthenslide.R;
import com.cylanex.spinthenslide.TexturedShape;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class DynamicTextShape
{
	TexturedShape Colon;
	TexturedShape Digits;
	final float Width;
	final float Height;
	float offesetpernumber;
	public DynamicTextShape(Context AppContext, float textwidth, float textheight, int bitmaptodraw, float[][] UV)
	{
		Width = textwidth;
		// Each glyph advances the matrix by twice this value.
		offesetpernumber = Width;
		Height = textheight;
		Digits = new TexturedShape(AppContext, textheight, textwidth, UV, bitmaptodraw);
		Colon = new TexturedShape(AppContext, textheight, textwidth * 0.3125f, new float[][] { DataModule.GetFullUV() }, R.drawable.colons);
		ColonSpacing = 1.25f;
		// With Width 0.1 the colon shifts back 0.064 before drawing and 0.136 forward after, so it
		// sits inside the digit gap and the next group starts 0.072 further right than a plain
		// digit advance.
		ColonTranslatePrior = -offesetpernumber / ColonSpacing / ColonSpacing;
		ColonTranslatePost = offesetpernumber * 2f + ColonTranslatePrior;
	}

	/**
	 * Splits the texture horizontally into equal slots, one UV quad per image; for 10 images,
	 * image 3 spans u 0.3 to 0.4 over full height.
	 */
	static public float[][] CreateTextAtlasAsUVArray(int NumberOfImages)
	{
		float[][] UVCollection = new float[NumberOfImages][8];
		for (int i = 0; i < NumberOfImages; i++)
		{
			float portion = 1f / NumberOfImages;
			float[] uvs = { i * portion, 0.0f, i * portion + portion, 0.0f, i * portion + portion, 1.0f, i * portion, 1.0f };
			UVCollection[i] = uvs;
		}

		return UVCollection;
	}
	public void DrawNumber(float[] mvpMatrix, ObjectToDrawParameters DrawingParams, long ScoreToRender, float Alpha)
	{
		float[] scratch = new float[16];
		Matrix.translateM(scratch, 0, mvpMatrix, 0, DrawingParams.XPosition, DrawingParams.Yposition, 0.0f);
		Matrix.rotateM(scratch, 0, DrawingParams.Angle, 0, 0, -1);
	}

	final float ColonSpacing;
	final float ColonTranslatePrior;
	final float ColonTranslatePost;

	public void DrawHourMinsSecs(float[] mvpMatrix, ObjectToDrawParameters DrawingParams, long ScoreToRender, float Alpha)
	{
		float[] scratch = new float[16];
		Matrix.translateM(scratch, 0, mvpMatrix, 0, DrawingParams.XPosition, DrawingParams.Yposition, 0.0f);
		Matrix.rotateM(scratch, 0, DrawingParams.Angle, 0, 0, -1);
		// Hours are not wrapped at 24 and get at least two digits.
		long Hours = TimeUnit.NANOSECONDS.toHours(ScoreToRender);
		Matrix.translateM(scratch, 0, offesetpernumber * 2f, 0, 0);
		DrawFromLong(Hours, scratch, Alpha, 2);
		Matrix.translateM(scratch, 0, ColonTranslatePrior, 0, 0);
		Colon.draw(scratch, 0, Alpha);
		Matrix.translateM(scratch, 0, ColonTranslatePost, 0, 0);
		// DrawMinsSecs translates and rotates by its parameters on top of the already positioned
		// matrix, so it gets a zero position and angle; the caller's object is left as it was.
		DrawMinsSecs(scratch, new ObjectToDrawParameters(DrawingParams.Color, 0f, 0f, 0f), ScoreToRender, Alpha);
	}

	public void DrawMinsSecs(float[] mvpMatrix, ObjectToDrawParameters DrawingParams, long ScoreToRender, float Alpha)
	{
		float[] scratch = new float[16];
		Matrix.translateM(scratch, 0, mvpMatrix, 0, DrawingParams.XPosition, DrawingParams.Yposition, 0.0f);
		Matrix.rotateM(scratch, 0, DrawingParams.Angle, 0, 0, -1);
		// For 3,725 seconds, minutes are 62 % 60 = 2 and seconds 5, drawn as 02 and 05.
		long secs = TimeUnit.NANOSECONDS.toSeconds(ScoreToRender);
		long mins = TimeUnit.NANOSECONDS.toMinutes(ScoreToRender) % 60;
		secs %= 60;
		DrawFromLong(mins, scratch, Alpha, 2);
		Matrix.translateM(scratch, 0, ColonTranslatePrior, 0, 0);
		Colon.draw(scratch, 0, Alpha);
		Matrix.translateM(scratch, 0, ColonTranslatePost, 0, 0);
		DrawFromLong(secs, scratch, Alpha, 2);
	}

	void DrawFromLong(long value, float[] m, float Alpha, int minimumCharacters)
	{
		// Zero skips the digit loop and draws glyph 0 minimumCharacters times.
		if (value == 0)
		{
			for (long i = 0; i < minimumCharacters; i++)
			{
				Digits.draw(m, 0, Alpha);
				Matrix.translateM(m, 0, offesetpernumber * 2f, 0, 0);
			}
			return;
		}

		// Sign is dropped; negative values draw as their magnitude.
		value = Math.abs(value);

		LinkedList<Long> numbersToDraw = new LinkedList<Long>();
		while (value > 0)
		{
			// push inserts at the head, so 305 yields [3, 0, 5], most significant first.
			numbersToDraw.push(value % 10);
			value /= 10;
		}
		if (numbersToDraw.size() < minimumCharacters)
		{
			while (numbersToDraw.size() < minimumCharacters)
			{
				// Leading zeros pad short values, so 7 with minimum 2 becomes [0, 7].
				numbersToDraw.addFirst(0L);
			}
		}

		for (int i = 0; i < numbersToDraw.size(); i++)
		{
			long item = numbersToDraw.get(i);
			// The digit value selects the matching UV set in Digits.
			Digits.draw(m, Math.round(item), Alpha);
			Matrix.translateM(m, 0, offesetpernumber * 2f, 0, 0);
		}
	}
}
