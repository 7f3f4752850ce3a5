/*
 * Empty class with no fields or methods.
 */
package oms.mmc.app.eightcharacters.view;

class Placeholder{
}
