// Stand-in for the AndEngine texture region type (an area of a GPU texture); no texture exists here.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    void setTextureWidth(float width);

    void setTextureHeight(float height);
}
