/*
 * Declares an empty package-private class with no fields or methods.
 */
package oms.mmc.widget.graphics;

class EmptyHolder {
}
