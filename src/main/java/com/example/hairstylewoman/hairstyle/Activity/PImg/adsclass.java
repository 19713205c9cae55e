/*
 * A subclass of AdsApplication that adds no members and takes all its behavior from it.
 */
package com.example.hairstylewoman.hairstyle.Activity.PImg;

import demo.ads.AdsApplication;

public class adsclass extends AdsApplication {
}
