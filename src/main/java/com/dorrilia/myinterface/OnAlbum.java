package com.dorrilia.myinterface;

/**
 * Tap on an album row of AlbumAdapterExtends.
 */
public interface OnAlbum {
    /**
     * The activity reads position as an index into its albums list.
     */
    void OnItemAlbumClick(int position);
}
