/*
 * Collects the game's tunable constants, its stored preferences and the builders for randomised
 * shapes, colours and angles. The colour and location lists are static and shuffled in place, so
 * each shuffle changes what later calls to GetObjectsToDrawList and ReturnRandomColor see.
 * Preference helpers open a private preferences file named after the same key they read.
 */
package com.cylanex.spinthenslide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;

import com.cylanex.spinthenslide.Shapes.BackgroundTriangle;
import com.cylanex.spinthenslide.Shapes.DynamicShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataModule{

    /**
     * Shared across instances; GetObjectsToDrawList builds the four shapes anew on each call, in
     * the GL context that is current then.
     */
    static final List<DrawAbleObject> Shapes = new ArrayList<>();

    static final int DefaultSensitivity = 15;
    public static final String SensitivityKey = "SensitivityKey";
    public static final String HighScoreKey = "HighScoreKey";

    //Collision Detection
    static final float PeakValue = 0.9f;
    static final float DistanceFromCenter = 0.66999996f;


    //Expiration
    static final long ExpirationThreshholdMillis = 2100l;

    //Set up for drawing
    public static final float Scale = 0.6f;


    static final int SpinTimeMillis = 50;
    static final int SlideTimeMillis = 250;

    static final float SlideDistance = 0.66999996f;

    /**
     * Two x,y,z points forming a vertical segment 0.225 long, centred on the origin.
     */
    static final float[] CornerPieceCoOrds = {0.00f, -0.1125f, 0.00f,
            0, 0.1125f, 0f
    };
    static final short[] CornerPieceDraworder = {0, 1, 2};

    public static volatile float[] BackgroundColor = {0.8f, 0.8f, 0.8f, 1f};
    public static volatile float LineWidth = 4f;

    public static volatile float[] OutlineColor = {0f,0f,0f,1f};


    static final float XOffset = 0f;
    static final float YOffset = 0.45f;

    /**
     * Four RGBA colours, shuffled in place by ReturnRandomColor and ShuffleListsAndReturn.
     */
    private static List<float[]> Color = new ArrayList<float[]>(){{
        add(new float[]{0.957f, 0.263f, 0.212f, 1f});
        add(new float[]{0.129f, 0.588f, 0.953f, 1f});
        add(new float[]{0.298f, 0.686f, 0.314f, 1f});
        add(new float[]{1f, 0.922f, 0.231f, 1f});
    }};

    //data                        x,y               ,Angle
    private static List<float[]> LocationList = new ArrayList<float[]>(){{
        // Each entry sits at 0.6 on one axis with its angle stepping by 90; the code here reads
        // only the angle column.
        add(new float[]{0,0.6f,0});
        add(new float[]{0.6f,0,90});
        add(new float[]{0,-0.6f,180});
        add(new float[]{-0.6f,0,270});
    }};

    GameActivity Activity;


    DataModule() {

    }

    /**
     * Example: 2 seconds gives 2 000 000 000 nanoseconds; the long literals keep the
     * multiplication in long arithmetic.
     */
    static long SecondsToNanos(long value) {
        return 1000l * value * 1000000l;
    }

    static long MilliToNanos(long value) {
        return 1000000l * value;
    }

    /**
     * Shuffles the shared list, so the colour returned is random and the list order used elsewhere
     * changes too.
     */
    public static float[] ReturnRandomColor(){

        Collections.shuffle(Color);

        return Color.get(0);

    }


    public static int[] FloatArrayTointArray(float[] Array,float multiplier){

        int[] IntArray = new int[Array.length];

        for(int i = 0; i<Array.length;i++){
            IntArray[i] = Math.round(Array[i] * multiplier);
        }

        return IntArray;
    }


    /**
     * Each channel is scaled to 0-255 and written without padding, so {1, 0.8, 0, 1} gives "ff",
     * "cc", "0", "ff" joined as "ffcc0ff"; the length varies.
     */
    public static String FloatArrayToHexString(float[] Array){
        String Hex = "";

        for(float value: Array){
            Hex += (Integer.toHexString(Math.round(value * 255)));
        }

        return Hex;
    }

    public static long GetHighScore(Activity activity){
        // Preferences file name and key are the same string.
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences(HighScoreKey, Context.MODE_PRIVATE);
        return settings.getLong(HighScoreKey, 0);
    }

    public static int GetSensitivity(Activity activity){
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences(SensitivityKey, Context.MODE_PRIVATE);
        return settings.getInt(SensitivityKey, DefaultSensitivity);
    }

    /**
     * commit writes the value to storage before returning.
     */
    static void SetSensitivity(Activity activity, int Sensitivity){
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(SensitivityKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SensitivityKey, Sensitivity);
        editor.commit();
    }

    /**
     * Both shared lists are shuffled, then entry x takes its angle from location x and its colour
     * from colour x. The four results pair a random angle with a random colour, each used once.
     * Positions are left at their defaults.
     */
    public static List<ObjectToDrawParameters> ShuffleListsAndReturn(){

        List<ObjectToDrawParameters> ReturningList = new ArrayList<>();

        Collections.shuffle(LocationList);
        Collections.shuffle(Color);

        for (int x = 0; x <= 3; x++) {
            ObjectToDrawParameters Param = new ObjectToDrawParameters();
            Param.Angle = LocationList.get(x)[2];
            Param.Color = Color.get(x);

            ReturningList.add(Param);
        }

        return ReturningList;

    }

    /**
     * A new array on each call, so callers may change it; it holds the four corners of the unit
     * square in order.
     */
    public static float[] GetFullUV() {

        return new float[]{
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
        };

    }

    public static ObjectToDrawParameters CreateMainObjectParameters(float[] LikelyColorToReturn, float[] UnlikelyColorToReturn){


        int angle = 0;

        double d = Math.random();

        // The cast applies to d alone, and d is below 1, so the subtracted term is 0: about one
        // call in four gets 270, the rest 0.
        if(d > 0.75){
            angle = 270 - ((int) d * 100 % 3);

        }

        d  = Math.random();

        ObjectToDrawParameters Parameters = new ObjectToDrawParameters();

        // About four calls in five get the likely colour.
        if(d > 0.2){
            Parameters.Color = LikelyColorToReturn;
        }else{
            Parameters.Color = UnlikelyColorToReturn;
        }

        Parameters.XPosition = XOffset;
        Parameters.Yposition = 0f;
        Parameters.Angle = angle;

        return Parameters;
    }

    /**
     * Rebuilds the four outline shapes and returns, per quarter, a coloured background triangle, a
     * shape filled with BackgroundColor and a black line-strip outline of the same shape, all
     * turned to that quarter's angle. Angles come from the current LocationList order, so call it
     * after any shuffle it should reflect.
     */
    public static List<ObjectToDraw[]> GetObjectsToDrawList(){

        List<ObjectToDraw[]> ObjectsToDraw = new ArrayList<>();

        Shapes.clear();
        // Vertex arrays are x,y pairs, and each index array lists every vertex once in order: 7,
        // 6, 3 and 5 points.
        Shapes.add( new DynamicShape(new float[] {-0.5f, 0f, -0.5f, 0.5f, -0.3f, 0.8f, 0.0f, 0.9f, 0.3f, 0.8f, 0.5f, 0.5f, 0.5f, 0f}, Scale, new short[]{0, 1, 2, 3, 4,5,6},XOffset, YOffset));
        Shapes.add( new DynamicShape(new float[]{-0.5f, 0f, -0.5f, 0.5f, -0.3f, 0.9f, 0.3f, 0.9f, 0.5f, 0.5f, 0.5f, 0f}, Scale, new short[]{0, 1, 2,3,4,5},XOffset, YOffset));
        Shapes.add( new DynamicShape(new float[]{-0.5f, 0f, 0.0f, 0.9f, 0.5f, -0f}, Scale, new short[]{0, 1, 2},XOffset, YOffset));
        Shapes.add( new DynamicShape(new float[]{-0.5f, 0f, -0.5f, 0.5f, 0f, 0.9f, 0.5f, 0.5f, 0.5f, 0f}, Scale, new short[]{0, 1,2,3,4},XOffset, YOffset));

        int colorstartindex = 3;

        for(int x = 0;x<=3;x++){

            // Colours are taken in reverse list order, so quarter 0 gets colour 3.
            ObjectToDraw Triangle =  new ObjectToDraw(new BackgroundTriangle(), Color.get(colorstartindex-x), new float[]{0f, 0f}, LocationList.get(x)[2]);
            ObjectToDraw Shape = new ObjectToDraw(Shapes.get(x), BackgroundColor,new float[]{XOffset,DistanceFromCenter}, LocationList.get(x)[2]);

            ObjectToDraw Shape_outline = new ObjectToDraw(Shapes.get(x), new float[]{0f,0f,0f,1f},new float[]{XOffset,DistanceFromCenter}, LocationList.get(x)[2]);
            Shape_outline.DrawingMethod = GLES20.GL_LINE_STRIP;

            ObjectsToDraw.add(new ObjectToDraw[]{Triangle,Shape,Shape_outline});

            }

        return ObjectsToDraw;

    }

}
