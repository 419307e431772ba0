/*
 * Declares an empty final class with no members or behaviour of its own.
 */
package com.dalrivex.dynamicloader;

public final class LoaderMarker {
}
