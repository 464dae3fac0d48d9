/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.pritaza.msdelivery;

public final class AppRoot {
}
