/*
 * Callback for asset lists that name the tapped item by its path string.
 */
package com.example.hairstylewoman.hairstyle.interfc;

/**
 * Reports a tapped list item by its asset path.
 */
public interface OnClickData {
    void onItemClick(String path);
}
