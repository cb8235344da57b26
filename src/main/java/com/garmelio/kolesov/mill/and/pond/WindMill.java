/*
 * Renders a textured windmill as two Polygon objects held in static fields, so every WindMill
 * instance shares them and constructing another instance replaces them. The constructor builds
 * both geometries, and onSurfaceCreated loads one texture and gives its name and one shader source
 * pair to both. draw renders the first polygon with the caller's model matrix and the second with
 * a fresh identity matrix turned 180 degrees about Z. SurfaceChanged re-inits both geometries and
 * repeats the texture and shader setup.
 */
package com.garmelio.kolesov.mill.and.pond;

import android.content.res.Resources;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

public class WindMill {
    private static Polygon poligon;
    private static Polygon poligon_mir;
    private static String vertexShaderCode;
    private static String fragmentShaderCode;
    public WindMill (boolean XLargeMode) {
        poligon = new Polygon(0.16f,2.0f,-0.0001f, 3.55f,3.55f, 1.0f,0.0f,0.0f, 1.0f);
        poligon_mir = new Polygon(0.16f,2.7f,-0.0001f, 3.55f,3.55f, 1.0f,0.0f,0.0f, 1.0f);
    }
    public void onSurfaceCreated(GL10 gl, Resources resources) {
        // Passes each attribute through to the fragment stage unchanged, except the normal, which
        // is normalized first. The vertex is placed by multiplying it with
        // u_modelViewProjectionMatrix.
        vertexShaderCode =
                "uniform mat4 u_modelViewProjectionMatrix;"
                        + "attribute vec3 a_vertex;"
                        + "attribute vec3 a_normal;"
                        + "attribute vec4 a_color;"
                        + "attribute vec2 a_texcoord;"
                        + "varying vec3 v_vertex;"
                        + "varying vec3 v_normal;"
                        + "varying vec4 v_color;"
                        + "varying vec2 v_texcoord;"
                        + "void main() {"
                        + "v_vertex=a_vertex;"
                        + "vec3 n_normal=normalize(a_normal);"
                        + "v_normal=n_normal;"
                        + "v_color=a_color;"
                        + "v_texcoord=a_texcoord;"
                        + "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"
                        + "}";
        // The colour written to gl_FragColor is the u_texture sample at the interpolated
        // v_texcoord.
        fragmentShaderCode =
                "precision mediump float;"
                        +"uniform sampler2D u_texture; \n"
                        +"uniform vec3 u_camera;"
                        +"uniform vec3 u_lightPosition;"
                        +"varying vec3 v_vertex;"
                        +"varying vec3 v_normal;"
                        +"varying vec4 v_color;"
                        +"varying vec2 v_texcoord;"
                        +"void main() {"
                        +"vec3 n_normal=normalize(v_normal);"
                        +"vec3 lightvector = normalize(u_lightPosition - v_vertex);"
                        +"vec3 lookvector = normalize(u_camera - v_vertex);"
                        +"float ambient=0.2;"
                        +"float k_diffuse=0.8;"
                        +"float k_specular=0.4;"
                        +"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"
                        +"vec3 reflectvector = reflect(-lightvector, n_normal);"
                        +"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"
                        +"vec4 one=vec4(1.0,1.0,1.0,1.0);"
                        +"gl_FragColor =texture2D(u_texture, v_texcoord);"
                        +"}";


        // One texture is loaded here and its name is given to both polygons, so both draw from the
        // same image.
        Texture texture = new Texture(gl,resources, R.drawable.mel,true);
        poligon.setTexture(texture.getName());
        poligon.setShader(vertexShaderCode, fragmentShaderCode);

        poligon_mir.setTexture(texture.getName());
        poligon_mir.setShader(vertexShaderCode, fragmentShaderCode);


    }



    public void draw(GL10 gl, float camX, float camY, float camZ, float lightX, float lightY, float lightZ, float[] mvpMatrix, float[] projectionMatrix, float[] modelViewMatrix, float[] viewMatrix, float[] modelMatrix) {
        poligon.draw(gl, camX, camY, camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);

        // Resets the caller's modelMatrix array in place, so the 180 degree turn starts from
        // identity and not from the transform the first polygon was drawn with. After draw
        // returns, the caller's array no longer holds what was passed in.
        Matrix.setIdentityM(modelMatrix, 0);
        poligon_mir.rotateZ(180, modelMatrix);
        poligon_mir.draw(gl, camX, camY, camZ, lightX, lightY, lightZ, mvpMatrix, projectionMatrix, modelViewMatrix, viewMatrix, modelMatrix);


    }
    public void SurfaceChanged(GL10 gl, boolean XLargeMode, Resources resources)
    {
        // The first polygon gets a different second argument here than in the constructor, while
        // the second polygon gets the same values it had at construction.
        poligon.ReInit(0.16f,1.39f,-0.0001f, 3.55f,3.55f, 1.0f,0.0f,0.0f, 1.0f);
        poligon_mir.ReInit(0.16f,2.7f,-0.0001f, 3.55f,3.55f, 1.0f,0.0f,0.0f, 1.0f);
        // Loads the texture again and re-attaches it and the shader sources to both re-initialized
        // polygons.
        onSurfaceCreated(gl, resources);
    }
    /**
     * Rotates only the first polygon; the second keeps the 180 degree turn that draw applies from
     * identity each frame.
     */
    public void RotateZ(int angle, float[] modelMatrix)
    {
        poligon.rotateZ(angle, modelMatrix);
    }
}
