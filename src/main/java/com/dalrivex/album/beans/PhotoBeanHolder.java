/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalrivex.album.beans;

public final class PhotoBeanHolder {
}
