/*
 * Callback for lists that name the tapped item by its zero-based adapter position.
 */
package com.example.hairstylewoman.hairstyle.interfc;

/**
 * Reports a tapped list item by its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int i);
}
