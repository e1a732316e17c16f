/*
 * Target width and height, in pixels, for one image load.
 */
package com.midatra.util;

class ImageSize{
	final ImageLoader2 owner;
	int width;
	int height;
	
	public ImageSize(ImageLoader2 owner, int _width, int _height){
		this.owner = owner;
		this.width = _width;
		this.height = _height;
	}
}
