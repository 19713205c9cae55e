/*
 * A GPUImageLookupFilter created with intensity 0, for places where a filter object is needed but
 * the picture must stay unchanged.
 */
package com.example.hairstylewoman.hairstyle.Utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A filter that leaves the picture as it is: a lookup at intensity 0 mixes none of the lookup
 * colour into the original.
 */
public class NoneFilter extends GPUImageLookupFilter {

    public NoneFilter() {
        super(0.0f);
    }
}
