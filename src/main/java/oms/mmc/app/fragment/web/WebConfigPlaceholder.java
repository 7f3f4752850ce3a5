/*
 * Package-private class with no fields or methods; it declares nothing.
 */
package oms.mmc.app.fragment.web;

class WebConfigPlaceholder {

}
