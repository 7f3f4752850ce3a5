/*
 * Declares an empty package-private class with no fields or methods.
 */
package oms.mmc.app.eightcharacters.adapter;

class EmptyHolder {
}
