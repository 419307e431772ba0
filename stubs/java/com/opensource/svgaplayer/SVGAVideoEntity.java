/*
 * Stand-in for com.opensource.svgaplayer.SVGAVideoEntity: a parsed SVGA animation. The plain
 * stand-in holds no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
