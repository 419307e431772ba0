/*
 * Declares an empty final class with no members of its own.
 */
package com.dalrivex.utils;

public final class PlaceholderFirst {}
